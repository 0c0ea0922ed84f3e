/*
 * Builds and shows alert dialogs from plain strings through Dialogs.AlertDialogBuilder. Every
 * showDialog overload funnels into createDialog. createDialog skips any empty title, message or
 * button text, passes -1 as the selected button, attaches the listener if it is non-null and
 * returns the dialog from builder.show(). The overloads differ in which texts default to "" and in
 * how cancellation is set.
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dallatia.smartcam.widget.dialog.Dialogs.AlertDialogBuilder;
import com.dallatia.smartcam.widget.dialog.Dialogs.ButtonClickListener;

public final class DialogFactory {


    /**
     * The boolean reaches createDialog as its cancelable argument; with the empty title, no title
     * is set.
     */
    public static Dialog showDialog(FragmentActivity activity, String message, String positiveButton, String negativeButton, boolean canceledTouchOutside, ButtonClickListener listener) {

        return showDialogInternal(activity, "", message, positiveButton, negativeButton, canceledTouchOutside, listener);
    }

    /**
     * Goes through the titled overload, so the dialog is cancelable but is not cancelled by a
     * touch outside.
     */
    public static Dialog showDialog(FragmentActivity activity, String message, String positiveButton, String negativeButton, ButtonClickListener listener) {

        return showDialog(activity, "", message, positiveButton, negativeButton, listener);
    }

    /**
     * Shows only a positive button: the empty negative text makes createDialog skip
     * setNegativeButton.
     */
    public static Dialog showDialog(FragmentActivity activity, String message, String positiveButton, boolean canceledTouchOutside, ButtonClickListener listener) {

        return showDialogInternal(activity, "", message, positiveButton, "", canceledTouchOutside, listener);
    }

    public static Dialog showDialog(FragmentActivity activity, String message, String positiveButton, ButtonClickListener listener) {

        return showDialog(activity, "", message, positiveButton, "", listener);
    }

    private static Dialog showDialogInternal(FragmentActivity activity, String title, String message, String positiveButton, String negativeButton, boolean canceledTouchOutside, ButtonClickListener listener) {

        return createDialog(activity, title, message, positiveButton, negativeButton, -1, canceledTouchOutside, listener);
    }

    public static Dialog showDialog(FragmentActivity activity, String title, String message, String positiveButton, String negativeButton, ButtonClickListener listener) {

        // Built cancelable, then setCanceledOnTouchOutside(false), so back still closes the dialog
        // but an outside touch does not.
        Dialog dialog = createDialog(activity, title, message, positiveButton, negativeButton, -1, true, listener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Each text is optional: TextUtils.isEmpty treats null and "" alike, so passing either leaves
     * that part unset.
     */
    public static Dialog createDialog(FragmentActivity activity, final String title, final String message, final String positiveButtonText, final String negativeButtonText, final int selectedButton, final boolean cancelable,
                                      final ButtonClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText);
        }

        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText);
        }

        builder.setButtonSelected(selectedButton);

        // A null listener leaves builder.listener as the builder set it, instead of overwriting it
        // with null.
        if (listener != null) {
            builder.listener = listener;
        }
        builder.setCancelable(cancelable);

        // show() both displays the dialog and returns it, so callers always get a dialog that is
        // already on screen.
        return builder.show();
    }
}
