package com.dallatia.smartcam.adapter.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dallatia.smartcam.R;

/**
 * The app's paging footer: a spinner while loading, a retry text on failure, an end text when
 * there is no more data.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
