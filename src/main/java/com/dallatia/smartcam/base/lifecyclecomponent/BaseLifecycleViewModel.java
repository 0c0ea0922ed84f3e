/*
 * View model base that exposes a single-delivery events stream for its screen to observe. The view
 * model requests activity starts and toasts through this stream without holding a view.
 */
package com.dallatia.smartcam.base.lifecyclecomponent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ThreadUtils;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.BaseViewModel;

public abstract class BaseLifecycleViewModel extends BaseViewModel {
    public final SingleLiveEvent<LifecycleEvent> events = new SingleLiveEvent<>();

    private BaseLifecycleViewModel() {
    }

    public BaseLifecycleViewModel(@NonNull Application application) {
        super(application);
    }

    public final void postEvent(LifecycleEvent event) {
        // setValue delivers at once on the main thread. postValue hands the value to the main
        // thread later, and if several posts happen before that run, only the last one is kept.
        if (ThreadUtils.isMainThread()) {
            // main thread
            events.setValue(event);
        } else {
            // other thread
            events.postValue(event);
        }
    }

    protected final void showToast(@StringRes int resId) {
        String str = DallaTiaApplication.getInstance().getString(resId);
        postEvent(new LifecycleEvent(LifecycleEvent.SHOW_TOAST, str));
    }
}
