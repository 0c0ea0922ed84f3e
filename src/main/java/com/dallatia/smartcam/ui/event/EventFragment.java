/*
 * Shows devices and their channels in an expandable list, loads that list off the main thread once
 * the activity is created, and turns row taps into expand/collapse actions or navigation to event
 * details. Rows report taps by pushing a TaggedValue into their own LiveData, and every bound row
 * shares the single dataObserver, where the tag selects channel, device or IPC-device handling.
 * Before details open for a channel, the device must be connected and its stored password must
 * pass PasswordChecker; otherwise an offline toast or a password-change flow is shown. The toolbar
 * hookup needs onAttach to have captured a ToolBarCallback host before onActivityCreated runs.
 */
package com.dallatia.smartcam.ui.event;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseMultiItemAdapter;
import com.dallatia.smartcam.adapter.ExpandableItemAdapter;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleFragment;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.ValueHolder;
import com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel;
import com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel;
import com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel;
import com.dallatia.smartcam.widget.dialog.ChangePasswordDialog;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class EventFragment extends BaseLifecycleFragment<EventBinding, EventViewModel> {

    /**
     * Set in onAttach only when the host implements ToolBarCallback, and cleared in onDetach so
     * the detached fragment keeps no reference to the host.
     */
    private BaseFragment.ToolBarCallback hostListener;
    /**
     * Adapter position recorded by the last successful expandItem, or -1 when none is recorded; a
     * device-row tap collapses this row before expanding another one.
     */
    private int expandedPosition = -1;
    private ExpandableItemAdapter adapter;
    /**
     * Subscription for the initial device load, disposed in onDestroyView so the result callback
     * stops touching the adapter once the view is gone; stays null if onActivityCreated never ran.
     */
    private Disposable loadDisposable;

    public static EventFragment newInstance() {
        return new EventFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragment.ToolBarCallback) {
            hostListener = (BaseFragment.ToolBarCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
    }

    @Override
    public Class<EventViewModel> viewModelClass() {
        return EventViewModel.class;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a ToolBarCallback host, the toolbar is neither handed over nor given a left-side
        // click handler.
        if (hostListener != null) {
            hostListener.onToolBarReady(binding.toolbar);
            binding.toolbar.setLeftLayoutClickListener(v -> {
                // The left toolbar tap does not call the host; it posts an EnterHome action on the
                // default EventBus for whichever subscriber handles it.
                ValueHolder valueHolder = new ValueHolder(DeviceEnums.ActionType.EnterHome);
                EventBus.getDefault().post(valueHolder);
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration));
        binding.recyclerView.addItemDecoration(mDividerItemDecoration);
        binding.recyclerView.setAdapter(getAdapter());
        // Devices are loaded on the io scheduler and delivered on the main thread because the
        // callback touches the adapter and view model fields; a failure only shows a toast and
        // leaves the list as it was.
        loadDisposable = viewModel.loadDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsList -> {
                    viewModel.selectedIndex.set(8);
                    getAdapter().setNewData(itemsList);
                    // Opens the first row after the data is replaced; with an empty list,
                    // expandItem ignores position 0 because it is not below an item count of 0.
                    expandItem(0);
                }, throwable -> ToastUtils.showShort(R.string.IDS_FAILED));
    }

    @Override
    public void onDestroyView() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    public String getFragmentTag() {
        return "EventFragment";
    }

    @Override
    public int getViewModelScope() {
        return 0;
    }

    /**
     * Out-of-range positions are ignored, including the -1 that indexOf returns for an item not in
     * the data. The position is recorded only when expand reports a count above zero, so a row
     * whose expand yields nothing is not tracked as expanded.
     */
    private void expandItem(int pos) {
        if (pos >= 0 && pos < getAdapter().getItemCount()) {
            if (getAdapter().expand(pos) > 0) {
                expandedPosition = pos;
            };
        }
    }

    /**
     * The record is cleared only when the collapsed row is the tracked one, so collapsing -1 does
     * nothing and collapsing some other row leaves expandedPosition unchanged.
     */
    private void collapseItem(int pos) {
        if (pos >= 0 && pos < getAdapter().getItemCount()) {
            getAdapter().collapse(pos);
            if (expandedPosition == pos) {
                expandedPosition = -1;
            }
        }
    }

    /**
     * Created on the first call and reused afterwards. Each bind also observes the row's LiveData
     * with this fragment as lifecycle owner, which is how row taps reach dataObserver; LiveData
     * drops the observation when the fragment's lifecycle is destroyed. Each layout id is
     * registered as both the item type key and the layout to inflate.
     */
    final BaseMultiItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ExpandableItemAdapter() {

                @Override
                public void bindWithHolder(ViewDataBinding binding, MultiViewHolder holder, BaseAbstractExpandleItem item) {
                    super.bindWithHolder(binding, holder, item);
                    item.getLiveData().observe(EventFragment.this, dataObserver);
                }
            };
            adapter.addItemType(R.layout.rv_item_event_channel, R.layout.rv_item_event_channel);
            adapter.addItemType(R.layout.rv_item_event_device, R.layout.rv_item_event_device);
            adapter.addItemType(R.layout.rv_item_event_ipc_device, R.layout.rv_item_event_ipc_device);
        }
        return adapter;
    }

    /**
     * A sticky post stays on the bus after posting, so a subscriber that registers once the
     * activity has started still receives this TaggedValue, tagged 2 and carrying the channel.
     */
    private void openEventDetails(ChannelViewModel channelViewModel) {
        TaggedValue<ChannelViewModel> tagged = new TaggedValue<>(2);
        tagged.value = channelViewModel;
        EventBus.getDefault().postSticky(tagged);
        ActivityUtils.startActivity(new Intent(getContext(), EventDetailsActivity.class));
    }

    /**
     * One observer serves every bound row and ignores values that are not a TaggedValue. The tag
     * picks the cast: 7 for a channel row, 8 for a device row, 9 for an IPC-device row.
     */
    @SuppressWarnings("unchecked")
    final Observer<Object> dataObserver = new Observer<Object>() {
        @Override
        public void onChanged(@Nullable Object object) {
            if (!(object instanceof TaggedValue)) {
                return;
            }
            TaggedValue taggedValue = (TaggedValue) object;
            if (7 == taggedValue.tag) {
                EventChannelItemViewModel itemViewModel = (EventChannelItemViewModel) taggedValue.value;
                // A missing channel or a disconnected device stops here with a toast, so the
                // password check below only runs for a connected device.
                if (itemViewModel.channel == null || !itemViewModel.channel.device.connected.get()) {
                    ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                    return;
                }
                // A stored password that PasswordChecker rejects blocks the details screen and
                // offers the change-password flow instead.
                if (!PasswordChecker.isStrong(itemViewModel.channel.device.dbDevice.password)) {
                    showPasswordWeakDialog(itemViewModel.channel.device);
                    return;
                }
                openEventDetails(itemViewModel.channel);
            } else if (8 == taggedValue.tag) {
                EventDeviceItemViewModel itemViewModel = (EventDeviceItemViewModel) taggedValue.value;
                if (!itemViewModel.device.connected.get()) {
                    ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                    return;
                }
                // An expanded device row collapses itself. Otherwise the tracked row collapses
                // first, and only then is the tapped row's index looked up, so the index reflects
                // any rows that the collapse removed; with nothing tracked, collapseItem(-1) does
                // nothing.
                if (itemViewModel.isExpanded()) {
                    collapseItem(getAdapter().getData().indexOf(taggedValue.value));
                } else {
                    collapseItem(expandedPosition);
                    expandItem(getAdapter().getData().indexOf(taggedValue.value));
                }
            } else if (9 == taggedValue.tag) {
                // IPC-device rows pass the same offline and password checks as channel rows before
                // details open.
                EventIPCDeviceItemViewModel itemViewModel = (EventIPCDeviceItemViewModel) taggedValue.value;
                if (itemViewModel.channel == null || !itemViewModel.channel.device.connected.get()) {
                    ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                    return;
                }
                if (!PasswordChecker.isStrong(itemViewModel.channel.device.dbDevice.password)) {
                    showPasswordWeakDialog(itemViewModel.channel.device);
                    return;
                }
                openEventDetails(itemViewModel.channel);
            }
        }
    };

    /**
     * Two dialogs in sequence: a confirm/cancel prompt, then, on confirm only, a
     * ChangePasswordDialog whose listener applies the new password to the given device. Cancel
     * just closes the prompt.
     */
    private void showPasswordWeakDialog(DeviceViewModel device) {
        DialogFactory.showDialog(getActivity(), getString(R.string.IDS_DEVICE_PASSWORD_WEAK), getString(R.string.IDS_DIALOG_BTN_CONFIRM), getString(R.string.IDS_DIALOG_BTN_CANCEL), new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                ChangePasswordDialog.ChangePasswordBuilder builder = new ChangePasswordDialog.ChangePasswordBuilder(getActivity()).setOkText().setCancelText();
                builder.listener = new ChangePasswordDialog.ChangePasswordBuilder.PasswordChangeListener() {
                    @Override
                    public void onResult(Dialog dialog, int result, String password) {
                        // The result code is one-based: result 1 selects the first
                        // ChangePasswordResult constant, result 2 the second, and so on.
                        switch (ChangePasswordDialog.ChangePasswordResult.values()[result - 1]) {
                            case ChangePasswordDialog.ChangePasswordResult.SUCCESS:
                                // The progress dialog appears on subscribe and is closed either by
                                // the first emitted result or by the error handler. The outcome is
                                // reported only by toast.
                                viewModel.changePassword(password, device).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(disposable -> ProgressDialog.showProgress(getContext()))
                                        .doOnNext(it -> ProgressDialog.dismissProgress())
                                        .subscribe(resultCode -> {
                                            if (resultCode == DeviceEnums.ResultCode.rs_success) {
                                                ToastUtils.showShort(R.string.IDS_SUCCESS);
                                            } else {
                                                ToastUtils.showShort(R.string.IDS_FAILED);
                                            }
                                        }, throwable -> {
                                            ProgressDialog.dismissProgress();
                                            ToastUtils.showShort(R.string.IDS_FAILED);
                                        });
                                // The change dialog closes right after the request starts, without
                                // waiting for its result.
                                dialog.dismiss();
                                break;
                            // Invalid or mismatched input only shows a toast and leaves the change
                            // dialog open for another attempt.
                            case ChangePasswordDialog.ChangePasswordResult.INVALID:
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                                break;
                            case ChangePasswordDialog.ChangePasswordResult.MISMATCH:
                                ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                            default:
                                break;
                        }
                    }

                    // Handles results the same way as onResult, except that it also passes the
                    // user name from the dialog and calls changeNVRPassword.
                    @Override
                    public void onResultWithText(Dialog dialog, int result, String password, String userName) {
                        switch (ChangePasswordDialog.ChangePasswordResult.values()[result - 1]) {
                            case ChangePasswordDialog.ChangePasswordResult.SUCCESS:
                                viewModel.changeNVRPassword(device, password, userName)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(disposable -> ProgressDialog.showProgress(getContext()))
                                        .doOnNext(it -> ProgressDialog.dismissProgress())
                                        .subscribe(resultCode -> {
                                            if (resultCode == DeviceEnums.ResultCode.rs_success) {
                                                ToastUtils.showShort(R.string.IDS_SUCCESS);
                                            } else {
                                                ToastUtils.showShort(R.string.IDS_FAILED);
                                            }
                                        }, throwable -> {
                                            ProgressDialog.dismissProgress();
                                            ToastUtils.showShort(R.string.IDS_FAILED);
                                        });
                                dialog.dismiss();
                                break;
                            case ChangePasswordDialog.ChangePasswordResult.INVALID:
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                                break;
                            case ChangePasswordDialog.ChangePasswordResult.MISMATCH:
                                ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                            default:
                                break;
                        }
                    }
                };
                builder.show();
            }

            @Override
            public void onNegative(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
