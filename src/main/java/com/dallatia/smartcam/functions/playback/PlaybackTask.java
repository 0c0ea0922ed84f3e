package com.dallatia.smartcam.functions.playback;

import com.dallatia.smartcam.base.videoviewer.PlayParams;

import java.util.List;

/**
 * A thumbnail request for the records of one channel: the indexes of the records whose
 * thumbnails are wanted.
 */
public class PlaybackTask extends PlayParams {
    public List<Long> thumbnailIndexList;
}
