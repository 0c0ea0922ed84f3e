/*
 * Base activity that builds its view model with the application's AndroidViewModelFactory, scoped
 * to this activity. It turns the events that the view model posts into activity starts and toasts.
 * Subclasses supply the view model class and may override handleEvent, calling super and handling
 * their own names when it returns false.
 */
package com.dallatia.smartcam.base.lifecyclecomponent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.base.BaseActivity;

public abstract class BaseLifecycleActivity<DB extends ViewDataBinding, VM extends BaseLifecycleViewModel> extends BaseActivity<DB, VM> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer drops the boolean that handleEvent returns.
        viewModel.events.observe(this, this::handleEvent);
    }

    protected boolean handleEvent(LifecycleEvent event) {
        if (event == null) {
            return false;
        }
        // A null name throws NullPointerException in this string switch. Known names return true
        // even when the payload has the wrong type, so such an event is consumed without any
        // action.
        switch (event.name) {
            case LifecycleEvent.START_ACTIVITY:
                if (event.payload instanceof Intent) {
                    startActivity((Intent) event.payload);
                }
                return true;
            case LifecycleEvent.START_ACTIVITY_FOR_RESULT:
                if (event.payload instanceof Intent) {
                    // extra must hold an Integer request code; a null or another type fails at
                    // this cast.
                    startActivityForResult((Intent) event.payload, (int) event.extra);
                }
                return true;
            case LifecycleEvent.SHOW_TOAST:
                if (event.payload instanceof String) {
                    ToastUtils.showShort((String) event.payload);
                }
                return true;
        }
        return false;
    }

    @Override
    public final VM createViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(viewModelClass());
    }

    protected abstract Class<VM> viewModelClass();
}
