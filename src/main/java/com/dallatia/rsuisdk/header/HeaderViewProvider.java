/*
 * Supplies the header view for the item at a given adapter position.
 */
package com.dallatia.rsuisdk.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderViewProvider {
    View createHeaderView(RecyclerView parent, int headerPos);
}
