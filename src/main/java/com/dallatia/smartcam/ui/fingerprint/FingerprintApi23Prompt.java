/*
 * Runs a fingerprint check on API 23 and later through FingerprintManagerCompat, showing progress
 * in a FingerprintDialog. The dialog and the cancellation signal are linked both ways: dismissing
 * the dialog cancels the scan, and cancelling the signal dismisses the dialog. A single
 * AuthCallback updates the dialog title for each scan event. It calls the listener's onError on an
 * error, or onSuccess 300 ms after a match. Each authenticate call replaces the dialog, listener
 * and signal fields that the callback reads.
 */
package com.dallatia.smartcam.ui.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.dallatia.smartcam.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class FingerprintApi23Prompt implements FingerprintPrompt {

    private Activity activity;
    FingerprintDialog dialog;
    /**
     * Either the signal the caller supplied or, when it passed null, a new one created in
     * authenticate.
     */
    CancellationSignal cancellationSignal;
    AuthListener listener;
    private FingerprintManagerCompat manager;
    /**
     * One callback serves every authenticate call. It reads the dialog and listener fields, so
     * events always go to the most recent call.
     */
    private FingerprintManagerCompat.AuthenticationCallback callback = new AuthCallback();

    public FingerprintApi23Prompt(Activity activity) {
        this.activity = activity;
        // The manager is created eagerly here; getManager still falls back to creating one if the
        // field is null.
        manager = getManager(activity);
    }

    /**
     * The listener and dialog are assigned before the scan starts, so the callback finds them when
     * it fires.
     */
    @Override
    public final void authenticate(@Nullable CancellationSignal cancel, @NonNull AuthListener callback) {
        this.listener = callback;
        this.dialog = new FingerprintDialog(activity);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                // The isCanceled check stops a loop: the signal's cancel listener dismisses the
                // dialog, and that dismissal calls back here.
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }
        });
        // Left empty because cancelling a dialog also dismisses it, and the dismiss listener
        // already cancels the scan.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
            }
        });
        this.dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismissing the dialog triggers the dismiss listener, which cancels the scan.
                dialog.dismiss();
            }
        });
        this.dialog.show();
        // A null argument gets a fresh signal, so the scan and dialog are always linked to some
        // signal.
        cancellationSignal = cancel;
        if (cancellationSignal == null) {
            cancellationSignal = new CancellationSignal();
        }
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public final void onCancel() {
                dialog.dismiss();
            }
        });
        try {
            // No crypto object, flags 0 and no handler. Any exception is only printed, and the
            // listener is not called.
            getManager(activity).authenticate(null, 0, cancellationSignal, this.callback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the manager once and reuses it on later calls.
     */
    private FingerprintManagerCompat getManager(Context context) {
        if (manager == null) {
            manager = FingerprintManagerCompat.from(context);
        }
        return manager;
    }

    final class AuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
        private AuthCallback() {
        }

        @Override
        public final void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            Log.d("BiometricPromptApi23", "onAuthenticationError() called with: errorCode = [" + errMsgId + "], errString = [" + errString + "]");
            // The dialog stays open with an error title; closing it is left to the listener or the
            // user.
            dialog.title.setText(R.string.IDS_BIOMETRICS_VERIFY_ERROR);
            errString.toString();
            listener.onError();
        }

        @Override
        public final void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            Log.d("BiometricPromptApi23", "onAuthenticationFailed() called");
            // A non-matching finger only changes the title. The scan keeps running and the
            // listener is not called.
            dialog.title.setText(R.string.IDS_BIOMETRICS_RETRY);
        }

        @Override
        public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            Log.d("BiometricPromptApi23", "onAuthenticationHelp() called with: helpCode = [" + helpMsgId + "], helpString = [" + helpString + "]");
            // Shows the touch prompt again whenever the sensor reports help, such as a partial
            // read.
            dialog.title.setText(R.string.IDS_BIOMETRICS_TITLE_TOUCH);
        }

        @Override
        public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            Log.i("BiometricPromptApi23", "onAuthenticationSucceeded: ");
            dialog.title.setText(R.string.IDS_BIOMETRICS_VERIFY_SUCCESS);
            // The 300 ms delay keeps the success text visible. Dismissing then cancels the
            // finished scan through the dismiss listener, before onSuccess is delivered.
            dialog.title.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dialog.dismiss();
                    listener.onSuccess();
                }
            }, 300);

        }
    }
}
