/*
 * Provides a bottom-anchored dialog that shows FlipItem icons in a horizontal list, with at most
 * one index highlighted. selectByValue highlights the first item whose value matches. The adapter
 * then rebinds every row so that the highlighted index shows its selected icon and the others show
 * their unselected icon. When the adapter reports a tap on a position other than the highlighted
 * one, FlipListener.OnFlipItem receives the dialog and that item's value.
 */
package com.dallatia.smartcam.widget.dialog.flip;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseSelectAdapter;

import java.util.List;

public final class FlipDialogs {

    public static final class FlipDialog extends Dialog2.RsDialogListener<FlipDialog> implements
            BaseSelectAdapter.OnItemSelectedListener {


        private RecyclerView recycler;
        public FlipAdapter adapter;
        public TextView title;
        public FlipListener flipListener;

        public FlipDialog(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_video_flip);
            setAnimStyle(Dialog2.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            prepare();
            // The width is 85% of ScreenUtils.getScreenWidth(), truncated by the int cast; for
            // example, 1080 becomes 918.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.85d));
            applyStyle();

            // Views are looked up only after setContentView, because they belong to the
            // dialog_video_flip layout.
            title = (TextView) findViewById(R.id.tv_title);
            recycler = (RecyclerView) findViewById(R.id.rv_flip);
            adapter = new FlipAdapter(context);
            adapter.setOnItemSelectedListener(this);
            recycler.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recycler.setLayoutManager(layoutManager);
        }

        /**
         * Returns this for chaining in every case. For example, with item values [0, 1, 2] and val
         * 2 the loop stops at i = 2 and highlights index 2. If no value matches, or items is null,
         * the current highlight is left unchanged.
         */
        public final FlipDialog selectByValue(int val) {
            List<FlipItem> itemList = this.adapter.items;
            if (itemList != null) {
                int i = 0;
                while (i < itemList.size()) {
                    if (itemList.get(i).value != val) {
                        i++;
                    } else {
                        this.adapter.setSelectedIndex(i);
                        return this;
                    }
                }
                return this;
            }
            return this;
        }

        @Override
        public final void onItemSelected(int position) {
            if (flipListener != null && position != adapter.selectedIndex) {
                flipListener.OnFlipItem(this, adapter.items.get(position).value);
            }
        }

        public final class FlipAdapter extends BaseSelectAdapter<FlipItem> {
            /**
             * -1 means no row is highlighted, so every row shows its unselected icon until
             * setSelectedIndex is called.
             */
            int selectedIndex = -1;

            public FlipAdapter(Context context) {
                super(context);
            }

            public void setSelectedIndex(final int index) {
                selectedIndex = index;
                // The full rebind is needed because both the previously and the newly highlighted
                // rows must swap icons.
                notifyDataSetChanged();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                              int viewType) {
                return new FlipViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final FlipViewHolder vh = (FlipViewHolder) holder;
                FlipItem item = items.get(position);
                vh.icon.setImageResource(position == selectedIndex ? item.selectedIcon : item.unselectedIcon);
            }

            /**
             * Inner class, so it can only be created through a FlipAdapter instance.
             */
            final class FlipViewHolder extends BaseViewHolder2 {

                ImageView icon;

                FlipViewHolder(ViewGroup parent) {
                    super(parent, R.layout.dialog_video_flip_item);
                    icon = (ImageView) getView(R.id.iv_flip);
                }

            }
        }

    }

    /**
     * The dialog is passed along so a handler can update it, for example through selectByValue.
     */
    public interface FlipListener {
        void OnFlipItem(FlipDialog dialog, int flipValue);
    }
}
