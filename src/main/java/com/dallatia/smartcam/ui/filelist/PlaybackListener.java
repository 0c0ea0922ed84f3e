/*
 * Callbacks for a preview image loaded at an index and for a selected position.
 */
package com.dallatia.smartcam.ui.filelist;

import android.widget.ImageView;

interface PlaybackListener {
    void onPreviewLoaded(ImageView imageView, int index);
    void onPositionSelected(int position);
}
