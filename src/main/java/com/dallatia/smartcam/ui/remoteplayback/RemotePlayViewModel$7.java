package com.dallatia.smartcam.ui.remoteplayback;

import android.util.LongSparseArray;

import b.a.n;

import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.functions.playback.ThumbnailsIndexSearchManager;

/**
 * Gathers RecordInfo objects by index and then starts the thumbnail search for them.
 */
final class RemotePlayViewModel$7 implements n {
    LongSparseArray<com.bumptech.glide.load.g> monthInfo;
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$7(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
        this.monthInfo = new LongSparseArray<>();
    }

    @Override
    public final void onSubscribe(b.a.b.c_2 d) {
        // Stored so onDestroy can dispose this subscription.
        this.viewModel.searchDisposable = d;
    }

    @Override
    public final void onNext(Object o) {
        RecordInfo recordInfo = (RecordInfo) o;
        // A repeated index keeps only the last record.
        this.monthInfo.put(recordInfo.getIndex(), recordInfo);
    }

    @Override
    public final void onError(Throwable e) {
        // An error still searches thumbnails for the records collected so far, the same as
        // completion does.
        RemotePlayViewModel model = this.viewModel;
        // Reuses the shared manager or creates it, so onDestroy can stop whichever one is running.
        ThumbnailsIndexSearchManager thumbnailsIndexSearchManager = model.searchTask == null ? new ThumbnailsIndexSearchManager(DallaTiaApplication.getInstance()) : model.searchTask;
        model.searchTask = thumbnailsIndexSearchManager;
        thumbnailsIndexSearchManager.searchThumbnails(((PlaybackInfo) this.viewModel.playbackVideoModel.playInfo).getRsChannel(), this.monthInfo, this.viewModel.thumbnailCallback);
    }

    @Override
    public final void onComplete() {
        RemotePlayViewModel model = this.viewModel;
        ThumbnailsIndexSearchManager thumbnailsIndexSearchManager = model.searchTask == null ? new ThumbnailsIndexSearchManager(DallaTiaApplication.getInstance()) : model.searchTask;
        model.searchTask = thumbnailsIndexSearchManager;
        thumbnailsIndexSearchManager.searchThumbnails(((PlaybackInfo) this.viewModel.playbackVideoModel.playInfo).getRsChannel(), this.monthInfo, this.viewModel.thumbnailCallback);
    }
}
