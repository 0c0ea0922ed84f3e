/*
 * Fingerprint check callback for a switch row: success marks the item checked and stores
 * configFingerprintVerifyOn as true, while failure only turns the switch back off, leaving the
 * item and preference unchanged.
 */
package com.dallatia.smartcam.model;

import android.content.Context;
import android.widget.CompoundButton;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.ui.fingerprint.AuthListener;

public final class ListItemAuthListener implements AuthListener {
    final ListItem listItem;
    final Context context;
    final CompoundButton button;

    public ListItemAuthListener(ListItem listItem, Context context, CompoundButton button) {
        this.listItem = listItem;
        this.context = context;
        this.button = button;
    }

    @Override
    public final void onSuccess() {
        listItem.checked.set(true);
        PreferenceHelper.put(context, "configFingerprintVerifyOn", true);
    }

    @Override
    public final void onError() {
        button.setChecked(false);
    }
}
