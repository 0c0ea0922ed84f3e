/*
 * An RxJava consumer that, on each value it receives, builds the channel's device cover path and
 * hands it to filterSupported, discarding the returned path; it logs the thread name and does
 * nothing when there is no channel.
 */
package com.dallatia.smartcam.base.videoviewer.live;

import io.reactivex.functions.Consumer;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.util.FileUtil;

public final class CoverCaptureConsumer implements Consumer {
    final BaseLiveVideoViewModel model;

    public CoverCaptureConsumer(BaseLiveVideoViewModel model) {
        this.model = model;
    }

    @Override
    public void accept(Object aLong) {
        if (this.model.playInfo.getRsChannel() != null) {
            Logger.d(BaseLiveVideoViewModel.TAG, "coverCapture: " + Thread.currentThread().getName());
            String coverPath = FileUtil.getDeviceCoverPath(this.model.playInfo.getRsChannel(), "IMAGE");
            this.model.filterSupported(coverPath);
        }
    }

}
