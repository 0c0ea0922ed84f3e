/*
 * Base fragment that creates an optional ViewModel and registers it as a lifecycle observer,
 * inflates an optional data-binding layout inside its own FrameLayout, and keeps its hidden or
 * shown state across recreation. Subclasses supply getLayoutId, createViewModel and initView.
 * initView runs after each inflation, both in onCreateView and after a configuration change. Every
 * lifecycle callback logs under getFragmentTag.
 */
package com.dallatia.smartcam.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;

/**
 * Fragment的基类
 *
 * @param <DB> DataBinding的布局与xml父布局匹配
 * @param <VM> ViewModel类
 */
public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

	/**
	 * Replaced on each configuration change, so any reference kept to the earlier binding no
	 * longer matches the views on screen.
	 */
	public DB binding;
	public VM viewModel;

	/**
	 * Returned as the fragment's view and kept across re-inflation, so the view the host attached
	 * stays the same while its children are rebuilt.
	 */
	private FrameLayout contentLayout;
	private String tag = "BaseFragment";

	public interface ToolBarCallback {
		void onToolBarReady(RSToolBar rsToolBar);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(getFragmentTag(), "===>> onCreate");
		// 获取创建时的可选参数
		getArguments();
		viewModel = createViewModel(); // 获取ViewModel
		// With the default createViewModel, which returns null, no observer is added.
		if (viewModel != null) {
			// 添加ViewModel的生命周期观察者，同步Fragment和ViewModel生命周期
			getLifecycle().addObserver(viewModel);
		}
		if (savedInstanceState != null) {
			// Reads the flag that onSaveInstanceState stored under the same key and reapplies it
			// by committing a hide or show transaction on this fragment.
			boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
			FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();

			if (isSupportHidden) {
				mFragTransaction.hide(this);
			} else {
				mFragTransaction.show(this);
			}
			mFragTransaction.commit();
		}
	}

	@CallSuper
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A layout id of -1 means no layout: the default Fragment view is used and binding stays
		// null.
		if (-1 != getLayoutId()) {
			contentLayout = new FrameLayout(getContext());
			binding = DataBindingUtil.inflate(inflater, getLayoutId(), contentLayout, true);
			initView(); // 初始化界面
			return contentLayout;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@CallSuper
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The same -1 check applies here; contentLayout exists only when onCreateView inflated a
		// layout.
		if (-1 != getLayoutId()) {
			contentLayout.removeAllViews(); // DataBinding重建前先移除子布局
			// DataBinding重建根布局
			binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), contentLayout, true);
			initView(); // 初始化界面
		}
	}

	/**
	 * 保存Fragment可能被切换的状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Logger.info(getFragmentTag(), "===>> onAttach");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.info(getFragmentTag(), "===>> onDetach");
	}

	@Override
	public void onResume() {
		Logger.info(getFragmentTag(), "===>> onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(getFragmentTag(), "===>> onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(getFragmentTag(), "===>> onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(getFragmentTag(), "===>> onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.info(getFragmentTag(), "===>> onDestroyView");
	}

	/*
	 * ============================ 以下方法由子类实现 ============================
	 */

	/**
	 * 界面初始化操作
	 */
	protected void initView() {
	}

	/**
	 * 创建ViewModel对象
	 * 
	 * @return ViewModel对象，一般返回范型参数VM
	 */
	protected VM createViewModel() {
		return null;
	}
	/**
	 * 获取本Fragment的父布局Id
	 * 
	 * @return 布局Id
	 */
	@LayoutRes
	protected int getLayoutId() {
		// -1 is the sentinel that both onCreateView and onConfigurationChanged test.
		return -1;
	}

	/**
	 * Used as the log tag in every lifecycle callback, including onAttach, which runs before
	 * onCreate.
	 */
	public abstract String getFragmentTag();

}
