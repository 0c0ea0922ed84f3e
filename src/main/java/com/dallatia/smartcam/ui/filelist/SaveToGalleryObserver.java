/*
 * Reports a save-to-gallery operation with a progress dialog and toasts. Subscribing shows the
 * dialog, and an error dismisses it with a failure toast and a log line. The first onNext or
 * onComplete dismisses it with a success toast. The completed flag makes sure the success path
 * runs only once, because onNext forwards to onComplete and the source's own completion may
 * follow.
 */
package com.dallatia.smartcam.ui.filelist;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public final class SaveToGalleryObserver implements Observer {

    final SnapShotDisPlayActivity activity;

    private boolean completed;

    public SaveToGalleryObserver(SnapShotDisPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ProgressDialog.showProgress(activity);
    }

    @Override
    public void onError(Throwable e) {
        ProgressDialog.dismissProgress();
        ToastUtils.showLong(R.string.IDS_SAVE_FAILED);
        Logger.d("SnapShotDisPlayActivity","addFileToGallery Throwable %s", e.getMessage());
    }

    @Override
    public void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        ProgressDialog.dismissProgress();
        ToastUtils.showLong(R.string.IDS_SAVE_SUCCESS);

    }

    @Override
    public void onNext(Object ret) {
        onComplete();
    }
}
