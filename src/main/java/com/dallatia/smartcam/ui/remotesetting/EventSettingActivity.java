/*
 * Event settings screen. It shows a two-level expandable list of detection, light, siren and
 * deterrence options built by EventSettingViewModel, and for non-IPC devices a channel spinner in
 * the toolbar. Each list item publishes LifecycleEvents through its own live data. The adapter
 * subscribes itemObserver to every bound item; the observer matches the event name and the item's
 * title to a setter on the view model's param manager, then recomputes whether saving is enabled.
 * An updateUI event from the view model reloads the list and expands every checked group. Some
 * rows open zone, schedule or deterrence-mode screens, and the toolbar's right button saves.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseMultiItemAdapter;
import com.dallatia.smartcam.adapter.ExpandableItemAdapter;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.databinding.SpinnerChannelBinding;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelItem;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelSelectAdapter;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel1;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.EventSettingViewModel;
import com.dallatia.smartcam.widget.dialog.select.ListDialogItem;
import com.dallatia.smartcam.widget.dialog.select.SelectListDialog;

import java.util.ArrayList;
import java.util.List;

public class EventSettingActivity extends BaseSettingActivity<SpinnerChannelBinding, EventSettingViewModel> {

	ChannelSelectAdapter	channelAdapter;

	private ExpandableItemAdapter	expandAdapter;

	/**
	 * One observer is shared by every bound item and handles three event names. viewEventExpand
	 * toggles a level-1 group and stores its switch. viewEventData1 stores a level-2 value.
	 * viewEventData2 only opens another screen or dialog. Titles not matched here are ignored.
	 */
	final Observer itemObserver = new Observer() {

		@Override
		public void onChanged(@Nullable Object o) {
			if (!(o instanceof LifecycleEvent)) {
				return;
			}
			LifecycleEvent event = (LifecycleEvent) o;
			String eventName = event.name;
			if ("viewEventExpand".equals(eventName)) {
				EventItemLevel1 itemLevel1 = (EventItemLevel1) event.extra;
				// The index is looked up in the adapter's flat data, which includes the rows of
				// expanded children, so it is the group's current row. An index of -1 or out of
				// range skips the toggle, but the switch value below is still stored.
				int index = getExpandAdapter().getData().indexOf(itemLevel1);
				// The direction follows the current expanded state, so each event flips the group
				// open or shut.
				if (itemLevel1.isExpanded()) {
					if (index >= 0 && index < getExpandAdapter().getItemCount()) {
						getExpandAdapter().collapse(index);
					}
				} else {
					if (index >= 0 && index < getExpandAdapter().getItemCount()) {
						getExpandAdapter().expand(index);
					}
				}
				String tag = itemLevel1.title.get();
				if ("MotionDetection".equals(tag)) {
					viewModel.getParamManager().setMotionDetection(itemLevel1.checked.get());
				} else if ("AudioDetection".equals(tag)) {
					viewModel.getParamManager().setAudioDetection(itemLevel1.checked.get());
				} else if ("Deterrence".equals(tag)) {
					viewModel.getParamManager().setWarningDeterrenceSwitch(itemLevel1.checked.get());
				}
				// Recomputing after every change keeps saveEnabled current, and the base class's
				// back confirmation depends on it.
				viewModel.updateSaveEnabled();
			} else if ("viewEventData1".equals(eventName)) {
				EventItemLevel2 itemLevel2 = (EventItemLevel2) event.extra;
				String tag = itemLevel2.title.get();
				if ("MotionSensitivity".equals(tag)) {
					viewModel.getParamManager().setMotionSensitivity(itemLevel2.progress.get());
				} else if ("MotionLink".equals(tag)) {
					viewModel.getParamManager().setMotionDetectionLink(itemLevel2.checked.get());
					EventSettingViewModel settingViewModel = viewModel;
					// motion link and lullaby exclude each other
					if (itemLevel2.checked.get()) {
						EventItemLevel1 audioItem = settingViewModel.findLevel1("AudioDetection");
						if (audioItem == null) {
							Logger.w("EventSettingVM", "no support audio detection!");
						} else {
							EventItemLevel2 lullabyItem = EventSettingViewModel.findLevel2(audioItem, "AudioLullaby");
							if (lullabyItem == null) {
								Logger.w("EventSettingVM", "no support lullaby!");
							} else {
								// Both the row's observable and the param manager are cleared, so
								// the shown switch and the saved setting agree.
								lullabyItem.checked.set(false);
								settingViewModel.paramManager.setAudioDetectionLinkAlarm(false);
							}
						}
					}
				} else if ("AudioSensitivity".equals(tag)) {
					viewModel.getParamManager().setAudioSensitivity(itemLevel2.progress.get());
				} else if ("AudioLullaby".equals(tag)) {
					viewModel.getParamManager().setAudioDetectionLinkAlarm(itemLevel2.checked.get());
					EventSettingViewModel settingViewModel = viewModel;
					// This mirrors the motion-link case: turning lullaby on clears the motion link
					// in both the row and the param manager.
					if (itemLevel2.checked.get()) {
						EventItemLevel1 motionItem = settingViewModel.findLevel1("MotionDetection");
						if (motionItem == null) {
							Logger.w("EventSettingVM", "no support white light!");
						} else {
							EventItemLevel2 linkItem = EventSettingViewModel.findLevel2(motionItem, "MotionLink");
							if (linkItem == null) {
								Logger.w("EventSettingVM", "no support motion link!");
							} else {
								linkItem.checked.set(false);
								settingViewModel.paramManager.setMotionDetectionLink(false);
							}
						}
					}
				} else if ("Light".equals(tag)) {
					viewModel.getParamManager().setLightSwitch(itemLevel2.checked.get());
				} else if ("LightLevel".equals(tag)) {
					viewModel.getParamManager().setLightLevel(itemLevel2.progress.get());
				} else if ("Duration".equals(tag)) {
					// displayValue must hold a decimal integer, for example "30" becomes 30; any
					// other text makes Integer.valueOf throw NumberFormatException.
					final int duration = Integer.valueOf(itemLevel2.displayValue.get());
					viewModel.getParamManager().setLightDuration(duration);
				} else if ("ColorImage".equals(tag)) {
					viewModel.getParamManager().setLightColorImageSwitch(itemLevel2.checked.get());
				} else if ("Siren".equals(tag)) {
					viewModel.getParamManager().setSirenSwitch(itemLevel2.checked.get());
				} else if ("SirenLevel".equals(tag)) {
					viewModel.getParamManager().setSirenLevel(itemLevel2.progress.get());
				} else if ("SirenDuration".equals(tag)) {
					final int duration = Integer.valueOf(itemLevel2.displayValue.get());
					viewModel.getParamManager().setSirenDuration(duration);
				} else if ("Sensitivity".equals(tag)) {
					viewModel.getParamManager().setLightSensitivity(itemLevel2.progress.get());
				}
				viewModel.updateSaveEnabled();
			} else if ("viewEventData2".equals(eventName)) {
				EventItemLevel2 itemLevel2 = (EventItemLevel2) event.extra;
				String tag = itemLevel2.title.get();

				// These rows change no setting here; any change is made in the screen or dialog
				// they open.
				if ("MotionZone".equals(tag)) {
					openMotionZone();
				} else if ("DeterrenceMode".equals(tag)) {
					showDeterrenceModeDialog(itemLevel2);
				} else if ("DeterrenceZone".equals(tag)) {
					openDeterrenceZone();
				} else if ("DeterrenceSchedule".equals(tag)) {
					openDeterrenceSchedule();
				}
			}
		}
	};


	@Override
	protected final void initBinding() {
		binding.setViewModel(viewModel);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.remotesetting_event_activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// IPC devices show a fixed title; every other type gets a channel spinner instead.
		if (device.deviceType == DeviceEnums.DeviceType.IPC) {
			binding.spinnerToolBar.setUpTitleText(R.string.IDS_REMOTE_SETTING_EVENT);
		} else {
			channelAdapter = new ChannelSelectAdapter(R.layout.spinner_channel, R.layout.spinner_channel_list);
			Spinner spinner = binding.spinnerToolBar.getSpinner();
			spinner.setAdapter(channelAdapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The position is the index into the list last given to updateChannelList. It
					// is highlighted in the spinner and passed to the view model as the channel
					// choice.
					channelAdapter.selectPosition(position);
					channelAdapter.notifyDataSetChanged();
					viewModel.selectChannel(position);
				}

				@Override
				public final void onNothingSelected(AdapterView<?> parent) { }
			});
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		binding.recyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration, getTheme()));
		binding.recyclerView.addItemDecoration(decoration);
		binding.recyclerView.setAdapter(getExpandAdapter());

		viewModel.getUiEvent().observe(this, new Observer() {
			@Override
			public void onChanged(Object o) {
				if ("updateUI".equals(((LifecycleEvent) o).name)) {
					// The list is reloaded from levelItems, and the loop then expands groups by
					// their positions in that list, adjusted for rows already inserted.
					getExpandAdapter().setNewData(viewModel.levelItems);

					// expand every enabled group, shifting by the children already inserted
					List<MultiItemEntity> temp = new ArrayList<>();
					// indexOf on the copy gives each entry's position before any expansion.
					temp.addAll(viewModel.levelItems);
					// For example, with groups at 0 and 1 where the first is checked and expand
					// returns 3, p becomes 3, so a checked second group is expanded at row 1 + 3 =
					// 4.
					int p = 0;
					for (MultiItemEntity entity : temp) {
						if (entity instanceof EventItemLevel1) {
							if (((EventItemLevel1) entity).checked.get()) {
								int pos = temp.indexOf(entity);
								Logger.d("TAG", "pos: " + pos + " expandPosition: " + p);
								pos += p;
								Logger.d("TAG", "expandPos: " + pos);
								p += getExpandAdapter().expand(pos);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * The adapter is built on first call. bindWithHolder subscribes itemObserver to each item's
	 * live data with this activity as the owner, which is how row edits reach the param manager.
	 */
	final ExpandableItemAdapter getExpandAdapter() {
		if (expandAdapter == null) {
			expandAdapter = new ExpandableItemAdapter() {
				@Override
				public final void bindWithHolder(ViewDataBinding binding, BaseMultiItemAdapter.MultiViewHolder holder,
						BaseAbstractExpandleItem item) {
					super.bindWithHolder(binding, holder, item);
					item.getLiveData().observe(EventSettingActivity.this, itemObserver);
				}
			};
			// Each registration uses the layout id as its own view type, so an item's type value
			// is the layout it is drawn with.
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level1, R.layout.rv_item_setting_event_level1);
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level2_type1, R.layout.rv_item_setting_event_level2_type1);
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level2_type2, R.layout.rv_item_setting_event_level2_type2);
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level2_type3, R.layout.rv_item_setting_event_level2_type3);
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level2_type4, R.layout.rv_item_setting_event_level2_type4);
			expandAdapter.addItemType(R.layout.rv_item_setting_event_level2_type5, R.layout.rv_item_setting_event_level2_type5);
		}
		return expandAdapter;
	}

	@Override
	protected final void observeViewModel() {
		super.observeViewModel();
		// The channel list exists only for non-IPC devices, matching the spinner created in
		// onCreate. The observer runs once the activity is started, after onCreate has created
		// channelAdapter.
		if (device.deviceType != DeviceEnums.DeviceType.IPC) {
			viewModel.getChannelList().observe(this, this::updateChannelList);
		}
	}

	private void updateChannelList(List<ChannelViewModel> channelList) {
		if (CollectionUtils.isEmpty(channelList)) {
			// TODO no channel 暂时未处理
			return;
		}
		List<ChannelItem> list = new ArrayList<>();
		for (ChannelViewModel tmp : channelList) {
			list.add(new ChannelItem(tmp.channelRecord.name, (byte) 0));
		}
		channelAdapter.setItems(list);
		// Every list update resets the highlight to the first channel.
		channelAdapter.selectPosition(0);
		channelAdapter.notifyDataSetChanged();
	}


	@Override
	public final void initToolbar() {
		super.initToolbar();
		setSupportActionBar(binding.spinnerToolBar);
		// The left button goes through onBackPressed, so the pending-save confirmation still
		// applies.
		binding.spinnerToolBar.setLeftLayoutClickListener(this::onLeftClick);
		binding.spinnerToolBar.setRightClickListener(this::onRightClick);
	}

	private void onLeftClick(View v) {
		onBackPressed();
	}

	private void onRightClick(View v) {
		// This passes false, whereas the base class's back-confirmation dialog passes true.
		viewModel.saveSettings(false);
	}

	public final void showDeterrenceModeDialog(final EventItemLevel2 item) {
		final List<ListDialogItem> list = new ArrayList<>();
		List<String> modes = new ArrayList<>();
		modes.add("WarningLight");
		modes.add("Strobe");

		// Mode values are indices into the warning_modes array: entry i is offered with id i, and
		// the current mode is preselected.
		final int current = viewModel.getParamManager().getLightDeterrenceMode();
		final String[] tmps = getResources().getStringArray(R.array.warning_modes);
		for (int i = 0; i < tmps.length; i++) {
			list.add(new ListDialogItem(i, tmps[i]));
		}
		SelectListDialog.Builder builder = new SelectListDialog.Builder(this, false).setItems(list).setSelectedPosition(current);
		builder.itemListener = new SelectListDialog.Builder.ConfirmListener() {
			@Override
			public final void onConfirm(Dialog dialog, int which) {
				// Confirming the mode that is already set does nothing, and the dialog stays open.
				// Otherwise the new index is stored, saving is recomputed, the row's tip shows the
				// chosen label and the dialog closes.
				if (which != current) {
					viewModel.getParamManager().setLightDeterrenceMode(which);
					viewModel.updateSaveEnabled();
					item.tip.set(tmps[which]);
					dialog.dismiss();
				}
			}
		};
		// The dialog is kept in the shared dialog field so onPause dismisses it.
		dialog = builder.show();
	}

	public final void openMotionZone() {
		// When the device is offline, only a toast is shown.
		if (!device.connected.get()) {
			ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
			return;
		}
		Intent intent;
		// NVR and MDVR devices use their own zone screen without page_type. Other types share
		// ZoneSettingActivity, where page_type selects the motion zone or the deterrence zone.
		if (device.deviceType == DeviceEnums.DeviceType.NVR || device.deviceType == DeviceEnums.DeviceType.MDVR) {
			intent = new Intent(this, NvrMotionZoneActivity.class);
		} else {
			intent = new Intent(this, ZoneSettingActivity.class);
			intent.putExtra("page_type", "motion_zone");
		}
		intent.putExtra("device_key", device.dbDevice.id);
		intent.putExtra("channel_no", viewModel.getChannelNo());
		ActivityUtils.startActivity(intent);
	}

	public final void openDeterrenceZone() {
		if (!device.connected.get()) {
			ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
			return;
		}
		Intent intent;
		if (device.deviceType == DeviceEnums.DeviceType.NVR || device.deviceType == DeviceEnums.DeviceType.MDVR) {
			intent = new Intent(this, NvrMotionZoneActivity.class);
		} else {
			intent = new Intent(this, ZoneSettingActivity.class);
			intent.putExtra("page_type", "deterrence_zone");
		}
		intent.putExtra("device_key", device.dbDevice.id);
		intent.putExtra("channel_no", viewModel.getChannelNo());
		ActivityUtils.startActivity(intent);
	}

	public final void openDeterrenceSchedule() {
		// The schedule screen needs at least one paired channel rather than a connection. It
		// receives no channel_no.
		if (device.allChannelsUnpaired()) {
			ToastUtils.showLong(R.string.IDS_DEVICE_CHANNEL_NOT_PAIR);
			return;
		}
		Intent intent = new Intent(this, ScheduleSettingActivity.class);
		intent.putExtra("scheduleType", ScheduleSettingActivity.ScheduleType.EventType.name());
		intent.putExtra("device_key", device.dbDevice.id);
		ActivityUtils.startActivity(intent);
	}
}
