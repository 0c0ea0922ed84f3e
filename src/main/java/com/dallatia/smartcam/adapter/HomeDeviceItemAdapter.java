/*
 * Binds the home screen's list rows to four kinds of entity (devices, NVRs, channels and groups)
 * through data binding. For each row it copies the adapter-wide flags `editMode` and `compactMode`
 * into the entity's observable fields. It then wires click handlers that forward to the shared
 * `DeviceActionListener`. Device and channel rows also get a cover-image callback stored on the
 * entity. That callback loads through Glide on the UI thread, and only while the row view's tag
 * still points at that entity. Because the flags are read only while a row is bound, changing them
 * shows only after the rows are bound again.
 */
package com.dallatia.smartcam.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.common.glide.GlideImageLoader;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.callback.StringCallback;
import com.dallatia.smartcam.adapter.entity.ExpandableGroupItem;
import com.dallatia.smartcam.adapter.entity.HomeChannelItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.ui.home.DeviceActionListener;
import com.dallatia.smartcam.util.FileUtil;

import java.util.List;

public class HomeDeviceItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HomeDeviceItemAdapter.ItemViewHolder> {
    /**
     * When true, every device and NVR row is marked checked, its channel area is hidden and its
     * delete icon is shown.
     */
    public boolean editMode = false;
    /**
     * Copied into `playing` on device and channel rows; it also picks the device status text size,
     * 14sp when true and 18sp when false.
     */
    public boolean compactMode = false;
    /**
     * May be null; every click handler checks it and does nothing in that case.
     */
    public DeviceActionListener listener;
    /**
     * Built on this adapter in the constructor and handed each holder at the start of every bind.
     */
    public DraggableController draggableController;

    /**
     * Maps the item-type numbers the entities report to row layouts: 0 channel, 1 NVR, 2 IPC, 3
     * group.
     */
    public HomeDeviceItemAdapter(List data) {
        super(data);
        addItemType(1, R.layout.layout_home_item_nvr);
        addItemType(0, R.layout.layout_home_item_channel);
        addItemType(2, R.layout.layout_home_item_ipc);
        addItemType(3, R.layout.layout_home_item_group);
        draggableController = new DraggableController(this);
    }

    /**
     * Chooses the branch by the entity's runtime class, not its item type. An entity of none of
     * the four classes gets only the drag setup and no binding.
     */
    @Override
    public void convert(@NonNull ItemViewHolder holder, final MultiItemEntity object) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final MultiItemEntity item = (MultiItemEntity) object;
        // Runs for every row before any class branch, so recycled holders are always set up for
        // dragging.
        draggableController.initView(itemViewHolder);

