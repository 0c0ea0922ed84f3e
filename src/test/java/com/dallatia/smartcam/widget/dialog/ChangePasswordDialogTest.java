/*
 * Drives the change-password dialog end to end under Robolectric and checks what its listener
 * reports for each attempt. Each enter call starts a fresh DrawerHost activity, shows a new
 * dialog, fills the user-name, new-password and confirm fields and clicks the positive button. The
 * listener turns every report into one string in the shared results list, which each test compares
 * with the expected entries in call order.
 */
package com.dallatia.smartcam.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.DrawerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rule that changing a weak device password rests on: only a strong, repeated password is taken. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordDialogTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list,
     * and its entries follow the order of that test's enter calls.
     */
    private final List<String> results = new ArrayList<>();

    private void enter(String password, String confirm) {
        enter("", password, confirm);
    }

    private void enter(String username, String password, String confirm) {
        DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
        ChangePasswordDialog.ChangePasswordBuilder builder = new ChangePasswordDialog.ChangePasswordBuilder(host).setOkText().setCancelText();
        builder.listener = new ChangePasswordDialog.ChangePasswordBuilder.PasswordChangeListener() {
            @Override
            public void onResult(Dialog dialog, int result, String newPassword) {
                results.add(result + " " + newPassword);
            }

            @Override
            public void onResultWithText(Dialog dialog, int result, String newPassword, String username) {
                // The trim drops the trailing space left by an empty password or user name, so a
                // failed attempt becomes the bare result code that the first test expects.
                results.add((result + " " + newPassword + " " + username).trim());
            }
        };
        Dialog2 dialog = builder.show();
        // Runs the work queued on the paused main looper, so anything the dialog posted while
        // showing has run before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(username);
        ((EditText) dialog.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText(confirm);
        // The results are read right after this returns, with no further idling, so the tests need
        // the listener to be called within the click.
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void aStrongRepeatedPasswordIsTakenAWeakOrMistypedOneIsNot() {
        enter("Strong123", "Strong123");
        enter("Strong123", "Strong124");
        // The same entry is typed twice but is weak, so it is expected to give INVALID rather than
        // MISMATCH.
        enter("admin", "admin");
        assertEquals(List.of(ChangePasswordDialog.ChangePasswordResult.SUCCESS + " Strong123",
                String.valueOf(ChangePasswordDialog.ChangePasswordResult.MISMATCH),
                String.valueOf(ChangePasswordDialog.ChangePasswordResult.INVALID)), results);
    }

    @Test
    public void aNewUserNameIsHandedOnWithThePassword() {
        enter("guard", "Strong123", "Strong123");
        // The entry has three parts, so only onResultWithText can have produced it.
        assertEquals(List.of(ChangePasswordDialog.ChangePasswordResult.SUCCESS + " Strong123 guard"), results);
    }
}
