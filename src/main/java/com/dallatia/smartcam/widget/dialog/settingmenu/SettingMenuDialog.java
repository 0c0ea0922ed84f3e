/*
 * Builds a centred, scale-animated dialog with a title, a cancel icon and a three-column grid of
 * data-bound menu items. The builder inflates the layout, sets itself as click listener for the
 * adapter and the cancel button, and sizes the dialog from screen size and device type. Callers
 * fill the public adapter and set the public listener. Each item tap or cancel tap can first
 * dismiss the dialog and then reports to MenuListener.
 */
package com.dallatia.smartcam.widget.dialog.settingmenu;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;

import java.util.Collections;
import java.util.List;

public final class SettingMenuDialog {

    public final static class SettingMenuBuilder extends Dialog2.RsDialogListener<SettingMenuBuilder> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

        private TextView titleView;
        private ImageView cancelButton;
        private RecyclerView recyclerView;
        /**
         * Public so callers can supply the items; it starts with an empty list.
         */
        public SettingMenuAdapter adapter;
        public MenuListener listener;
        /**
         * When true, both item taps and cancel taps close the dialog before the listener is told.
         */
        public boolean autoDismiss = true;

        public SettingMenuBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_setting_menu);
            setAnimStyle(Dialog2.AnimStyle.SCALE);
            setGravity(Gravity.CENTER);
            recyclerView = findViewById(R.id.rv_dialog_menu_list);
            cancelButton = findViewById(R.id.iv_dialog_menu_cancel);
            titleView = findViewById(R.id.tv_dialog_menu_title);
            adapter = new SettingMenuAdapter(Collections.emptyList());
            adapter.setOnItemClickListener(this);
            cancelButton.setOnClickListener(this);
            // GridSpacingDecoration reads these three columns back to split its horizontal gaps.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(activity.getApplicationContext()));
            recyclerView.setAdapter(adapter);
            // Dialog width is 0.6 of the base size when DeviceUtils.isTablet() holds, otherwise
            // 0.85; ScreenUtils.isPortrait() picks whether ScreenUtils.getScreenWidth() or
            // ScreenUtils.getScreenHeight() is that base.
            if (ScreenUtils.isPortrait()) {
                if (DeviceUtils.isTablet()) {
                    setWidth((int) (ScreenUtils.getScreenWidth() * 0.6f));
                } else {
                    setWidth((int) (ScreenUtils.getScreenWidth() * 0.85f));
                }
            } else {
                if (DeviceUtils.isTablet()) {
                    setWidth((int) (ScreenUtils.getScreenHeight() * 0.6f));
                } else {
                    setWidth((int) (ScreenUtils.getScreenHeight() * 0.85f));
                }
            }
        }

        public final SettingMenuBuilder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        /**
         * In this class it is registered only on the cancel icon, and the view check still limits
         * onDismiss to that icon. dismiss() runs first, so the listener is called after the dialog
         * has been asked to close.
         */
        @Override
        public final void onClick(View v) {
            if (autoDismiss) {
                dismiss();
            }
            if (v == cancelButton) {
                if (listener != null) {
                    listener.onDismiss(getDialog());
                }
            }
        }

        /**
         * Reports the adapter position, an index into the adapter's list, so callers map it back
         * to the item they put at that place.
         */
        @Override
        public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (autoDismiss) {
                dismiss();
            }
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }

    /**
     * onItemSelected covers grid taps; onDismiss is called only for the cancel icon, not for other
     * ways the dialog closes.
     */
    public interface MenuListener {

        void onItemSelected(int position);

        void onDismiss(Dialog dialog);
    }

    public final static class SettingMenuAdapter extends BaseQuickAdapter<SettingMenuItem, SettingMenuAdapter.ItemViewHolder> {

        public SettingMenuAdapter(@Nullable List<SettingMenuItem> data) {
            super(data);
        }

        /**
         * Ignores the layout id passed in and always inflates the menu item layout without
         * attaching it, because RecyclerView adds item views itself.
         */
        @Override
        public final View getItemView(int layoutResId, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_setting_menu_item, parent, false);
            return view;
        }

        @Override
        public final void convert(ItemViewHolder helper, SettingMenuItem item) {
            ItemViewHolder holder = (ItemViewHolder) helper;
            // Binds the existing item view, sets the item into binding variable 13, and then
            // executes pending bindings at once, so a recycled view shows its new item immediately
            // instead of on a later frame.
            ViewDataBinding binding = DataBindingUtil.bind(holder.itemView);
            binding.setVariable(13, item);
            binding.executePendingBindings();
        }

        final class ItemViewHolder extends BaseViewHolder {

            public ItemViewHolder(View layoutView) {
                super(layoutView);
            }
        }
    }
}
