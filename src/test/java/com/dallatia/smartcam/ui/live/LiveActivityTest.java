/*
 * Drives LiveActivity under Robolectric through its views and touch events, then checks what
 * reached JniHandler: the sessions the screen opened (preview, talk), the commands each device
 * received and the parameters it stores. setUp signs in, makes RxJava io work run inline and loads
 * the camera, and tearDown resets both. Most tests follow start, click or press, idle, assert,
 * because idle() drains the main looper so posted UI work lands before the assertion. Events
 * raised from the device side (alarm, status) need JniHandler.awaitCallbacks() and then idle()
 * before the screen sees them. Capabilities go through supports() before start(), since supports()
 * forces a new login.
 */
package com.dallatia.smartcam.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.account.Cloud;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.audio.AudioRecorder;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialView;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayActivity;
import com.dallatia.smartcam.ui.remoteplayback.ValueHolder;
import com.dallatia.smartcam.ui.remotesetting.GeneralSettingActivity;
import com.dallatia.rsuisdk.widget.CircleAdjustView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The live screen's jobs against the device SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Keys that JniHandler.find uses to reach each device. The camera is loaded in setUp for every
     * test; the recorder is loaded only through loadRecorder.
     */
    static final String CAMERA = "camera.home.example";
    static final String RECORDER = "recorder.home.example";
    /**
     * The camera loaded in setUp, which most tests open at channel 0.
     */
    DeviceViewModel device;
    /**
     * Set by start so that rotate can send a configuration change to the same activity.
     */
    ActivityController<LiveActivity> controller;

    @Before
    public void setUp() {
        DallaTiaApplicationTest.setUpSignedIn();
        // The trampoline scheduler runs io-scheduled work on the calling thread at once, so its
        // results are in place when click() returns. Without it, assertions would race background
        // threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
    }

    @After
    public void tearDown() {
        // Undoes the scheduler override so that later test classes get real io threads.
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        // Runs the tasks now due on the main looper. Tasks posted with a delay that is not yet due
        // stay queued, which is why some tests call idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen as MainActivity does for a channel (isSplit1 true) or a device (false). */
    private LiveActivity start(DeviceViewModel device, int channelNo, boolean split1) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        // The extra keys must match those LiveActivity reads. isSplit1 true opens one window for
        // channelNo, and false opens the device's split view.
        intent.putExtra("DevicePrimaryKey", device.dbDevice.id);
        intent.putExtra("ChannelNo", channelNo);
        intent.putExtra("isSplit1", split1);
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept for rotate().
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** A recorder with the given number of channels, stored and loaded as the device list does. */
    private static DeviceViewModel loadRecorder(int channels) {
        // Like the camera, the recorder must be loaded before start() so the screen can find it by
        // its database key.
        return DallaTiaApplicationTest.loadDevice(RECORDER, "secret", channels);
    }

    /** The camera reports these login keys from its next login on (capabilities, rights). */
    private void supports(String key, Object value) {
        // Only the login reads loginInfo, so the offline and online toggle forces a fresh login
        // that picks up the new key. For the screen to see it, call this before start(). For
        // example, UserSetRight 0 leaves the user with no rights at all.
        JniHandler.find(CAMERA).loginInfo.put(key, value);
        JniHandler.find(CAMERA).setOnline(false);
        JniHandler.find(CAMERA).setOnline(true);
        idle();
    }

    /** Control bits: word 2 bit 18 PTZ, 19 privacy mode, 20 alarm set; word 4 bit 0 custom alarm. */
    private static JSONArray controlBits(long word2, long word4) {
        JSONArray bits = new JSONArray();
        // Builds eight words, with word 2 and word 4 taken from the arguments and the rest 0. For
        // example, controlBits(1L << 18, 0) gives [0,0,262144,0,0,0,0,0], and controlBits(0, 1)
        // gives [0,0,0,0,1,0,0,0].
        for (int i = 0; i < 8; i++) bits.put(i == 2 ? word2 : i == 4 ? word4 : 0);
        return bits;
    }

    private static List<JniHandler.Session> sessions(String kind) {
        List<JniHandler.Session> out = new java.util.ArrayList<>();
        // Keeps the order in which JniHandler.sessions() returns them, filtered by kind such as
        // "preview" or "talk".
        for (JniHandler.Session s : JniHandler.sessions()) if (kind.equals(s.kind)) out.add(s);
        return out;
    }

    private static JniHandler.Session session(String kind) {
        List<JniHandler.Session> all = sessions(kind);
        // Returns null when no session of that kind is open. Tests that expect nothing to be
        // opened assert on this null.
        return all.isEmpty() ? null : all.get(0);
    }

    /** A touch with one finger per x, all at y 90. */
    public static MotionEvent touch(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer id equals its index, so finger 0 stays id 0 across the gesture's
            // events.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 90;
        }
        // downTime and eventTime are both time. Meta and button state are 0, x and y precision are
        // 1, and device, edge flags, source and flags are 0.
        return MotionEvent.obtain(time, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void click(LiveActivity activity, int id) {
        View view = activity.findViewById(id);
        // The view's resource name is the assertion message, so a failure names the missing or
        // hidden control.
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        // performClick fires even on hidden or disabled views, so this check keeps tests from
        // pressing a control that a user could not reach.
        assertTrue(activity.getResources().getResourceEntryName(id), view.isShown() && view.isEnabled());
        view.performClick();
        idle();
    }

    @Test
    public void opensTheChannelPreviewOnTheMainStream() {
        // Channel 0 in single-window mode opens exactly one preview.
        start(device, 0, true);

        JniHandler.Session preview = session("preview");
        assertNotNull(preview);
        assertEquals(0, preview.channel);
        assertEquals("main stream", preview.stream);
        assertTrue(preview.streaming);
    }

    @Test
    public void opensEveryChannelOfARecorderInSplitViewThenOneWindowAndTurnsThePage() {
        DeviceViewModel recorder = loadRecorder(4);
        LiveActivity activity = start(recorder, 0, false);

        // Split view opens one preview per channel, which gives four for this recorder.
        assertEquals(4, sessions("preview").size());
        click(activity, R.id.iv_split_1);
        // splitMode 0 is the single-window mode. The other three previews must be closed, leaving
        // one.
        assertEquals(0, activity.viewModel.splitMode);
        assertEquals(1, sessions("preview").size());

        // Turning the pager to page 2 must move the single preview to channel 2 and select that
        // channel in the view model.
        activity.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, session("preview").channel);
        assertEquals(2, activity.viewModel.channel.channelRecord.type);
    }

    @Test
    public void turnsToFullScreenOnRotation() {
        LiveActivity activity = start(device, 0, true);

        rotate(activity);

        // After rotation the screen must use the LiveViewBindingImpl binding, its pager must fill
        // the root, and the preview must still be streaming.
        assertTrue(activity.binding instanceof com.dallatia.smartcam.databinding.LiveViewBindingImpl);
        View screen = activity.binding.getRoot();
        assertEquals(screen.getWidth(), activity.viewPager.getWidth());
        assertEquals(screen.getHeight(), activity.viewPager.getHeight());
        assertTrue(session("preview").streaming);
    }

    /** The phone turned to landscape, as the system reports it to the screen. */
    private void rotate(LiveActivity activity) {
        // "+land" adds the landscape qualifier to the current ones. The activity then gets the
        // resulting configuration.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        idle();
    }

    @Test
    public void aPinchZoomsThePicture() {
        LiveActivity activity = start(device, 0, true);

        long t = android.os.SystemClock.uptimeMillis();
        View pager = activity.viewPager;
        // Finger 0 goes down at x 100. Finger 1 joins at x 200, with its index shifted into the
        // action.
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100));
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        // The fingers move to 80 and 220, so their spread grows from 100 to 140. The zoom ratio is
        // 140 / 100 = 1.4.
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 80, 220));
        // Finger 1 lifts first, then finger 0 ends the gesture. All the events share time t.
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 220));
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, 80));
        idle();

        // Exactly one command starting with that prefix must be sent, and it must carry the 1.4
        // ratio worked out above.
        assertEquals(java.util.Collections.singletonList("rs_video_mouse_event 1 1.4"),
                JniHandler.find(CAMERA).received("rs_video_mouse_event 1"));
    }

    @Test
    public void switchesToTheSubStream() {
        LiveActivity activity = start(device, 0, true);

        // The stream button opens the stream menu, and the sub-stream choice inside it switches
        // the open preview.
        click(activity, R.id.iv_stream);
        click(activity, R.id.ib_sub_stream);

        assertEquals("sub stream", session("preview").stream);
    }

    @Test
    public void soundOpensWithThePictureAndTheButtonClosesIt() {
        LiveActivity activity = start(device, 0, true);
        // Sound starts on with the preview, so one press of the sound button must turn it off.
        assertTrue(session("preview").sound);

        click(activity, R.id.iv_sound);

        assertFalse(session("preview").sound);
    }

    @Test
    public void capturesASnapshotAndRecords() {
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_capture);
        // Each capture press sends exactly one rs_capture_picture command.
        assertEquals(1, JniHandler.find(CAMERA).received("rs_capture_picture").size());

        click(activity, R.id.iv_record);
        // The first press starts recording into a path held by the preview session.
        assertNotNull(session("preview").recordPath);
        // The path is read before the second press, because stopping clears recordPath. The file
        // must still exist afterwards.
        String path = session("preview").recordPath;
        click(activity, R.id.iv_record);
        assertNull(session("preview").recordPath);
        assertTrue(new File(path).isFile());
    }

    @Test
    public void withoutTheCaptureRightNothingIsCaptured() {
        // With no rights at all, capture must send nothing and show the no-permission toast
        // instead.
        supports("UserSetRight", 0L);
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_capture);

        assertTrue(JniHandler.find(CAMERA).received("rs_capture_picture").isEmpty());
        assertEquals(activity.getString(R.string.IDS_LIVE_NO_PERMISSION), Cloud.toast());
    }

    @Test
    public void withoutTheSoundRightTheSoundButtonDoesNothing() {
        supports("UserSetRight", 0L);
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_sound);

        // Sound stays on, because the press was refused rather than applied.
        assertTrue(session("preview").sound);
        assertEquals(activity.getString(R.string.IDS_LIVE_NO_PERMISSION), Cloud.toast());
    }

    @Test
    public void anOfflineChannelIsNotOpenedAndSaysSo() {
        DeviceViewModel recorder = loadRecorder(2);
        // The recorder reports a different CurChnState for each of its two channels. Channel 1,
        // the second entry, is the one opened below. The status must reach the app before start().
        JniHandler.find(RECORDER).alarm("MsgRemoteCHStatusReq", "[{\"CurChnState\":6,\"VLossState\":0,\"CurChnName\":\"Channel01\"},"
                + "{\"CurChnState\":0,\"VLossState\":0,\"CurChnName\":\"Channel02\"}]");
        JniHandler.awaitCallbacks();
        idle();

        LiveActivity activity = start(recorder, 1, true);

        // No preview session may be opened for that channel. The video message shows the offline
        // text instead.
        assertNull(session("preview"));
        TextView message = activity.findViewById(R.id.tv_video_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.IDS_LIVE_PLAY_CHANNEL_OFFLINE), message.getText().toString());
    }

    /** Talk allowed by the camera, the microphone asked for and granted, as the system answers. */
    private LiveActivity startTalk(boolean landscape) {
        // With TalkMode 1 the talk button is shown. aCameraWithoutTalkShowsNoTalkButton checks the
        // case without it.
        supports("TalkMode", 1L);
        LiveActivity activity = start(device, 0, true);
        // Rotating before the talk press builds the talk panel in landscape.
        if (landscape) rotate(activity);
        // Pressing talk asks for the microphone, and grantMicrophone answers that request.
        click(activity, R.id.iv_talk);
        grantMicrophone(activity);
        return activity;
    }

    /** The microphone asked for (request code 2) and granted, as the system answers. */
    private static void grantMicrophone(LiveActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first permission in the last request must be RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Granting the permission in the shadow application lets later permission checks pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not call back on its own, so the result is delivered with the request's
        // own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private static void press(View view, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        // A single-pointer event at x 1, y 0. It goes straight to the view, so no hit test takes
        // place.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        idle();
    }

    @Test
    public void talksWhileTheButtonIsHeld() {
        talksWhileHeld(startTalk(false));
    }

    @Test
    public void talksWhileTheButtonIsHeldInLandscape() {
        LiveActivity activity = startTalk(true);
        assertTrue(activity.binding instanceof com.dallatia.smartcam.databinding.LiveViewBindingImpl);
        talksWhileHeld(activity);
    }

    @Test
    public void talkEndsWhenTheHeldButtonsTouchIsCancelled() {
        LiveActivity activity = startTalk(false);
        View hold = activity.findViewById(R.id.ib_hold_talk);
        assertTrue(hold.isShown() && hold.isEnabled());
        press(hold, MotionEvent.ACTION_DOWN);
        JniHandler.Session talk = session("talk");
        // A cancelled touch must end talk like a release: the talk session is closed and preview
        // sound is back on.
        press(hold, MotionEvent.ACTION_CANCEL);

        assertTrue(talk.closed);
        assertTrue(session("preview").sound);
    }

    @Test
    public void aCameraWithoutTalkShowsNoTalkButton() {
        LiveActivity activity = start(device, 0, true);

        // The camera has no TalkMode key here, so the talk button is GONE, not just hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_talk).getVisibility());
    }

    private static void talksWhileHeld(LiveActivity activity) {
        View hold = activity.findViewById(R.id.ib_hold_talk);
        // The talk panel shows both the hold button and the volume button.
        assertTrue(hold.isShown() && activity.findViewById(R.id.ib_talk_volume).isShown());

        // While the button is held, a streaming talk session is open and preview sound is off.
        press(hold, MotionEvent.ACTION_DOWN);
        JniHandler.Session talk = session("talk");
        assertNotNull(talk);
        assertTrue(talk.streaming);
        assertFalse(session("preview").sound);

        // On release the same talk session is closed and preview sound is turned back on.
        press(hold, MotionEvent.ACTION_UP);
        assertTrue(talk.closed);
        assertTrue(session("preview").sound);
    }

    @Test
    public void talkIsRefusedWhileAnotherTalks() {
        LiveActivity activity = startTalk(false);
        press(activity.findViewById(R.id.ib_hold_talk), MotionEvent.ACTION_DOWN);

        // The device answers the open talk with "talk busy". The screen must show the busy toast
        // and restore preview sound.
        session("talk").status("talk busy");
        JniHandler.awaitCallbacks();
        idle();

        assertEquals(activity.getString(R.string.IDS_LIVE_CHANNEL_TALKER_BUSY), Cloud.toast());
        assertTrue(session("preview").sound);
    }


    @Test
    public void movesTheCameraWhileAnArrowIsHeld() {
        // Word 2 bit 18, which is 262144, turns PTZ on.
        supports("ControlBitArray", controlBits(1L << 18, 0));
        LiveActivity activity = start(device, 0, true);
        click(activity, R.id.iv_ptz);
        // The PTZ button must show the arrow pad before any arrow can be pressed.
        assertEquals(View.VISIBLE, activity.binding.ptzArrowBinding.getRoot().getVisibility());

        // Pressing an arrow sends a start command, and releasing it sends a stop command. There
        // must be exactly two commands, in that order.
        press(activity.findViewById(R.id.ib_left), MotionEvent.ACTION_DOWN);
        press(activity.findViewById(R.id.ib_left), MotionEvent.ACTION_UP);

        List<String> moves = JniHandler.find(CAMERA).received("rs_ptz_control");
        assertEquals(2, moves.size());
        assertTrue(moves.get(0), moves.get(0).contains("\"operation\":\"left\",\"flag\":\"start\""));
        assertTrue(moves.get(1), moves.get(1).contains("\"operation\":\"left\",\"flag\":\"stop\""));
    }


    @Test
    public void theCameraStopsWhenTheHeldArrowsTouchIsCancelled() {
        supports("ControlBitArray", controlBits(1L << 18, 0));
        LiveActivity activity = start(device, 0, true);
        click(activity, R.id.iv_ptz);
        View right = activity.findViewById(R.id.ib_right);
        assertTrue(right.isShown() && right.isEnabled());

        press(right, MotionEvent.ACTION_DOWN);
        // A cancelled touch must also send the stop command as the second and last command.
        press(right, MotionEvent.ACTION_CANCEL);

        List<String> moves = JniHandler.find(CAMERA).received("rs_ptz_control");
        assertEquals(2, moves.size());
        assertTrue(moves.get(1), moves.get(1).contains("\"operation\":\"right\",\"flag\":\"stop\""));
    }

    @Test
    public void callsAPresetAndRenamesAndSavesAnother() {
        supports("ControlBitArray", controlBits(1L << 18, 0));
        LiveActivity activity = start(device, 0, true);
        // The camera pushes four preset names as a PresetName message. The names must arrive
        // before the PTZ panel is opened.
        JniHandler.find(CAMERA).alarm("MsgAlarmJsonInfo", "{\"msgType\":\"PresetName\",\"data\":"
                + "{\"preset1\":\"Home\",\"preset2\":\"Door\",\"preset3\":\"Yard\",\"preset4\":\"Gate\"}}");
        JniHandler.awaitCallbacks();
        idle();
        click(activity, R.id.iv_ptz);

        // ib_preset_1 calls index 1 and shows "Door", which is the preset2 name. So the name key
        // is preset(index + 1).
        click(activity, R.id.ib_preset_1);
        assertTrue(JniHandler.find(CAMERA).received("rs_ptz_control").get(0)
                .contains("\"ptz type\":\"preset\",\"channel\":0,\"operation\":\"call\",\"index\":1"));
        assertEquals("Door", ((TextView) activity.findViewById(R.id.tv_preset_name)).getText().toString());

        click(activity, R.id.ib_preset_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ib_ptz_point3 stands for index 2. Below, it saves preset3 and sends a set command with
        // index 2.
        dialog.findViewById(R.id.ib_ptz_point3).performClick();
        ((EditText) dialog.findViewById(R.id.et_point_name)).setText("Garage");
        dialog.findViewById(R.id.btn_pos).performClick();
        idle();

        // The rename is stored as a PresetName parameter, and the second PTZ command sets the
        // position. A success toast follows and the dialog closes.
        assertTrue(JniHandler.find(CAMERA).params.get("PresetName").contains("\"preset3\":\"Garage\""));
        assertTrue(JniHandler.find(CAMERA).received("rs_ptz_control").get(1).contains("\"operation\":\"set\",\"index\":2"));
        assertEquals(activity.getString(R.string.IDS_SAVE_SUCCESS), Cloud.toast());
        assertFalse(dialog.isShowing());

        // the next preset saved keeps the renamed one
        click(activity, R.id.ib_preset_setting);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_ptz_point2).performClick();
        ((EditText) dialog.findViewById(R.id.et_point_name)).setText("Porch");
        dialog.findViewById(R.id.btn_pos).performClick();
        idle();
        // A plain substring check, so preset2 and preset3 must sit next to each other in the
        // stored JSON. The earlier rename must be carried into the new save.
        assertTrue(JniHandler.find(CAMERA).params.get("PresetName").contains("\"preset2\":\"Porch\",\"preset3\":\"Garage\""));
    }


    @Test
    public void aPresetRenamedAfterTheCameraIsLoggedOutEndsTheWaitingDialog() {
        supports("ControlBitArray", controlBits(1L << 18, 0));
        LiveActivity activity = start(device, 0, true);
        click(activity, R.id.iv_ptz);
        click(activity, R.id.ib_preset_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The camera is logged out after the dialog opens and before it is confirmed, so the save
        // cannot be sent.
        passwordChangedElsewhere();

        dialog.findViewById(R.id.ib_ptz_point3).performClick();
        ((EditText) dialog.findViewById(R.id.et_point_name)).setText("Garage");
        confirmSaveFails(dialog);
    }

    @Test
    public void switchesTheFloodLightAndTheSirenAfterConfirming() {
        // Sets PageControl2 bits 27 and 28 together, which makes 402653184.
        supports("PageControl2", (1L << 27) | (1L << 28));
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_flood_light);
        // The flood light switches without a confirmation dialog. The stored "715:0" entry and the
        // channel model must both show it on.
        JniHandler.awaitCallbacks();
        idle();
        assertTrue(JniHandler.find(CAMERA).params.get("715:0").contains("\"FloodLightMode\":1"));
        assertTrue(device.channels.get(0).floodLightEnabled.get());

        click(activity, R.id.iv_siren);
        // The siren asks for confirmation first, so nothing is stored until the dialog's positive
        // button is pressed.
        assertFalse(JniHandler.find(CAMERA).params.get("715:0").contains("\"AudioAlarmSwitch\":1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        JniHandler.awaitCallbacks();
        idle();
        assertTrue(JniHandler.find(CAMERA).params.get("715:0").contains("\"AudioAlarmSwitch\":1"));
        // After confirming, the siren switch is stored and mirrored in the channel model.
        assertTrue(device.channels.get(0).audioAlarmEnabled.get());
    }


    @Test
    public void recordsACustomAlarmSoundPlaysItBackAndSavesItToTheDevice() throws Exception {
        // Word 4 bit 0 turns on the custom alarm sound list.
        supports("ControlBitArray", controlBits(0, 1));
        LiveActivity activity = start(device, 0, true);
        // Opening the alarm sound panel asks for the microphone, and "add more" then opens the
        // recording dialog.
        click(activity, R.id.iv_alarm_type);
        grantMicrophone(activity);
        click(activity, R.id.tv_alarm_add_more);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the microphone hears a steady level of 1000 (A-law 0xFA)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes each 16-bit sample little-endian: E8 then 03 is 0x03E8, or 1000. The i +
                // 1 bound leaves an odd trailing byte unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) 0xE8;
                    data[i + 1] = 0x03;
                }
                // The short sleep on each read paces the record thread, so it does not loop
                // without pause.
                SystemClock.sleep(5);
                return size;
            }
        });
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, bytes, format) -> {
            // Writes come from the playback thread, so the buffer is written under its own lock.
            synchronized (played) {
                played.write(bytes, 0, bytes.length);
            }
        };
        // The listener is added to AudioTrack for the whole process, so it is removed in finally.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            // One shared recorder whose record and play threads the test waits on.
            AudioRecorder recorder = AudioRecorder.AudioRecorderHolder.getInstance();
            dialog.findViewById(R.id.iv_record).performClick();
            // 100 ms of real time lets the record thread read some samples. idleFor then runs
            // main-looper work due within two seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            dialog.findViewById(R.id.iv_record).performClick();
            // The second press stops recording. join waits until the record thread has finished
            // writing the file.
            recorder.recordThread.join();

            dialog.findViewById(R.id.record_play).performClick();
            // Playback runs on its own thread, and join ensures every written byte has been
            // collected.
            recorder.playThread.join();
            byte[] sound = played.toByteArray();
            assertTrue(sound.length > 0);
            // played back from the A-law file, where 1000 is kept as 1008
            assertEquals(1008, (sound[0] & 0xFF) | sound[1] << 8);

            ((EditText) dialog.findViewById(R.id.et_alarm_name)).setText("Bell");
            // Saving with the name Bell sends the sound to the camera.
            dialog.findViewById(R.id.btn_pos).performClick();
            idle();
        } finally {
            // Clears the shared microphone source and speaker listener even if an assertion fails,
            // so later tests start without them.
            ShadowAudioRecord.clearSource();
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }

        // The UserAudio parameter holds the add operation, the name, and the A-law data as Base64.
        JSONObject audio = new JSONObject(JniHandler.find(CAMERA).params.get("UserAudio")).getJSONObject("audio");
        assertEquals("Bell", audio.getString("name"));
        assertEquals("add", audio.getString("operation"));
        byte[] alaw = Base64.decode(audio.getJSONObject("audioData").getString("base64code"), Base64.DEFAULT);
        assertTrue(alaw.length > 0);
        // Every recorded sample was 1000, so every encoded byte must be the same value, 0xFA.
        for (byte b : alaw) assertEquals((byte) 0xFA, b);
        assertEquals(activity.getString(R.string.IDS_SAVE_SUCCESS), Cloud.toast());
        assertFalse(dialog.isShowing());
        // The channel model's alarm sound list must list Bell first after the save.
        assertEquals("Bell", device.channels.get(0).alarmAudio.get().getListInfo().get(0).getName());
    }


    /** Opens the custom alarm sound list of a camera holding one sound, Bell; its row. */
    private View alarmSoundRow() {
        supports("ControlBitArray", controlBits(0, 1));
        LiveActivity activity = start(device, 0, true);
        // The camera reports a list holding one sound, id 1, named Bell. The list must arrive
        // before the panel opens so that its first row exists.
        JniHandler.find(CAMERA).alarm("MsgAlarmJsonInfo", "{\"msgType\":\"getAudioList\",\"data\":{\"isListfull\":0,"
                + "\"isPlayAudio\":0,\"ListInfo\":[{\"id\":1,\"name\":\"Bell\",\"attribute\":1,\"buse\":0}]}}");
        JniHandler.awaitCallbacks();
        idle();
        click(activity, R.id.iv_alarm_type);
        grantMicrophone(activity);
        // Row 0 of the alarm list is Bell's row.
        View row = ((RecyclerView) activity.findViewById(R.id.alarm_recycler)).getChildAt(0);
        assertTrue(row.isShown());
        return row;
    }

    /** Confirms the dialog: the waiting dialog that follows has closed, and "save failed" is shown. */
    private void confirmSaveFails(Dialog dialog) {
        // Confirming starts the save and shows a waiting dialog. After idle that dialog must be
        // the latest one, already closed, and a "save failed" toast must follow.
        dialog.findViewById(R.id.btn_pos).performClick();
        idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof com.dallatia.smartcam.widget.dialog.ProgressDialog);
        assertFalse(waiting.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.IDS_SAVE_FAILED), Cloud.toast());
    }

    /** The camera's password is changed elsewhere: its next login is refused and the app logs it out. */
    private void passwordChangedElsewhere() {
        // The changed password makes the forced relogin fail. awaitCallbacks and idle then deliver
        // the refusal to the screen.
        JniHandler.find(CAMERA).password = "changed";
        JniHandler.find(CAMERA).setOnline(false);
        JniHandler.find(CAMERA).setOnline(true);
        JniHandler.awaitCallbacks();
        idle();
    }

    @Test
    public void aRenameOfAnAlarmSoundAfterTheCameraIsLoggedOutEndsTheWaitingDialog() {
        // A long press on the row opens the rename dialog. Its text field, et_dialog_password,
        // takes the new name.
        alarmSoundRow().performLongClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        passwordChangedElsewhere();

        ((EditText) rename.findViewById(R.id.et_dialog_password)).setText("Chime");
        confirmSaveFails(rename);
    }

    @Test
    public void aDeleteOfAnAlarmSoundAfterTheCameraIsLoggedOutEndsTheWaitingDialog() {
        // The row's action icon opens the delete confirmation, which is confirmed without any
        // input.
        alarmSoundRow().findViewById(R.id.iv_alarm_action).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        passwordChangedElsewhere();

        confirmSaveFails(confirm);
    }

    @Test
    public void switchesPrivacyModeAndTraceMode() throws Exception {
        // Bits 18 and 19 of word 2 together make 786432, turning on PTZ and privacy mode.
        supports("ControlBitArray", controlBits((1L << 18) | (1L << 19), 0));
        LiveActivity activity = start(device, 0, true);

        // Each toggle must show the command-success toast and leave its button selected.
        click(activity, R.id.iv_ptz_auto_trace);
        assertEquals(activity.getString(R.string.IDS_CMD_SUCCESS), Cloud.toast());
        assertTrue(activity.findViewById(R.id.iv_ptz_auto_trace).isSelected());
        click(activity, R.id.iv_ptz_privacy);
        assertEquals(activity.getString(R.string.IDS_CMD_SUCCESS), Cloud.toast());
        assertTrue(activity.findViewById(R.id.iv_ptz_privacy).isSelected());

        JniHandler.Device camera = JniHandler.find(CAMERA);
        // Both modes must be stored as "On" for channel 0 in their parameters' channelInfo arrays.
        assertEquals("On", new JSONObject(camera.params.get("TraceMode")).getJSONArray("channelInfo").getJSONObject(0).getString("TraceMode"));
        assertEquals("On", new JSONObject(camera.params.get("PrivacyMode")).getJSONArray("channelInfo").getJSONObject(0).getString("PrivacyMode"));
    }


    /** Opens the talk panel's volume dialog on a camera whose speaker is at 5 and microphone at 3; its rows. */
    private RecyclerView openTalkVolume(int speakerVolume) {
        // The VideoControl levels are set before start, so the volume dialog reads them. The
        // microphone is at 3 of range 10, and the speaker at the given value.
        JniHandler.find(CAMERA).params.put("VideoControl", "{\"Channel\":[{\"Channel\":0,"
                + "\"Brightness\":{\"Range\":100,\"Bright\":50},\"Audio\":{\"AiRange\":10,\"AiVolume\":3,\"AoRange\":10,\"AoVolume\":" + speakerVolume + "}}]}");
        LiveActivity activity = startTalk(false);
        click(activity, R.id.ib_talk_volume);
        JniHandler.awaitCallbacks();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Goes from the dialog's adjustview through its row to the RecyclerView that holds one row
        // per level.
        return (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.adjustview).getParent()).getParent();
    }

    /** Touches the first point of a level's dial, which sets it to 1. */
    private static void touchFirstPoint(View level) throws ReflectiveOperationException {
        CircleAdjustView adjust = level.findViewById(R.id.adjustview);
        // centerX is private to AdjustPoint, so it is read by reflection to find where the first
        // point is drawn.
        Field centerX = CircleAdjustView.AdjustPoint.class.getDeclaredField("centerX");
        centerX.setAccessible(true);
        // Touches at the first point's x and halfway down the view, with the up event 10 ms after
        // the down event.
        float x = centerX.getFloat(adjust.points.valueAt(0)), y = adjust.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        JniHandler.awaitCallbacks();
        idle();
    }

    @Test
    public void setsTheSpeakerVolumeFromTheTalkPanel() throws Exception {
        RecyclerView levels = openTalkVolume(5);
        // Row 0 is the speaker, showing AoVolume 5. Row 1 is the microphone, showing AiVolume 3.
        View speaker = levels.getChildAt(0);
        assertEquals("5", ((TextView) speaker.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("3", ((TextView) levels.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());

        touchFirstPoint(speaker);

        JSONObject audio = new JSONObject(JniHandler.find(CAMERA).params.get("VideoControl"))
                .getJSONArray("Channel").getJSONObject(0).getJSONObject("Audio");
        // Touching the speaker's first point stores AoVolume 1 and leaves AiVolume at 3.
        assertEquals(1, audio.getInt("AoVolume"));
        assertEquals(3, audio.getInt("AiVolume"));
    }

    @Test
    public void setsAMutedSpeakerFromTheTalkPanel() throws Exception {
        View speaker = openTalkVolume(0).getChildAt(0);

        touchFirstPoint(speaker);

        // A speaker starting at 0 must also move to 1, both in its label and in the stored level.
        assertEquals("1", ((TextView) speaker.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(1, new JSONObject(JniHandler.find(CAMERA).params.get("VideoControl")).getJSONArray("Channel")
                .getJSONObject(0).getJSONObject("Audio").getInt("AoVolume"));
    }


    @Test
    public void aVolumeChangeTheDeviceDropsEndsTheWaitingDialog() throws Exception {
        RecyclerView levels = openTalkVolume(5);
        // The camera goes offline before the touch, so the change cannot be saved. The waiting
        // dialog must still be closed.
        JniHandler.find(CAMERA).setOnline(false);
        touchFirstPoint(levels.getChildAt(0));

        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof com.dallatia.smartcam.widget.dialog.ProgressDialog);
        assertFalse(waiting.isShowing());
    }

    @Test
    public void showsTheLiveHelpUntilTouched() {
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_help);
        // Advances the main looper clock by 200 ms, so tasks posted with a delay of up to that
        // long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TutorialView help = activity.tutorialView;
        assertTrue(help.isAttachedToWindow());

        long t = android.os.SystemClock.uptimeMillis();
        // Any touch on the tutorial view must detach it and clear the activity's reference.
        help.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        assertFalse(help.isAttachedToWindow());
        assertNull(activity.tutorialView);
    }

    @Test
    public void opensTheDeviceSettingsAndTheRemotePlaybackOfTheChannels() {
        LiveActivity activity = start(device, 0, true);

        click(activity, R.id.iv_setting);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_menu_list);
        // The first entry in the settings menu opens GeneralSettingActivity with the device's
        // database key.
        menu.getChildAt(0).performClick();
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(GeneralSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals((long) device.dbDevice.id, settings.getLongExtra("device_key", -1));

        // a start within half a second of the last one is dropped as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Playback starts RemotePlayActivity. The channel list travels as a sticky ValueHolder
        // event.
        click(activity, R.id.iv_playback);
        Intent playback = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(RemotePlayActivity.class.getName(), playback.getComponent().getClassName());
        // removeStickyEvent returns the event and also clears it, so later tests do not see it.
        ValueHolder<?> channels = EventBus.getDefault().removeStickyEvent(ValueHolder.class);
        assertEquals(Collections.singletonList(device.channels.get(0)), channels.value);
    }

}
