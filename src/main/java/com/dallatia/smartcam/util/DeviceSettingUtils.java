/*
 * Builds the remote-settings menu for a camera device and sends each menu tap to the matching
 * settings screen, passing the device's database id as the "device_key" extra. Online state is
 * checked twice: once before the menu is built, and again on each tap, because the menu can stay
 * open while the connection drops. Also holds small formatting helpers: an event type to timebar
 * color map, a storage size formatter, and a check for whether a Wi-Fi capabilities string
 * describes an open network.
 */
package com.dallatia.smartcam.util;

import android.app.Dialog;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.EventSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.GeneralSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.LiveVideoSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.RECSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.WifiManagerActivity;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuDialog;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备相关的一些工具方法
 */
public final class DeviceSettingUtils {

    /**
     * 创建设备设置菜单，设备离线时返回 null
     */
    public static SettingMenuDialog.SettingMenuBuilder showSettingMenu(final FragmentActivity activity, final DeviceViewModel device) {
        // Callers must null-check the result; this toast is the only feedback the user gets when
        // the device is offline.
        if (!isDeviceOnline(device)) {
            ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
            return null;
        }

        final List<SettingMenuItem> items = new ArrayList<>();

        SettingMenuItem itemGeneral = new SettingMenuItem(R.drawable.setting_view_general, R.string.IDS_REMOTE_SETTING_GENERAL);
        // The general entry's selected flag mirrors firmwareUpgradable, and the recording entry's
        // flag below mirrors hddAbnormal, so those two entries carry device status.
        itemGeneral.selected = device.firmwareUpgradable;
        items.add(itemGeneral);
        items.add(new SettingMenuItem(R.drawable.setting_view_video, R.string.IDS_REMOTE_SETTING_VIDEO));
        items.add(new SettingMenuItem(R.drawable.setting_view_event, R.string.IDS_REMOTE_SETTING_EVENT));

        // The Wi-Fi entry exists only for IPC devices, so the entries after it shift by one
        // between device types; the tap handler therefore dispatches on the title resource, not on
        // position.
        if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            items.add(new SettingMenuItem(R.drawable.setting_view_wifi, R.string.IDS_REMOTE_SETTING_WIFI));
        }

        SettingMenuItem itemRec = new SettingMenuItem(R.drawable.setting_view_rec, R.string.IDS_REMOTE_SETTING_REC);
        itemRec.selected = device.hddAbnormal;
        items.add(itemRec);
        items.add(new SettingMenuItem(R.drawable.setting_view_notification, R.string.IDS_REMOTE_SETTING_NOTIFICATION));

        SettingMenuDialog.SettingMenuBuilder builder = new SettingMenuDialog.SettingMenuBuilder(activity)
                .setTitle(device == null ? "" : (String) device.deviceName.get());
        // The listener reads this same items list, so a tapped position resolves to the entry
        // shown at that position.
        builder.adapter.setNewData(items);
        builder.listener = new SettingMenuDialog.MenuListener() {
                    @Override
                    public void onDismiss(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onItemSelected(int position) {
                        // Re-checked at tap time because the device may have disconnected after
                        // the menu was built.
                        if (!isDeviceOnline(device)) {
                            ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                            return;
                        }

                        Intent intent = new Intent();

                        // Example: on a non-IPC device, position 3 yields IDS_REMOTE_SETTING_REC,
                        // while on an IPC device position 3 yields the Wi-Fi title.
                        switch (items.get(position).titleRes.get()) {
                            case R.string.IDS_REMOTE_SETTING_GENERAL:
                                intent.setClass(activity, GeneralSettingActivity.class);
                                break;
                            case R.string.IDS_REMOTE_SETTING_VIDEO:
                                // Video and event settings are refused when every channel is
                                // unpaired; general, recording, notification and Wi-Fi open
                                // regardless.
                                if (device.allChannelsUnpaired()) {
                                    ToastUtils.showLong(R.string.IDS_DEVICE_CHANNEL_NOT_PAIR);
                                    return;
                                }
                                intent.setClass(activity, LiveVideoSettingActivity.class);
                                break;
                            case R.string.IDS_REMOTE_SETTING_EVENT:
                                if (device.allChannelsUnpaired()) {
                                    ToastUtils.showLong(R.string.IDS_DEVICE_CHANNEL_NOT_PAIR);
                                    return;
                                }
                                intent.setClass(activity, EventSettingActivity.class);
                                break;
                            case R.string.IDS_REMOTE_SETTING_REC:
                                intent.setClass(activity, RECSettingActivity.class);
                                break;
                            case R.string.IDS_REMOTE_SETTING_NOTIFICATION:
                                intent.setClass(activity, NotificationSettingActivity.class);
                                break;
                            case R.string.IDS_REMOTE_SETTING_WIFI:
                                intent.setClass(activity, WifiManagerActivity.class);
                                break;
                        }
                        // Every target screen receives the same extra: the device's database id
                        // under "device_key".
                        intent.putExtra("device_key", device.dbDevice.id);
                        ActivityUtils.startActivity(intent);
                    }
                };
        // With autoDismiss off, a tap leaves the menu open; closing is left to the listener's
        // onDismiss.
        builder.autoDismiss = false;
        return builder;
    }

