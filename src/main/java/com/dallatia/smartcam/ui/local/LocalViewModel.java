/*
 * Builds the local settings rows from the local_config_values array, in array order, reading
 * stored switch states and chosen values from preferences. Switch rows (lock screen, fingerprint
 * verify, stream info) use the type2 layout and carry a checked state. All other rows use the
 * plain layout and carry a subtitle from resolveValue, which maps a stored stream-type or
 * aspect-ratio index to display text. refreshItem re-resolves that subtitle after
 * LocalConfigActivity has stored a new index.
 */
package com.dallatia.smartcam.ui.local;

import android.content.Context;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.model.ListItem;
import com.dallatia.smartcam.util.FingerprintUtil;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocalViewModel extends BaseViewModel {
    /**
     * The activity passed in by LocalFragment, used for resources and preference reads while
     * building rows.
     */
    private Context context;

    /**
     * Public and filled in place, because LocalFragment's adapter holds this same list instance.
     */
    public List<ListItem> items = new ArrayList<>();

    public LocalViewModel(Context context) {
        this.context = context;
        loadConfigItems();
    }

    private void loadConfigItems() {
        // Clearing first keeps a rebuild from appending duplicate rows.
        items.clear();
        String[] configValues = context.getResources().getStringArray(R.array.local_config_values);
        boolean isLockScreen = PreferenceHelper.getBoolean(context, "configLockScreen", false);
        boolean isFingerprintVerifyOn = PreferenceHelper.getBoolean(context, "configFingerprintVerifyOn", false);
        boolean enableStreamInfo = PreferenceHelper.getBoolean(context, "enableStreamInfo", false);

        for (String value : configValues) {
            ListItem listItem = null;

            if (context.getString(R.string.IDS_LOCALSETTING_LOCKED_SCREEN).equals(value)) {
                listItem = new ListItem(value, R.layout.local_recycle_item_type2);
                listItem.checked.set(isLockScreen);
            } else if (context.getString(R.string.IDS_LOCAL_SETTING_FINGERPRINT_VERIFY).equals(value)) {
                // Without fingerprint hardware, listItem stays null and the null check below
                // leaves the row out.
                if (FingerprintUtil.isFingerprintAvailable(context)) {
                    listItem = new ListItem(value, R.layout.local_recycle_item_type2);
                    listItem.checked.set(isFingerprintVerifyOn);
                }
            } else if (context.getString(R.string.IDS_LOCAL_SETTING_ENABLE_STREAM_INFO).equals(value)) {
                // The stream info row is likewise left out unless the current environment is a
                // debug build, the only one whose live view shows stream info.
                if (EnvironmentHolder.current.isDebugBuild()){

                    listItem = new ListItem(value, R.layout.local_recycle_item_type2);
                    listItem.checked.set(enableStreamInfo);
                }
            } else {

                // Every remaining title becomes a plain row; titles other than video quality and
                // aspect ratio get an empty subtitle from resolveValue.
                if (context.getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY).equals(value)) {
                    listItem = new ListItem(value, R.layout.local_recycle_item);
                    listItem.subtitle.set(resolveValue(context, value));
                } else {
                    listItem = new ListItem(value, R.layout.local_recycle_item);
                    listItem.subtitle.set(resolveValue(context, value));
                }
            }
            if (listItem != null) {
                items.add(listItem);
            }
        }
    }

    /**
     * Reads both preferences on every call and maps the index for whichever title matches. For
     * example, an unset aspect ratio defaults to 1 and yields the second live_video_size_values
     * entry. An index outside 0–2, or any other title, returns "".
     */
    private static String resolveValue(Context context, String value) {
        String subtitle = "";
        // The default stream type comes from the current environment, the same default
        // LocalConfigActivity and LocalConfigFragment use, so the subtitle and the checked row
        // agree before any value is stored.
        int maxStreamTypeValue = PreferenceHelper.getInt(context, "configMaxSizeStreamType", EnvironmentHolder.current.getDefaultStreamType());
        int videoAspectRatioValue = PreferenceHelper.getInt(context, "configVideoAspectRatio", 1);
        if (value.equals(context.getResources().getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY))) {
            switch (maxStreamTypeValue) {
                case 0:
                    subtitle = context.getResources().getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY_DEFAULT_HD);
                    break;
                case 1:
                    subtitle = context.getResources().getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY_DEFAULT_NORMAL);
                    break;
                case 2:
                    subtitle = context.getResources().getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY_REMEMBER_SELECTED);
                    break;
            }
        } else if (value.equals(context.getResources().getString(R.string.IDS_LOCALSETTING_VIDEO_ASPECT_RATIO))) {
            // Case 2 reads index 2, so this array needs at least three entries.
            String[] liveVideoSizeValues = context.getResources().getStringArray(R.array.live_video_size_values);
            switch (videoAspectRatioValue) {
                case 0:
                    subtitle = liveVideoSizeValues[0];
                    break;
                case 1:
                    subtitle = liveVideoSizeValues[1];
                    break;
                case 2:
                    subtitle = liveVideoSizeValues[2];
                    break;
            }
        }
        return subtitle;
    }


    /**
     * Updates every row whose title equals the given one; a title with no match changes nothing.
     * The application instance replaces the stored context for resource and preference reads.
     */
    public final void refreshItem(String title) {
        for (ListItem item : items) {
            if (item.title.get().equals(title)) {
                item.subtitle.set(resolveValue(DallaTiaApplication.getInstance(), Objects.requireNonNull(item.title.get())));
            }
        }
    }
}
