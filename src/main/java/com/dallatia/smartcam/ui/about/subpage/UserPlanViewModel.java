/*
 * Reads the "enableBugly" preference once, at construction, into buglyEnabled for the bound
 * layout. Later writes, such as those in UserPlanActivity.onActivityResult, do not update it.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.base.BaseViewModel;

public class UserPlanViewModel extends BaseViewModel {
    public final ObservableBoolean buglyEnabled = new ObservableBoolean(false);
    public Context context;

    UserPlanViewModel(Context context) {
        this.context = context;
        buglyEnabled.set(PreferenceHelper.getBoolean(this.context, "enableBugly", false));
    }
}
