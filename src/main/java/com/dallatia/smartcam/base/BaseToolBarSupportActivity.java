/*
 * Activity base that sets or clears the keep-screen-on window flag on creation, following the
 * configLockScreen preference (off by default). It also offers toolbar setup that makes the root
 * content view fit system windows.
 */
package com.dallatia.smartcam.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.common.preference.PreferenceHelper;

/**
 * 希望可以使用自定义ToolBar的Activity的基类
 */
public abstract class BaseToolBarSupportActivity extends AppCompatActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PreferenceHelper.getBoolean(this, "configLockScreen", false)) {
			if (getWindow() != null) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			if (getWindow() != null) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	/**
	 * Subclasses set up their toolbar after calling this; the content is laid out below the status
	 * bar.
	 */
	protected void initToolbar() {
		fitSystemWindows();
	}

	/**
	 * Alternate spelling that forwards to initToolbar.
	 */
	protected void initToolBar() {
		initToolbar();
	}

	@CallSuper
	protected void fitSystemWindows() {
		// The first child of android.R.id.content is the layout set with setContentView; before
		// that call it is null and nothing changes.
		View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		if (view != null) {
			view.setFitsSystemWindows(true);
		}
	}

}
