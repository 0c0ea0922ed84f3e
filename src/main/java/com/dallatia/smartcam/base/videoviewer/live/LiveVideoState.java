/*
 * Playback parameters for live view, with a flag that is true while recording.
 */
package com.dallatia.smartcam.base.videoviewer.live;

import com.dallatia.smartcam.base.videoviewer.PlayParams;

public final class LiveVideoState extends PlayParams {
    public boolean started;
}
