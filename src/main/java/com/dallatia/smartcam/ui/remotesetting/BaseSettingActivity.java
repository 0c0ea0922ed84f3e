/*
 * Base for the remote-setting screens of one device. onCreate reads the device key from the intent
 * and looks the device up, finishing at once if none matches. It then builds the view model from
 * the subclass's second type argument, inflates the layout through data binding, and wires the
 * view model's live data to the progress dialog, result dialogs and finishing. Subclasses supply
 * the layout and the binding setup, and requestData hands the device to the view model and calls
 * init. Each shown dialog is kept in dialog and dialogListener so onPause can dismiss it, and back
 * asks for confirmation while a save is pending.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.SettingViewModel;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * VM is read from the second actual type argument of the concrete class's direct superclass. That
 * only works when the subclass extends this class with concrete type arguments; otherwise the
 * plain SettingViewModel is used.
 */
public abstract class BaseSettingActivity<DB extends ViewDataBinding, VM extends SettingViewModel<?>> extends
		BaseToolBarSupportActivity {

	protected DB						binding;
	protected VM						viewModel;
	/**
	 * Read from the device_key extra, and -1 when the extra is absent.
	 */
	protected long						deviceKey;
	protected DeviceViewModel			device;
	/**
	 * The last dialog shown by showDialog or onBackPressed, together with the builder that showed
	 * it; onPause dismisses it and clears both fields.
	 */
	protected Dialog2					dialog;
	protected Dialog2.RsDialogListener	dialogListener;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		deviceKey = intent.getLongExtra("device_key", -1);
		device = DeviceRepository.INSTANCE.getDeviceById(deviceKey);
		// When no device matches, onCreate returns before binding and viewModel are set, so both
		// stay null.
		if (device == null) {
			Logger.d("BaseSettingActivity", "Device is Empty! Please check your device key");
			finish();
			return;
		}

		viewModel = null;
		if (viewModel == null) {
			// the view model class is the second type argument of the concrete activity
			Type type = getClass().getGenericSuperclass();
			Class<VM> modelClass;
			if (type instanceof ParameterizedType) {
				// For EventSettingActivity, index 1 yields EventSettingViewModel.
				modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
			} else {
				// The double cast is needed because Class<SettingViewModel> cannot be cast
				// straight to Class<VM>.
				modelClass = (Class<VM>) (Class<?>) SettingViewModel.class;
			}
			viewModel = new ViewModelProvider(this).get(modelClass);
		}
		// Order matters: the binding must exist before initBinding, and the view model must hold
		// the device before observers fire and before requestData runs.
		binding = DataBindingUtil.setContentView(this, getLayoutId());
		binding.setLifecycleOwner(this);
		initBinding();
		viewModel.setDevice(device);
		observeViewModel();

		initToolbar();

		requestData();
	}

	@LayoutRes
	protected abstract int getLayoutId();

	protected abstract void initBinding();

	protected void requestData() {
		viewModel.setDevice(device);
		viewModel.init();
	}

	/**
	 * Overrides must call super to keep these four observers.
	 */
	protected void observeViewModel() {
		viewModel.getLoading().observe(this, this::showLoading);
		// A true saving value finishes the screen, ending it after a save.
		viewModel.getSaving().observe(this, this::finishIfTrue);
		viewModel.getStatus().observe(this, this::onResultCode);
		viewModel.getSuccess().observe(this, this::onQueryResult);
	}

	private void showLoading(Boolean loading) {
		if (loading == null) {
			return;
		}
		if (loading) {
			ProgressDialog.showProgress(this);
		} else {
			ProgressDialog.dismissProgress();
		}
	}

	private void finishIfTrue(Boolean value) {
		if (value != null && value) {
			finish();
		}
	}

	private void onResultCode(Integer value) {
		if (value == null) {
			return;
		}
		showResultMessage(value);
	}

	private void onQueryResult(Boolean success) {
		if (success == null) {
			return;
		}
		if (!success) {
			ToastUtils.showLong(R.string.IDS_REMOTE_SETTING_QUERY_FAILED);
			finish();
		}
	}

	/**
	 * Maps the save status to a message: 0 shows success, -2 shows the invalid-parameter message,
	 * and any other value (for example -1) shows the failure message.
	 */
	protected void showResultMessage(int ret) {
		if (ret == 0) {
			showMessage(R.string.IDS_SAVE_SUCCESS);
		} else if (ret == -2) {
			showMessage(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
		} else {
			showMessage(R.string.IDS_SAVE_FAILED);
		}
	}

	protected final void showMessage(@StringRes int msg) {
		showDialog(getString(msg));
	}

	protected void showDialog(String msg) {
		Dialogs.AlertDialogBuilder dialogBuilder = new Dialogs.AlertDialogBuilder(BaseSettingActivity.this)
				.setMessage(msg).setAutoDismiss(false).setButtonSelected(-1)
				.setPositiveRes(R.string.IDS_DIALOG_BTN_OK);

		// The builder is kept as the listener so onPause can find and dismiss this dialog.
		dialogListener = dialogBuilder;
		dialog = dialogListener.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		Dialog2.RsDialogListener listener = dialogListener;
		// When the listener is also a dismiss listener, it is removed from the dialog's
		// dismissListeners after the dialog is dismissed.
		if (listener != null && listener instanceof Dialog2.OnDismissListener) {
			Dialog2 currentDialog = dialog;
			Dialog2.OnDismissListener dismissListener = (Dialog2.OnDismissListener) listener;
			if (currentDialog != null && currentDialog.isShowing()) {
				Logger.d("TAG", "DialogUtils dismissDialog");
				currentDialog.dismiss();
				if (dismissListener != null && currentDialog.dismissListeners != null) {
					currentDialog.dismissListeners.remove(dismissListener);
				}
			}
		} else {
			Dialog2 currentDialog = dialog;
			if (currentDialog != null && currentDialog.isShowing()) {
				Logger.d("TAG", "DialogUtils dismissDialog");
				currentDialog.dismiss();
			}
		}
		// Both fields are cleared so a later pause does not touch a stale dialog.
		dialog = null;
		dialogListener = null;
	}

	@Override
	public void onBackPressed() {
		// While saveEnabled holds, back asks first: OK saves with true, and Cancel finishes without
		// saving.
		if (viewModel.saveEnabled.get()) {
			Dialogs.AlertDialogBuilder alertDialogBuilder = new Dialogs.AlertDialogBuilder(BaseSettingActivity.this)
					.setMessageRes(R.string.IDS_REMOTE_SETTING_MESSAGE_BACK)
					.setPositiveRes(R.string.IDS_DIALOG_BTN_OK)
					.setNegativeRes(R.string.IDS_DIALOG_BTN_CANCEL)
					.setButtonSelected(-1);
			alertDialogBuilder.listener = new Dialogs.ButtonClickListener() {
				@Override
				public void onPositive(Dialog dialog) {
					viewModel.saveSettings(true);
				}

				@Override
				public void onNegative(Dialog dialog) {
					finish();
				}
			};
			this.dialogListener = alertDialogBuilder;
			dialog = dialogListener.show();
		} else {
			// With nothing to save, back behaves normally.
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The binding is null when onCreate finished early because no device was found.
		if (binding != null) {
			binding.unbind();
		}
	}
}
