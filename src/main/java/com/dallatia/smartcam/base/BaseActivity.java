package com.dallatia.smartcam.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialView;

import java.util.List;

/**
 * Activity的基类
 *
 * @param <DB>
 *            DataBinding类
 * @param <VM>
 *            ViewModel类
 */
public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel>
		extends BaseToolBarSupportActivity {

	/** ButterKnife绑定对象，销毁时解绑 */
	protected Unbinder unbinder;

	/** 视图绑定对象 */
	public DB binding;
	/** 视图逻辑对象 */
	public VM viewModel;

	/** Tutorial view currently shown, if any */
	public TutorialView tutorialView;
	/** Flag to indicate whether tutorial should be re-shown after configuration change */
	protected boolean isTutorialPending = false;

	/**
	 * 初始化布局
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				getIntent();
		// Runs before setContentView, so anything that must precede the content view goes here.
		preLayoutInit();
		// dataBinding根布局
		binding = DataBindingUtil.setContentView(this, getLayoutId()); // 映射布局文件
		// initView runs only when a view model exists; subclasses returning null get no initView
		// call from onCreate.
		viewModel = createViewModel(); // 获取ViewModel
		if (viewModel != null) {
			// 添加ViewModel的生命周期观察者，同步Activity和ViewModel生命周期
			getLifecycle().addObserver(viewModel);
			initView(); // 初始化界面
		}

		// 注解绑定
		unbinder = ButterKnife.bind(this);

		// After recreation, keeps only the last non-null fragment in the list shown and hides
		// every other one, so restored fragments don't draw over each other.
		if (savedInstanceState != null) {
			List<Fragment> list = getSupportFragmentManager().getFragments();
			if (CollectionUtils.isNotEmpty(list)) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				//find the topmost Fragment in the stack array
				boolean isFragmentExist = false;
                for (int i = list.size() - 1; i >= 0; i--) {
					Fragment fragment = list.get(i);
					if (fragment == null) continue;
					if (!isFragmentExist) {
						ft.show(list.get(i));
						isFragmentExist = true;
					} else {
						ft.hide(list.get(i));
					}
				}
				ft.commit();
			}
		}
	}

	@Override
	@CallSuper
	public void onConfigurationChanged(Configuration newConfig) {
		// An open tutorial is closed and marked pending; showTutorialIfPending reopens it.
		super.onConfigurationChanged(newConfig);
		// If tutorial is currently showing, hide it and set pending flag to show it again later
		if (tutorialView != null) {
			isTutorialPending = true;
			tutorialView.hide();
			tutorialView = null;
		}
		// Rebinding replaces the content view, so the binding and ButterKnife views are recreated
		// and initView runs again, even when viewModel is null.
		if (needsRebinding()) {
			// 重新设置dataBinding根布局
			binding = DataBindingUtil.setContentView(this, getLayoutId());
			// 注解重新绑定
			unbinder = ButterKnife.bind(this);
			initView(); // 初始化界面
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/** Dismiss the current tutorial view. */
	public final void dismissTutorial() {
		if (tutorialView != null) {
			tutorialView.hide();
			tutorialView = null;
		}
	}

	/** Show tutorial if one is pending. */
	public final void showTutorialIfPending() {
		// The flag is cleared before showing, so one pending tutorial is shown only once.
		if (isTutorialPending && tutorialView == null) {
			isTutorialPending = false;
			showTutorial();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 解除注解绑定
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * 注册EventBus
	 */
	protected final void registerEventBus() {
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
		}
	}

	/**
	 * 解注册EventBus
	 */
	protected final void unregisterEventBus() {
		if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Static, so the throttle is shared by every activity. It holds the times of the last two
	 * launch attempts.
	 */
	private static final long[] lastClickTimes = new long[2];

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		// Shift out the oldest time, then record now. Attempts at 1000ms and 1300ms block the
		// second (1000 >= 800), while 1000ms and 1600ms both pass. Blocked attempts still record
		// their time. Activity.startActivity also ends here, so plain launches are throttled too.
		System.arraycopy(lastClickTimes, 1, lastClickTimes, 0, lastClickTimes.length - 1);

		// Get the current system time
		lastClickTimes[lastClickTimes.length - 1] = SystemClock.uptimeMillis();
		if (lastClickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
			// if double clicked within 500ms, the following codes won't be
			// executed
			Logger.info("BaseActivity", "============start activity double clicked==============");
		} else {
			super.startActivityForResult(intent, requestCode, options);
		}
	}

	/**
	 * true hides the action bar and sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false shows
	 * the bar and clears both flags.
	 */
	protected void setFullScreen(boolean isFull) {

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			if (isFull) {
				actionBar.hide();
			} else {
				actionBar.show();
			}
		}

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (isFull) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		} else {
			attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * 页面创建前预处理
	 */
	protected void preLayoutInit() { }
	/**
	 * 界面初始化操作
	 */
	protected void initView() { }
	/**
	 * 创建ViewModel对象
	 * 
	 * @return ViewModel对象，一般返回范型参数VM
	 */
	protected abstract VM createViewModel();
	/**
	 * 获取本Activity的父布局Id
	 * 
	 * @return 布局Id
	 */
	@LayoutRes
	public abstract int getLayoutId();

	/**
	 * Override this method to show tutorial for this activity. Default implementation does
	 * nothing. Override to create and show a tutorial view.
	 */
	protected void showTutorial() { }

	/**
	 * Check if activity needs to re-bind data binding on configuration change.
	 * 
	 * @return true to re-bind, false (default) to keep the current binding
	 */
	protected boolean needsRebinding() {
		// With false, a configuration change keeps the existing binding and views.
		return false;
	}

}
