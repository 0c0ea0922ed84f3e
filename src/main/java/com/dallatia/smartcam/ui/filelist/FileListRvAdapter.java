/*
 * Feeds RecordFile items into a list through BaseQuickAdapter, inflating each row as a
 * data-binding layout and binding a new FileItemViewModel that carries the item and the shared
 * snapshot listener. getItemView stores the binding on the row view's tag and convert reads it
 * back from the same tag id. With more than one column, each row gets a fixed width taken from the
 * screen width and a height derived from that width.
 */
package com.dallatia.smartcam.ui.filelist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.List;

public class FileListRvAdapter extends BaseQuickAdapter<RecordFile, FileListRvAdapter.FileListViewHolder> {
    private SnapShotItemListener listener;
    int spacing;
    int spanCount;
    private int itemWidth;
    int horizontalMargin;

    public FileListRvAdapter(List<RecordFile> data, @LayoutRes int layoutResId, SnapShotItemListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // DataBindingUtil returns null when the layout is not a data-binding layout; the base
        // adapter then inflates the view its usual way.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // With spanCount of 0 or 1 no layout params are set, so the layout file decides the row
        // size.
        if (spanCount > 1) {
            // Split the screen width evenly between the items of one row
            if (itemWidth == 0) {
                // This is computed once and cached, so later changes to spacing or spanCount have
                // no effect. E.g. a screen width of 1080, margin 16, spacing 8, spanCount 3:
                // (1080 - 32 - 16) / 3 = 344, and the height is 344 / 1.5555 = 221.
                itemWidth = (ScreenUtils.getScreenWidth() - horizontalMargin
 * 2 - spacing * (spanCount - 1)) / spanCount;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, (int) (itemWidth / 1.5555)));
        }
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    public void convert(FileListViewHolder helper, RecordFile item) {
        ViewDataBinding binding = (ViewDataBinding) helper.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        FileItemViewModel fileItemViewModel = new FileItemViewModel();
        fileItemViewModel.listener = listener;
        fileItemViewModel.item = item;
        // A new view model is made on every bind, so a recycled row never keeps its previous item;
        // executePendingBindings applies the values now rather than on the next frame.
        binding.setVariable(13, fileItemViewModel);
        binding.executePendingBindings();
    }

    public static class FileListViewHolder extends BaseViewHolder {
        public FileListViewHolder(View view) {
            super(view);
        }
    }
}
