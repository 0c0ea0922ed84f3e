/*
 * Handles the result of the first video-settings query and stores it on the presenter. The
 * subscription is kept in presenter.disposable. The page data becomes presenter.videoData, and the
 * listener hears "getVideoControl" succeeded. On error, the listener is told and a long toast
 * shows the query-failed message.
 */
package com.dallatia.smartcam.functions.livevideo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.VideoGsonBean;

public final class InitDataObserver implements Observer<BaseGsonBean> {

  final VideoSettingsPresenter presenter;

  public InitDataObserver(VideoSettingsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSubscribe(Disposable disposable) {
    presenter.disposable = disposable;
  }

  @Override
  public final void onNext(BaseGsonBean baseGsonBean) {
    Logger.log("RSLiveVideoSet", "initData: " + baseGsonBean);
    Object data = baseGsonBean.getPageData();
    // Until this assignment runs, levelListener returns early and no volume change can be saved.
    // If the page data is some other type, the cast throws.
    presenter.videoData = (VideoGsonBean.DataBean) data;
    if (presenter.listener != null) {
      presenter.listener.onRequestSuccess("getVideoControl");
    }
  }

  @Override
  public final void onError(Throwable e) {
    if (presenter.listener != null) {
      presenter.listener.onRequestError();
    }
    ToastUtils.showLong(R.string.IDS_REMOTE_SETTING_QUERY_FAILED);
  }

  @Override
  public final void onComplete() {

  }
}
