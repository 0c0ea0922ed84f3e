/*
 * Builds a bottom-anchored dialog with a title and a vertical list of adjustment rows. Each row
 * shows an icon, the current level as text and a CircleAdjustView with pointCount points, where
 * the point at level - 1 starts checked. Clicking a point maps its zero-based value to a one-based
 * level, shows that level, and reports the row's type and the level through LevelAdjustListener.
 * The setters return the dialog so that calls can be chained before show().
 */
package com.dallatia.smartcam.widget.dialog.leveladjust;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.CircleAdjustView;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.RecyclerTitleBinding;
import com.dallatia.smartcam.widget.dialog.AbstractAdjustDialogBinding;

import java.util.ArrayList;
import java.util.List;

public final class LevelAdjustDialogs {

    public static final class LevelAdjustDialog extends Dialog2.RsDialogListener<LevelAdjustDialog> {
        private final RecyclerTitleBinding binding;
        private LevelAdjustAdapter adapter;

        public LevelAdjustDialog(FragmentActivity activity) {
            super(activity);
            // Inflated with no parent, then installed as the content view so the binding owns the
            // dialog's views.
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_videosetting, null, false);
            setContentView(binding.getRoot());
            setAnimStyle(Dialog2.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);

            prepare();
            applyStyle();
            if (ScreenUtils.isPortrait()) {
                // The width is 85% or 50% of ScreenUtils.getScreenWidth(), depending on
                // ScreenUtils.isPortrait(). For example, 1080 gives 918 or 540.
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.85d));
            } else {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.5d));
            }
            // Vertical scrolling is turned off, so the rows cannot be dragged.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The adapter keeps this dialog so it can pass it back in onAdjust.
            adapter = new LevelAdjustAdapter(this);
            binding.recyclerView.setAdapter(adapter);
        }

        /**
         * The listener is stored on the adapter and read at click time, so setting it before or
         * after show both take effect for later clicks.
         */
        public final LevelAdjustDialog setListener(LevelAdjustListener l) {
            adapter.listener = l;
            return this;
        }

        public final LevelAdjustDialog setTitle(@StringRes int stringRes) {
            binding.titleView.setText(stringRes);
            return this;
        }

        /**
         * The models are copied into the adapter's own list, so later changes to the caller's list
         * are not seen; null clears all rows.
         */
        public final LevelAdjustDialog setItems(List<LevelAdjustItemViewModel> items) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return this;
        }

        @Override
        public final Dialog2 show() {
            return super.show();
        }
    }

    public static final class LevelAdjustAdapter extends RecyclerView.Adapter {

        /**
         * Null means point clicks only update the row's label.
         */
        LevelAdjustListener listener;
        LevelAdjustDialog dialog;
        private final List<LevelAdjustItemViewModel> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AbstractAdjustDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.videosetting_rv_item, parent, false);
            return new LevelAdjustViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LevelAdjustViewHolder viewHolder = (LevelAdjustViewHolder) holder;
            // Captured by the click listener, so each row reports its own type.
            final LevelAdjustItemViewModel item = items.get(position);
            viewHolder.binding.iconView.setImageResource(item.icon);
            viewHolder.binding.typeView.setText(String.valueOf(items.get(position).level));
            viewHolder.binding.adjustView.setAdjustPointCount(items.get(position).pointCount);
            // Mark the point matching the current level (levels start at 1) as selected
            CircleAdjustView adjustView = viewHolder.binding.adjustView;
            // For example, level 3 with pointCount 5 gives index 2. Level 0, or a level above the
            // point count, checks no point.
            int pointIndex = items.get(position).level - 1;
            if (pointIndex >= 0 && pointIndex < adjustView.points.size()) {
                CircleAdjustView.AdjustPoint point = adjustView.points.valueAt(pointIndex);
                point.checked = true;
                adjustView.lastPoint = point;
                adjustView.currentPoint = point;
            }
            // Forces a redraw so the checked point set above is drawn.
            adjustView.invalidate();
            viewHolder.binding.adjustView.setOnAdjustPointClickListener(new CircleAdjustView.OnAdjustPointClickListener() {
                @Override
                public void onPointClicked(int pointValue) {
                    // pointValue is zero-based, so point 0 is shown and reported as level 1.
                    viewHolder.binding.typeView.setText(String.valueOf(pointValue + 1));
                    if (listener != null) {
                        listener.onAdjust(dialog, item.type, pointValue + 1);
                    }
                }
            });
            // Updates the label with the same +1 mapping while a point is dragged.
            viewHolder.binding.adjustView.setOnAdjustPointMoveListener(new CircleAdjustView.OnAdjustPointMoveListener() {
                @Override
                public void onPointMoved(int pointValue) {
                    viewHolder.binding.typeView.setText(String.valueOf(pointValue + 1));
                    if (listener != null) {
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        final class LevelAdjustViewHolder extends RecyclerView.ViewHolder {
            final AbstractAdjustDialogBinding binding;

            public LevelAdjustViewHolder(@NonNull AbstractAdjustDialogBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }

        /**
         * Starts with an empty list; setItems(null) only clears it.
         */
        public LevelAdjustAdapter(LevelAdjustDialog dia) {
            setItems(null);
            this.dialog = dia;
        }

        /**
         * Clear first, so a null argument still leaves the adapter empty rather than keeping old
         * rows.
         */
        public void setItems(List<LevelAdjustItemViewModel> newItems) {
            items.clear();

            if (newItems == null) {
                return;
            }
            items.addAll(newItems);
        }
    }

    public interface LevelAdjustListener {
        /**
         * level is one-based: the clicked point's index plus 1.
         */
        void onAdjust(LevelAdjustDialog dialog, int type, int level);
    }
}
