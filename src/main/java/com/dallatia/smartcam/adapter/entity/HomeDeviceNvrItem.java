/*
 * Backs an expandable NVR row in the home device list, with HomeChannelItem children, by turning
 * the wrapped DeviceViewModel's status string into observable fields that a data-binding layout
 * reads. The constructor paints the current status once. It then registers one callback on the
 * device's connected flag and a second, shared callback on its statusText and upgradeProgress.
 * Status and progress changes run through updateConnectStatus, which sets the visibility fields,
 * icon and status text, and are then reported to statusListener. Connection changes only notify
 * listener. release removes all three registrations, and finalize calls it as well.
 */
package com.dallatia.smartcam.adapter.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.ResourceStrings;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.callback.ActionCallback;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.Locale;

/**
 * 首页设备列表中NVR类型数据的item
 */
public final class HomeDeviceNvrItem extends AbstractExpandableItem<HomeChannelItem> implements DisplayItem {
    private static final String TAG = "HomeItemDeviceNVR";

    /**
     * Starts with connecting shown and the other two gone; among these three, updateConnectStatus
     * changes only offlineVisibility.
     */
    public final ObservableInt connectingVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt connectedVisibility = new ObservableInt(View.GONE);
    public final ObservableInt offlineVisibility = new ObservableInt(View.GONE);

    /**
     * updateConnectStatus drives channelVisibility and hintVisibility; only setContentVisible
     * drives contentVisibility.
     */
    public final ObservableInt channelVisibility = new ObservableInt(View.GONE);
    public final ObservableInt hintVisibility = new ObservableInt(View.GONE);
    public final ObservableInt contentVisibility = new ObservableInt(View.VISIBLE);

    /**
     * Set only in the Connected case, where the playing flag picks the small or medium play
     * drawable.
     */
    public final ObservableInt iconRes = new ObservableInt(); // image src resource
    /**
     * Typed as CharSequence so it can hold the size spans built by updateTipText as well as plain
     * strings.
     */
    public final ObservableField<CharSequence> statusText = new ObservableField<>("");
    /**
     * Read only when the icon and tip text are built, so changing it has no visible effect until
     * the next status update.
     */
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableInt maxLines = new ObservableInt(2);
    /** Shows the delete icon while the list is in edit mode: the row binds it as connectedVisibility. */
    public final ObservableInt editVisibility = connectedVisibility;
    private Observable.OnPropertyChangedCallback connectedCallback;
    private Observable.OnPropertyChangedCallback statusCallback;

    public DeviceGroup deviceData;
    public DeviceViewModel device;

    public ActionCallback listener;
    /**
     * statusListener gets the status string after every statusText or upgradeProgress change,
     * while listener is only told that connected changed.
     */
    public StatusChangeListener statusListener;

