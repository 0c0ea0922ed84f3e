/*
 * Provides a single-choice list dialog built on Dialog2's builder base. The builder inflates the
 * list layout, sizes it to the screen and feeds a RecyclerView adapter that draws each item's
 * text, with a check icon on the selected row. In compact mode a title, divider and cancel/OK bar
 * are shown, and a choice is reported only when OK is pressed. Otherwise those are hidden, the
 * dialog shrinks to two rows, and tapping an item reports it at once. Both paths report through
 * itemListener, which is read at event time and may be null.
 */
package com.dallatia.smartcam.widget.dialog.select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseSelectAdapter;

import java.util.List;

public final class SelectListDialog {

    public static final class Builder extends Dialog2.RsDialogListener<Builder> implements View.OnClickListener,
            BaseSelectAdapter.OnItemSelectedListener {
        /**
         * Starts true and is only read in onClick, so every button press closes the dialog.
         */
        private boolean dismissOnClick = true;

        /**
         * True shows the title and OK/cancel bar and waits for OK; false reports a choice on tap.
         * The one-argument constructor picks true.
         */
        private boolean compact = false;

        private TextView titleView;

        private RecyclerView listView;

        private Button negativeButton;

        private Button positiveButton;

        private LinearLayout buttonBar;

        private View divider;

        private SelectListAdapter adapter;

        public ConfirmListener itemListener;

        public Builder(FragmentActivity activity) {
            this(activity, true);
        }

        public Builder(FragmentActivity activity, boolean compact) {
            super(activity);
            setContentView(R.layout.dialog_select_list);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);

            // 屏幕宽度
            if (!DeviceUtils.isTablet() && !ScreenUtils.isLandscape()) {
                // When both DeviceUtils.isTablet() and ScreenUtils.isLandscape() are false the
                // width is 85% of ScreenUtils.getScreenWidth(); otherwise it is half.
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.85f));
            } else {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.5f));
            }


            titleView = (TextView) findViewById(R.id.title_tv);
            listView = (RecyclerView) findViewById(R.id.select_rv);
            negativeButton = (Button) findViewById(R.id.btn_neg);
            positiveButton = (Button) findViewById(R.id.btn_pos);
            buttonBar = (LinearLayout) findViewById(R.id.ll_button);
            divider = findViewById(R.id.divider);

            this.compact = compact;

            // Non-compact layout: the height is fixed at two 55dp rows and the title, divider and
            // button bar are hidden. The list is constrained to the parent's top and bottom so it
            // sits in the space they left.
            if (!compact) {
                setHeight(ConvertUtils.dp2px(55.0F) * 2);

                titleView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                buttonBar.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.topToTop = R.id.constraint_parent;
                lp.bottomToBottom = R.id.constraint_parent;
                listView.setLayoutParams(lp);
            }

            negativeButton.setOnClickListener(this);
            positiveButton.setOnClickListener(this);

            // The builder is the adapter's selection listener, so row taps come back through
            // onItemSelected.
            adapter = new SelectListAdapter(context);
            adapter.setOnItemSelectedListener(this);
            listView.setAdapter(adapter);
            listView.setLayoutManager(new LinearLayoutManager(context));

            listView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }

        public Builder setTitleText(@StringRes int resId) {
            titleView.setText(resId);
            return this;
        }

        public Builder setCancelText() {
            negativeButton.setText(R.string.IDS_DIALOG_BTN_CANCEL);
            return this;
        }

        public Builder setOkText() {
            positiveButton.setText(R.string.IDS_DIALOG_BTN_OK);
            return this;
        }

        public Builder setItems(List<ListDialogItem> items) {
            adapter.setData(items);
            return this;
        }

        /**
         * Only the index is stored before scrolling; the check icon reflects it the next time rows
         * are bound.
         */
        public Builder setSelectedPosition(int position) {
            adapter.selectedIndex = position;
            listView.getLayoutManager().scrollToPosition(position);
            return this;
        }

        @Override
        public void onItemSelected(int position) {
            // Redrawing every row moves the check icon off the old row and onto the new one.
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            // Only non-compact dialogs confirm on tap; compact ones keep the choice until OK is
            // pressed.
            if (!compact) {
                if (itemListener != null) {
                    itemListener.onConfirm(getDialog(), position);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Dismissal happens before the listener is checked, so a dialog with no listener still
            // closes.
            if (dismissOnClick) {
                dismiss();
            }

            if (itemListener == null) {
                return;
            }

            // The negative button only dismisses. The positive button reports
            // adapter.selectedIndex, which is -1 when no row was ever picked.
            if (v == positiveButton) {
                int position = adapter.selectedIndex;
                itemListener.onConfirm(getDialog(), position);
            }
        }

        /**
         * 选择项监听
         */
        public interface ConfirmListener {

            /**
             * 确定监听
             */
            void onConfirm(Dialog dialog, int position);
        }

        final class SelectListAdapter extends BaseSelectAdapter {

            /**
             * -1 means no row shows the check icon.
             */
            int selectedIndex = -1;

            public SelectListAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemViewHolder myViewHolder = (ItemViewHolder) holder;
                // Rows read their text from items cast to ListDialogItem, the element type
                // setItems accepts.
                myViewHolder.timezoneText.setText(((ListDialogItem) items.get(position)).text);
                myViewHolder.selectIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            }

            final class ItemViewHolder extends BaseViewHolder2 {
                /**
                 * Field initializers run only after super(parent, ...) returns, so these lookups
                 * see the view the base holder built from dialog_select_list_item.
                 */
                TextView timezoneText = (TextView) findViewById(R.id.timezone_tv);
                ImageView selectIcon = (ImageView) findViewById(R.id.select_iv);

                ItemViewHolder(ViewGroup parent) {
                    super(parent, R.layout.dialog_select_list_item);
                }
            }
        }
    }
}
