/*
 * Activity base that lays an overlay FrameLayout over a host slot's root layout and captures
 * snapshots of the host's content view through an ApiService. The service is built in onCreate and
 * released in onDestroy. Each resume creates a new empty overlay; show attaches it, and hide
 * detaches and empties it, which also happens on every pause.
 */
package com.dallatia.smartcam.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleActivity;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.util.ApiService;
import com.dallatia.smartcam.util.PreviewPane;
import com.dallatia.smartcam.util.ViewSlot;
import com.dallatia.smartcam.inject.AppComponentImpl;
import com.dallatia.smartcam.inject.AppModule;

/**
 * 需要截图功能的Activity的基类
 *
 * @param <DB> 自动生成的DataBinding类
 * @param <VM> ViewModel类
 */
public abstract class BaseSnapshotActivity<DB extends ViewDataBinding, VM extends BaseLifecycleViewModel>
		extends BaseLifecycleActivity<DB, VM> implements SnapshotCallback, PreviewPane {

	/**
	 * Must be assigned before the first pause, show or snapshot, because all three read it.
	 */
	public ViewSlot host;
	protected FrameLayout contentLayout;
	protected ApiService snapshotHelper;

	/**
	 * 初始化截图辅助对象
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SnapshotActivityHelper can replace this service, but only after this call.
		snapshotHelper = AppComponentImpl.builder().appModule(new AppModule(this)).build().getService();
	}

	/**
	 * 创建内容布局
	 */
	@Override
	public void onResume() {
		super.onResume();
		contentLayout = new FrameLayout(this);
	}

	/**
	 * 移除内容布局
	 */
	@Override
	public void onPause() {
		super.onPause();
		hide();
	}

	/**
	 * 将内容布局添加到根布局
	 */
	@Override
	public final void show() {
		// A view can have only one parent, so the overlay is detached from any previous parent
		// first.
		ViewGroup parent = (ViewGroup) contentLayout.getParent();
		if (parent != null) {
			parent.removeView(contentLayout); // 先从原父布局移除
		}
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
		host.getRootLayout().addView(contentLayout, layoutParams);
	}

	/**
	 * 获取内容布局
	 * 
	 * @return 内容布局控件
	 */
	@Override
	public final FrameLayout getContainer() {
		return contentLayout;
	}

		/**
		 * 从根布局移除并清空内容布局
		 */
		@Override
		public final void hide() {
			host.getRootLayout().removeView(contentLayout);
			contentLayout.removeAllViews();
		}

	@Override
	public final void takeSnapshot(String fileName) {
		int width = host.getContentView().getWidth();
		int height = host.getContentView().getHeight();
		int slotIndex = host.getSlotIndex();
		int[] location = new int[2];
		host.getContentView().getLocationInWindow(location);
		// Moves the window y coordinate to below the status bar; for example, y 300 with a
		// 75-pixel bar gives 225.
		location[1] = location[1] - BarUtils.getStatusBarHeight();

		// The service reads these fields when capture runs, so they are all set before it.
		snapshotHelper.fileName = fileName;
		snapshotHelper.width = width;
		snapshotHelper.height = height;
		snapshotHelper.slotIndex = slotIndex;
		snapshotHelper.location = location;
		snapshotHelper.capture();
	}

	/**
	 * 释放截图辅助对象
	 */
	@Override
	public void onDestroy() {
		snapshotHelper.release();
		super.onDestroy();
	}
}
