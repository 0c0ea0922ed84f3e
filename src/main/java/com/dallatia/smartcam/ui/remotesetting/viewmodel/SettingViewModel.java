/*
 * Base class for the remote-setting screens. It holds the device, the selected channel index and
 * the LiveData the view observes for loading, status, success, saving and the channel list.
 * Subclasses supply init, saveSettings, reset and createStates. channelStates keeps one
 * SparseBooleanArray per channel recording which items are switched on, and setChannelEnabled
 * derives saveEnabled from those maps; resetStates clears them. RxJava subscriptions collected
 * through addDisposable are cleared in onCleared.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.List;

/**
 * 所有远程设置界面的基类ViewModel
 */
public abstract class SettingViewModel<T> extends ViewModel {
	private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	protected T data;
	protected T originalData;
	protected DeviceViewModel device;

	protected MutableLiveData<List<ChannelViewModel>> channelList = new SingleLiveEvent<>();
	/**
	 * 当前选择通道的索引，相对于通道列表
	 */
	protected int currentIndex = 0;

	protected MutableLiveData<Boolean> loading = new SingleLiveEvent<>();
	protected MutableLiveData<Integer> status = new SingleLiveEvent<>();
	protected MutableLiveData<Boolean> success = new SingleLiveEvent<>();
	protected MutableLiveData<Boolean> saving = new SingleLiveEvent<>();

	/**
	 * 每个通道都有自己的状态，比如开着和没开着
	 */
	protected SparseArray<SparseBooleanArray> channelStates = new SparseArray<>();
	/**
	 * Changed by setChannelEnabled, resetStates and subclasses.
	 */
	public final ObservableBoolean saveEnabled = new ObservableBoolean(false);

	protected abstract void reset();

	/**
	 * createStates runs during this class's field initialisation, before subclass field
	 * initialisers and constructor bodies, so an override must not rely on subclass fields.
	 */
	protected SparseBooleanArray states = createStates();

	protected abstract SparseBooleanArray createStates();

	public abstract void init();

	public final MutableLiveData<Boolean> getLoading() {
		return loading;
	}

	public final MutableLiveData<Boolean> getSuccess() {
		return success;
	}

	public final MutableLiveData<Integer> getStatus() {
		return status;
	}

	public final MutableLiveData<Boolean> getSaving() {
		return saving;
	}

	public final T getData() {
		return data;
	}

	public final MutableLiveData<List<ChannelViewModel>> getChannelList() {
		return channelList;
	}

	protected final void addDisposable(io.reactivex.disposables.Disposable disposable) {
		if (disposables == null) {
			disposables = new io.reactivex.disposables.CompositeDisposable();
		}
		disposables.add(disposable);
	}

	/**
	 * Creates the channel's map only when it is absent, so existing flags are kept.
	 */
	protected final void ensureChannelState(int index) {
		SparseBooleanArray value = channelStates.get(index);
		if (value == null) {
			channelStates.put(index, createStates());
		}
	}

	public void setDevice(DeviceViewModel device) {
		this.device = device;
	}

	/**
	 * itemId -1 is ignored, and so is a call before the current channel has a state map (see
	 * ensureChannelState). Enabling sets saveEnabled at once; disabling clears it only when no item
	 * in any channel is still true.
	 */
	public final void setChannelEnabled(int itemId, boolean enabled) {
		if (itemId == -1) {
			return;
		}
		SparseBooleanArray states = channelStates.get(currentIndex);
		if (states == null) {
			return;
		}
		states.put(itemId, enabled);
		if (enabled) {
			saveEnabled.set(true);
		} else {
			// For example, clearing item 3 while item 5 in this channel is still true keeps
			// saveEnabled on.
			for (int i = 0; i < states.size(); i++) {
				if (states.valueAt(i)) {
					saveEnabled.set(true);
					return;
				}
			}
			// The current channel was already checked above, so it is skipped here.
			for (int i = 0; i < channelStates.size(); i++) {
				if (channelStates.keyAt(i) == currentIndex) {
					continue;
				}
				SparseBooleanArray array = channelStates.valueAt(i);
				for (int j = 0; j < array.size(); j++) {
					if (array.valueAt(j)) {
						saveEnabled.set(true);
						return;
					}
				}
			}
			saveEnabled.set(false);
		}
	}

	protected final void resetStates() {
		channelStates.clear();
		saveEnabled.set(false);
		// The current channel gets a fresh map right away, so the next setChannelEnabled call is
		// not ignored.
		ensureChannelState(currentIndex);
	}

	@Override
	public void onCleared() {
		super.onCleared();
		loading.setValue(false);
		if (disposables != null) {
			// clear disposes every added subscription but leaves the container usable for later
			// additions.
			disposables.clear();
		}
	}

	public abstract void saveSettings(boolean fromChannelChange);
}
