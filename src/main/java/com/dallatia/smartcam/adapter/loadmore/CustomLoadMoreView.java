package com.dallatia.smartcam.adapter.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more state of the app's paged lists.
 */
public final class CustomLoadMoreView extends LoadMoreView {
}
