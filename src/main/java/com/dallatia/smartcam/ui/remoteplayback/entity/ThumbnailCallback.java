package com.dallatia.smartcam.ui.remoteplayback.entity;

/**
 * Told when an event item's text, the source of its thumbnail, changes.
 */
public interface ThumbnailCallback {
    void onTextChanged();
}
