/*
 * Static setter that replaces a BaseSnapshotActivity's snapshot service from outside the class.
 * onCreate assigns that field, so a service set before onCreate is overwritten; call this
 * afterwards.
 */
package com.dallatia.smartcam.base;

import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.util.ApiService;

/**
 * 为BaseSnapshotActivity设置截图辅助对象
 *
 * @param <DB>  Activity的DataBinding类
 * @param <VM>  Activity的ViewModel类
 */
public final class SnapshotActivityHelper<DB extends ViewDataBinding, VM extends BaseLifecycleViewModel> {

	public static <DB extends ViewDataBinding, VM extends BaseLifecycleViewModel> void setSnapshotHelper(
			BaseSnapshotActivity<DB, VM> activity, ApiService service) {
		activity.snapshotHelper = service;
	}
}
