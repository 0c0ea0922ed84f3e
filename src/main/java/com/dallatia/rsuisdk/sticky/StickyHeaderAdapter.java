package com.dallatia.rsuisdk.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The headers of a list drawn by a StickyHeaderDecoration: items with the same header id, next to
 * each other, share one header; -1 means no header (other negative ids, hash codes, are headers).
 */
public interface StickyHeaderAdapter {

    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
