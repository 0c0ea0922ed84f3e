/*
 * Keeps the two launch flags from PrivacyActivity and sets canFinish to true when either one is
 * set. close finishes the hosting screen.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.app.Activity;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.dallatia.smartcam.base.BaseViewModel;

public class PrivacyViewModel extends BaseViewModel {


    public Context context;
    public final ObservableBoolean canFinish = new ObservableBoolean(false);
    public boolean fromUserPlan;
    private boolean fromMain;
    PrivacyViewModel(Context context, boolean fromUserPlan, boolean fromMain) {
        this.context = context;
        this.fromUserPlan = fromUserPlan;
        this.fromMain = fromMain;
        canFinish.set(this.fromUserPlan || this.fromMain);
    }

    public final void close() {
        ((Activity) context).finish();
    }
}
