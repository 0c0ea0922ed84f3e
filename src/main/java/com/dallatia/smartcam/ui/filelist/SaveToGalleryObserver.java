package com.dallatia.smartcam.ui.filelist;

import b.a.n;
import b.a.b.c_2;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

/**
 * Shows a progress dialog on subscribe and dismisses it when the save ends, with a success or
 * failure toast.
 */
public final class SaveToGalleryObserver implements n {

    final SnapShotDisPlayActivity activity;

    public SaveToGalleryObserver(SnapShotDisPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(c_2 disposable) {
        ProgressDialog.showProgress(activity);
    }

    @Override
    public void onError(Throwable e) {
        ProgressDialog.dismissProgress();
        ToastUtils.b(R.string.IDS_SAVE_FAILED);
        Logger.d("SnapShotDisPlayActivity","addFileToGallery Throwable %s", e.getMessage());
    }

    @Override
    public void onComplete() {
        ProgressDialog.dismissProgress();
        ToastUtils.b(R.string.IDS_SAVE_SUCCESS);
    }

    @Override
    public void onNext(Object ret) {
        onComplete();
    }
}
