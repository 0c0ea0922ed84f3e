/*
 * Base for video viewer models that holds the PlaybackController passed to its constructor, in a
 * final field.
 */
package com.dallatia.smartcam.base.video;

import com.dallatia.smartcam.base.video.controls.PlaybackController;

public abstract class BaseVideoViewModel {
    public final PlaybackController viewerCallback;

    public BaseVideoViewModel(PlaybackController viewCallback) {
        this.viewerCallback = viewCallback;
    }
}
