/*
 * Callbacks for a change to the snapshot items and for a tap on one snapshot.
 */
package com.dallatia.smartcam.ui.filelist;

import com.dallatia.smartcam.model.data.RecordFile;

interface SnapShotItemListener {


    void onItemsChanged();

    void onItemClicked(RecordFile snapshot);
}