    /**
     * True only for a non-null device whose connected flag is set.
     */
    static boolean isDeviceOnline(final DeviceViewModel device) {
        return device != null && device.connected.get();
    }

    @ColorRes
    public static int getTimeBarColor(String type) {
        int color = R.color.timebar_time_color_audio;
        switch (type) {
            case "Motion":
                color = R.color.timebar_time_color_motion;
                break;
            case "Normal":
                color = R.color.timebar_time_color_normal;
                break;
            case "Human":
                color = R.color.timebar_time_color_human;
                break;
            case "IO":
                color = R.color.timebar_time_color_io;
                break;
            case "Pir":
                color = R.color.timebar_time_color_pir;
                break;
            case "Smart":
                color = R.color.timebar_time_color_intell;
                break;
            case "Audio":
            case "SoundDetection":
                color = R.color.timebar_time_color_audio;
                break;
            // Unrecognized types fall back to the normal color, and Audio and SoundDetection share
            // one color.
            default:
                color = R.color.timebar_time_color_normal;
                break;
        }
        return color;
    }

    /**
     * @param size 原来的单位大小
     * @param unit size的单位 即是M/MB还是G/GB
     * @return 格式化后的size大小（带单位）
     */
    public static String formatSize(long size, String unit) {
        // An empty or null unit is treated as KB. MB and KB sizes print as megabytes with at most
        // one decimal and switch to gigabytes at 1024.
        unit = com.blankj.utilcode.util.StringUtils.isEmpty((CharSequence) unit) ? "KB" : unit;
        DecimalFormat df = new DecimalFormat("#.#");
        switch (unit) {
            case "GB":
                // GB values get a bare "G" suffix with no scaling; the default branch appends the
                // caller's own unit text to the raw number.
                return size + "G";
            case "MB":
                // Example: 1536 MB is at least 1024, so 1536/1024 = 1.5 prints "1.5G", while 500
                // MB prints "500M".
                if (size >= 1024)
                    return df.format(size / 1024d) + "G";
                return df.format(size) + "M";
            case "KB":
                // Example: 2048 KB gives kbSize 2.0 and prints "2M"; 3145728 KB gives kbSize
                // 3072.0, which is at least 1024, so it prints "3G".
                double kbSize = size / 1024d;
                if (kbSize >= 1024d)
                    return df.format(kbSize / 1024d) + "G";
                return df.format(kbSize) + "M";
            default:
                return size + unit;
        }
    }

    /**
     * 获取WIFI信息时需要用到的功能方法
     */
    public static boolean isOpenNetwork(String capabilities) {
        //[WPA2-PSK-CCMP][ESS]， [WPA-PSK-CCMP+TKIP][ESS]   WPA
        //[WPA2-EAP-CCMP+TKIP][ESS] 一般是WPA
        //[WEP][ESS]                WEP
        //[ESS]                     无密码 open
        if (capabilities.contains("WEP")) {
            return false;
        } else if (capabilities.contains("PSK")) {
            return false;
        } else if (capabilities.contains("EAP")) {
            return false;
        }
        // Matching is by substring, so the order of the checks does not change the result; any
        // string without the WEP, PSK or EAP markers is reported open.
        return true;
    }

}
