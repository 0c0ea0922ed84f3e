/*
 * Base ViewModel with application access that can also observe a lifecycle. Its no-argument
 * constructor takes the Application from Utils.getApp().
 */
package com.dallatia.smartcam.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.blankj.utilcode.util.Utils;

/**
 * ViewModel的基类
 */
public abstract class BaseViewModel extends AndroidViewModel implements DefaultLifecycleObserver {

	public BaseViewModel() {
		this(Utils.getApp());
	}

	public BaseViewModel(@NonNull Application application) {
		super(application);
	}

}
