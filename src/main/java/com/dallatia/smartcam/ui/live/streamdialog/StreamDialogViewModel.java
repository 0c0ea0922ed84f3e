/*
 * Holds data-bound state for a stream selection dialog: three selection flags, three enable flags,
 * a general enabled flag and four colour fields. updateStreamSelection sets exactly one selection
 * flag for a known stream type and leaves all three unchanged for anything else, including null.
 * saveStream hands the chosen type to the session's query handler. confirm asks listener to
 * refresh, so listener must be assigned before it is called.
 */
package com.dallatia.smartcam.ui.live.streamdialog;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.SessionManager;

import org.json.JSONException;

public final class StreamDialogViewModel {

    public final ObservableBoolean enableMain = new ObservableBoolean(true);
    public final ObservableBoolean enableSub = new ObservableBoolean(true);
    public final ObservableBoolean enableMobile = new ObservableBoolean(true);

    public final ObservableBoolean isMainStream = new ObservableBoolean(false);
    public final ObservableBoolean isSubStream = new ObservableBoolean(false);
    public final ObservableBoolean isMobileStream = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    /**
     * All four colours start as item_text_color, resolved from the constructor's context, and this
     * class never changes them.
     */
    public final ObservableField<Integer> mainColor;
    public final ObservableField<Integer> subColor;
    public final ObservableField<Integer> mobileColor;
    public final ObservableField<Integer> textColor;
    public int streamMode;
    public StreamDialogListener listener;
    /**
     * Injected by the factory; while it is null, saveStream returns without doing anything.
     */
    public SessionManager settings;
    /**
     * The constructor's context is used only to resolve the colours; the factory then replaces it
     * with a second provided context.
     */
    public Context context;

    public StreamDialogViewModel(Context context) {
        this.context = context;
        mainColor = new ObservableField<>(this.context.getResources().getColor(R.color.item_text_color));
        subColor = new ObservableField<>(this.context.getResources().getColor(R.color.item_text_color));
        mobileColor = new ObservableField<>(this.context.getResources().getColor(R.color.item_text_color));
        textColor = new ObservableField<>(this.context.getResources().getColor(R.color.item_text_color));
    }

    /**
     * Example: SubStream leaves only isSubStream true, and the other two flags are set false.
     */
    public final void updateStreamSelection(DeviceEnums.StreamType streamType) {
        if (DeviceEnums.StreamType.MainStream == streamType) {
            isMainStream.set(true);
            isSubStream.set(false);
            isMobileStream.set(false);
        } else if (DeviceEnums.StreamType.SubStream == streamType) {
            isMainStream.set(false);
            isSubStream.set(true);
            isMobileStream.set(false);
        } else if (DeviceEnums.StreamType.MobileStream == streamType) {
            isMainStream.set(false);
            isSubStream.set(false);
            isMobileStream.set(true);
        }
    }

    /**
     * Does nothing without a SessionManager. A missing stream controller only shows a save-failed
     * toast. JSON errors are logged and also show a save-failed toast.
     */
    public final void saveStream(DeviceEnums.StreamType streamType) {
        if (settings == null) {
            return;
        }
        try {
            // handleQuery can throw the checked JSONException, which the catch below turns into
            // the failure toast.
            if (settings.queryHandler != null) {
                settings.queryHandler.handleQuery(streamType);
            } else {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }

    public final void confirm() {
        listener.onRefresh();
    }
}