    public HomeDeviceNvrItem(DeviceViewModel viewModel) {
        this.device = viewModel;
        // Paints the current status before any callback exists, so the row is correct even if the
        // status never changes; viewModel must be non-null.
        updateConnectStatus(device.statusText.get());
        Logger.info(TAG, "init addPropertyChanged");
        connectedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Logger.debug(TAG, "Device(%s).isConnected has changed, isConnected: %b", device.dbDevice.devName, device.connected.get());
                // 通知NVR连接状态已改变
                if (listener != null) {
                    // listener is checked on each change, so it can be assigned after
                    // construction.
                    listener.onTriggered();
                }
            }
        };
        device.connected.addOnPropertyChangedCallback(connectedCallback);
        statusCallback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // One callback serves two observables, so the sender decides the work; a status
                // change always repaints.
                if (sender.equals(device.statusText)) {
                    updateConnectStatus(device.statusText.get());
                } else if (sender.equals(device.upgradeProgress) && "firmware downloading".equals(device.statusText.get())) {
                    updateConnectStatus(device.statusText.get());
                }

                Logger.debug(TAG, "mConnStatusPropertyChangedCallback##onPropertyChanged");
			    // NVR状态已经改变
			    if (statusListener != null) {
				    // This also runs on progress ticks, with the status string unchanged.
				    statusListener.onStatusChanged(device.statusText.get());
			    }
            }
        };
        device.statusText.addOnPropertyChangedCallback(statusCallback);
        device.upgradeProgress.addOnPropertyChangedCallback(statusCallback);
    }

    /**
     * Maps the status string to four cases: Connecting, Offline, Connected, and any other value,
     * which shows a message from getStatusText.
     */
    private void updateConnectStatus(String status) {
        Logger.info(TAG, "connect status: %s", status);
        // Connecting shows the offline indicator and the channel area, hides the hint and clears
        // the text.
        if ("Connecting".equals(status)) {
            offlineVisibility.set(View.VISIBLE);

            channelVisibility.set(View.VISIBLE);
            hintVisibility.set(View.GONE);
            statusText.set("");
        } else if ("Offline".equals(status)) {
            offlineVisibility.set(View.GONE);
            channelVisibility.set(View.VISIBLE);
            hintVisibility.set(View.VISIBLE);
            updateTipText();
        } else if (!"Password error".equals(status) && "Connected".equals(status)) {
            offlineVisibility.set(View.GONE);
            channelVisibility.set(View.GONE);
            hintVisibility.set(View.GONE);
            updatePlayIcon();
            statusText.set("");
        } else {
            offlineVisibility.set(View.GONE);
            channelVisibility.set(View.VISIBLE);
            hintVisibility.set(View.VISIBLE);
            statusText.set(getStatusText(status));
        }
    }

    private void updatePlayIcon() {
        if (playing.get()) {
            iconRes.set(R.drawable.play_toolbar_play_sm);
        } else {
            iconRes.set(R.drawable.play_toolbar_play_md);
        }
    }

    /**
     * Splits the tip at its first newline into two sizes in dip: 18 then 14 when idle, 14 then 12
     * while playing. The newline itself is left outside both spans. If there is no newline, no
     * span is set and the text shows at the view's own size.
     */
    private void updateTipText() {
        String hint = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_CHECK_POWER_AND_NET);
        Spannable spannableString = new SpannableString(hint);
        int i = hint.indexOf("\n");
        if (i != -1) {
            spannableString.setSpan(new AbsoluteSizeSpan(playing.get() ? 14 : 18, true), 0, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(playing.get() ? 12 : 14, true), i + 1, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        statusText.set(spannableString);
    }

    /**
     * Returns an empty string for Connecting, Connected and Offline, a resource string for each
     * known error, and the generic error for any other value. A switch on a String needs status to
     * be non-null, or it throws NullPointerException.
     */
    private CharSequence getStatusText(String status) {
        CharSequence text;
        switch (status) {
            case "Connecting":
                text = "";
                break;
            case "Connected":
                text = "";
                break;
            case "Offline":
                text = "";
                break;
            case "User logined":
                text = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_LOGINED);
                break;
            case "Password error":
                text = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_ERROR);
                break;
            case "No permissions":
                text = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_NO_PERMISSION);
                break;
            case "Max user":
                text = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_MAX);
                break;
            case "forbidden ip":
                text = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_IP_ILLEGAL);
                break;
            case "rebooting":
                text = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_REBOOTING);
                break;
            case "firmware downloading":
                // With a progress of 45, this gives the updating text followed by "(45)%"; the %%
                // produces the literal percent sign.
                text = String.format(Locale.getDefault(), "%s(%d)%%", ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_UPDATING), device.upgradeProgress.get());
                break;
            case "Upgrade failed":
                text = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DOWNLOAD_FAILED);
                break;
            case "Unknown error":
            default:
                text = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_ERROR);
                break;
        }
        return text;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        Logger.info(TAG, "finalize");
        // Also removes the device registrations during finalization.
        release();
    }

    /**
     * Removes the registrations made on the device in the constructor; the home list calls it when
     * it drops the item, since the device keeps the item alive until then. Removal matches by
     * callback object, so the same instances registered in the constructor are passed here.
     */
    public final void release() {
        device.connected.removeOnPropertyChangedCallback(connectedCallback);
        device.statusText.removeOnPropertyChangedCallback(statusCallback);
        device.upgradeProgress.removeOnPropertyChangedCallback(statusCallback);
    }

    @Override
    public final int getItemType() {
        // Type 1 is what tells the multi-type adapter that this is an NVR row, as opposed to a
        // group row (3).
        return 1;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

	@Override
	public final String getItemKey() {
		// Joins the type with the device uuid. For example, type 1 and uuid "ab12" give "1ab12",
		// so there is one key per device uuid.
		return getItemType() + device.dbDevice.uuid;
	}

    /**
     * 设置NVR展开的子项内容是否可见
     */
    public final void setContentVisible(boolean visible) {
        // Only contentVisibility changes here; the connection-driven fields are left as they are.
        if (visible) {
            contentVisibility.set(View.VISIBLE);
        } else {
            contentVisibility.set(View.GONE);
        }
    }

    /**
     * state changed listener
     */
	public interface StatusChangeListener {
		void onStatusChanged(String status);
	}

}