        if (object instanceof HomeDeviceItem) {
            final HomeDeviceItem deviceItem = (HomeDeviceItem) object;
            ViewDataBinding binding = DataBindingUtil.bind(itemViewHolder.itemView);
            // 13 is the generated binding variable id of the item
            binding.setVariable(13, item);
            // Applies the bound values now rather than on the next frame, so the code below works
            // on a row already showing this item.
            binding.executePendingBindings();

            deviceItem.playing.set(compactMode);

            // Only the offline and play icon pairs are refreshed. For example,
            // `play_toolbar_offline_small` leads to `updateOfflineIcon`, while any other icon is
            // left unchanged.
            if (deviceItem.iconRes.get() == R.drawable.play_toolbar_offline_large ||
                    deviceItem.iconRes.get() == R.drawable.play_toolbar_offline_small) {
                deviceItem.updateOfflineIcon();
            } else if (deviceItem.iconRes.get() == R.drawable.play_toolbar_play_md ||
                    deviceItem.iconRes.get() == R.drawable.play_toolbar_play_sm) {
                deviceItem.updatePlayIcon();
            }
            // Calling `equals` on the literal means a null status text simply skips the hint
            // update.
            if ("Offline".equals(deviceItem.device.statusText.get())) {
                deviceItem.updateHintText();
            }

            // `checked` follows `editMode`, so entering edit mode checks every device row rather
            // than a selection.
            deviceItem.checked.set(editMode);

            // Edit mode swaps the channel area for the delete button; otherwise the item decides
            // its own channel visibility.
            if (deviceItem.checked.get()) {
                deviceItem.channelVisibility.set(View.GONE);
                deviceItem.editVisibility.set(View.VISIBLE);
            } else {
                deviceItem.updateChannelVisibility();
                deviceItem.editVisibility.set(View.GONE);
            }

            TextView tvStatus = itemViewHolder.itemView.findViewById(R.id.tv_status);
            if (compactMode) {
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            // The delete icon only asks the listener to confirm; nothing is removed from the list
            // here.
            itemViewHolder.itemView.findViewById(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.confirmDeleteDevice(deviceItem.device);
                    }
                }
            });
            // The connection state picks how dark the overlay is: black at alpha 0.2 when
            // connected and 0.6 when not. The channel check in between only changes what is
            // logged.
            if (deviceItem.device.connected.get()) {
                if (deviceItem.channel != null && deviceItem.channel.online.get()) {
                    Logger.info("HomeDeviceItemAdapter", "Device[%s] is Online, channel is online", deviceItem.device.dbDevice.devName);
                } else {
                    Logger.info("HomeDeviceItemAdapter", "Device[%s] is Online, chanenl is offline", deviceItem.device.dbDevice.devName);
                }
                Logger.info("HomeDeviceItemAdapter", "Device[%s] is Online, show the play icon", deviceItem.device.dbDevice.devName);
                itemViewHolder.setBackgroundColor(R.id.layout_offline, ColorUtils.setAlphaComponent(Color.BLACK, 0.2f));
            } else {
                Logger.info("HomeDeviceItemAdapter", "Device[%s] is Offline, show the offline icon", deviceItem.device.dbDevice.devName);
                itemViewHolder.setBackgroundColor(R.id.layout_offline, ColorUtils.setAlphaComponent(Color.BLACK, 0.6f));
            }

            // For an offline device, a refused login takes priority over an "Offline" status. For
            // an online device, "Connected" opens the channel and "Offline" goes to the offline
            // handler. Any other status does nothing.
            itemViewHolder.itemView.findViewById(R.id.layout_offline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (!deviceItem.device.connected.get()) {
                            if (deviceItem.device.loginFailed.get()) {
                                listener.showEditCredentialsDialog(deviceItem.device);
                            } else if ("Offline".equals(deviceItem.device.statusText.get())) {
                                // The "Offline" status leads to the same `addCardCamera` call
                                // whether or not the device is connected.
                                listener.addCardCamera(deviceItem.device);
                            }
                        } else {
                            if ("Connected".equals(deviceItem.device.statusText.get())) {
                                listener.onChannelClick(deviceItem.channel);
                            } else if ("Offline".equals(deviceItem.device.statusText.get())) {
                                listener.addCardCamera(deviceItem.device);
                            }
                        }

                    }
                }
            });

            // The settings icon passes the whole device, not the channel, to the menu.
            itemViewHolder.itemView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showDeviceSettingsMenu(deviceItem.device);
                    }
                }
            });

            Logger.info("HomeDeviceItemAdapter", "to setCoverImageChangedCallback");
            // Tags the row view with the item it now shows. The cover callback compares against
            // this tag, because a recycled view may be bound to a different item by the time the
            // callback runs.
            itemViewHolder.itemView.setTag(R.id.iv_cover, deviceItem);
            // Replaced on every bind, so the entity only ever notifies the callback made for its
            // latest row. `View.post` moves the Glide load onto the UI thread.
            deviceItem.coverListener = new StringCallback() {
                @Override
                public void onValueChanged(String value) {
                    itemViewHolder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the update if the row has since been bound to another item, so
                            // a stale path never overwrites the new item's cover.
                            if (itemViewHolder.itemView.getTag(R.id.iv_cover) != deviceItem) {
                                return;
                            }
                            Logger.debug("HomeDeviceItemAdapter", "adapterPosition: %d, layoutPosition:%d, onCoverChanged [%s] CoverFile changed, path: %s",
                                    itemViewHolder.getAdapterPosition(), itemViewHolder.getLayoutPosition(), deviceItem.device.dbDevice.devName, value);
                            GlideImageLoader.loadImage(itemViewHolder.itemView.getContext(), value, (ImageView) itemViewHolder.itemView.findViewById(R.id.iv_cover));
                        }
                    });
                }
            };
            // Fires once straight away with the current path, so the cover appears without waiting
            // for a change.
            deviceItem.coverListener.onValueChanged(deviceItem.coverPath.get());
        } else if (object instanceof HomeDeviceNvrItem) {
            // NVR rows take no `compactMode` and no icon refresh; they only react to edit mode,
            // group position and clicks.
            final HomeDeviceNvrItem nvrItem = (HomeDeviceNvrItem) object;
            ViewDataBinding binding = DataBindingUtil.bind(itemViewHolder.itemView);
            binding.setVariable(13, item);
            binding.executePendingBindings();

            nvrItem.checked.set(editMode);

            if (nvrItem.checked.get()) {
                nvrItem.channelVisibility.set(View.GONE);
                nvrItem.editVisibility.set(View.VISIBLE);
            } else {
                // Outside edit mode, the channel area shows only when the device has at least one
                // channel.
                if (nvrItem.device.channels.isEmpty()) {
                    nvrItem.channelVisibility.set(View.GONE);
                } else {
                    nvrItem.channelVisibility.set(View.VISIBLE);
                }
                nvrItem.editVisibility.set(View.GONE);
            }
            // Only the group at index 0 hides its content. Any other index, including -1 when the
            // group is not in the repository, shows it.
            int index = GroupRepository.INSTANCE.groups.indexOf(nvrItem.deviceData);
            if (index == 0) {
                nvrItem.setContentVisible(false);
            } else {
                nvrItem.setContentVisible(true);
            }
            itemViewHolder.itemView.findViewById(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.confirmDeleteDevice(nvrItem.device);
                    }
                }
            });
            itemViewHolder.itemView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showDeviceSettingsMenu(nvrItem.device);
                    }
                }
            });

            itemViewHolder.itemView.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Play opens the device preview, split from channel 0.
                        listener.previewDevice(nvrItem.device);
                    }
                }
            });

            // Passes both the group data and this row item, so the listener can reorder the
            // repository and the list.
            itemViewHolder.itemView.findViewById(R.id.iv_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.moveGroupToTop(nvrItem.deviceData, nvrItem);
                    }
                }
            });

            itemViewHolder.itemView.findViewById(R.id.layout_offline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This overlay reacts only while the device is offline, and a refused login is
                    // checked before the "Offline" status.
                    if (listener != null && !nvrItem.device.connected.get()) {
                        if (nvrItem.device.loginFailed.get()) {
                            listener.showEditCredentialsDialog(nvrItem.device);
                        } else if ("Offline".equals(nvrItem.device.statusText.get())) {
                            listener.addCardCamera(nvrItem.device);
                        }
                    }
                }
            });
        } else if (object instanceof HomeChannelItem) {
            // Channel rows bind like device rows but refresh only play icons, with no offline icon
            // or edit-mode handling.
            final HomeChannelItem channelItem = (HomeChannelItem) object;
            ViewDataBinding binding = DataBindingUtil.bind(itemViewHolder.itemView);
            binding.setVariable(13, item);
            binding.executePendingBindings();

            channelItem.playing.set(compactMode);

            if (channelItem.iconRes.get() == R.drawable.play_toolbar_play_md ||
                    channelItem.iconRes.get() == R.drawable.play_toolbar_play_sm) {
                channelItem.updatePlayIcon();
            }

            // When the channel reports long power supply available, a warning is logged and the
            // cover files are looked up by the device's database id and the channel name.
            if (channelItem.channel.isLongPowerSupplyAvailable()) {
                Logger.warn("HomeDeviceItemAdapter", "Channel [%s] is Not Paired", channelItem.channel.channelName.get());
                itemViewHolder.itemView.getContext();
                FileUtil.findCoverFiles(channelItem.channel.device.dbDevice.id, channelItem.channel.channelName.get());
            }
            // Runs after the icon update above, so `refresh` sees the icon already chosen for this
            // bind.
            channelItem.refresh();
            // Pairing takes priority over opening. An online channel opens only when pairing is
            // not needed, and an offline one ignores the tap.
            itemViewHolder.itemView.findViewById(R.id.layout_offline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (channelItem.channel.isLongPowerSupplyAvailable()) {
                            listener.pairChannel(channelItem.channel.device, channelItem.channel);
                        } else if (channelItem.channel.online.get()) {
                            listener.onChannelClick(channelItem.channel);
                        }
                    }

                }
            });

            // Uses the same tag-and-post cover pattern as device rows, keyed on the channel item
            // and logging the parent device's name.
            itemViewHolder.itemView.setTag(R.id.iv_cover, channelItem);
            channelItem.coverListener = new StringCallback() {
                @Override
                public void onValueChanged(String value) {
                    itemViewHolder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemViewHolder.itemView.getTag(R.id.iv_cover) != channelItem) {
                                return;
                            }
                            Logger.debug("HomeDeviceItemAdapter", "adapterPosition: %d, layoutPosition:%d, onCoverChanged [%s] CoverFile changed, path: %s",
                                    itemViewHolder.getAdapterPosition(), itemViewHolder.getLayoutPosition(), channelItem.channel.device.dbDevice.devName, value);
                            GlideImageLoader.loadImage(itemViewHolder.itemView.getContext(), value, (ImageView) itemViewHolder.itemView.findViewById(R.id.iv_cover));
                        }
                    });
                }
            };
            channelItem.coverListener.onValueChanged(channelItem.coverPath.get());
        } else if (object instanceof ExpandableGroupItem) {
            // Group rows apply the same index-0 rule as NVR rows and wire only the move-to-top
            // button.
            final ExpandableGroupItem groupItem = (ExpandableGroupItem) object;
            ViewDataBinding binding = DataBindingUtil.bind(itemViewHolder.itemView);
            binding.setVariable(13, item);
            binding.executePendingBindings();
            int index = GroupRepository.INSTANCE.groups.indexOf(groupItem.deviceData);
            Logger.debug("HomeDeviceItemAdapter", "ipc group index: " + index);
            if (index == 0) {
                groupItem.setContentVisible(false);
            } else {
                groupItem.setContentVisible(true);
            }
            itemViewHolder.itemView.findViewById(R.id.iv_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.moveGroupToTop(groupItem.deviceData, groupItem);
                    }
                }
            });
        }
    }

    /**
     * Holder type named in the adapter's generic parameter; it adds nothing to `BaseViewHolder`.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
