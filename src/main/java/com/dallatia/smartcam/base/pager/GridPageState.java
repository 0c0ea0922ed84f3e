/*
 * Holds the selection state for a grid page and a sparse map of viewers by index. It registers
 * itself with the adapter so that each page attach clears the selection and the page range.
 */
package com.dallatia.smartcam.base.pager;

import android.util.SparseArray;

import com.dallatia.rsuisdk.gridpage.GridPagerAdapter;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;

public final class GridPageState<Video extends VideoViewer> implements GridPagerAdapter.BindListener {
    final SparseArray<Video> viewers = new SparseArray<>();
    /**
     * -1 means nothing is selected. fromPage and toPage start at 0 and become -1 at the first
     * onPageAttached.
     */
    int selectedIndex = -1;
    int fromPage;
    int toPage;
    BaseVideoPagerAdapter host;

    public GridPageState(BaseVideoPagerAdapter host) {
        this.host = host;
        if (null != this.host) {
            this.host.addAttachListener(this);
        }
    }

    @Override
    public final void onPageAttached() {
        selectedIndex = -1;
        fromPage = -1;
        toPage = -1;
    }
}
