/*
 * Drives the app's player, search, local playback and talk classes against JniHandler for one
 * camera loaded in setUp. It checks which JniHandler sessions they open and close and what they
 * report back. LiveModel builds its player the way the live screen does and collects the event
 * strings its listener receives. openSession finds an open session by kind, and a null result
 * means that session is closed. setUp runs Rx io work on the calling thread and empties the user's
 * folders, so work finishes within the call or the following idle and file counts start from zero.
 * tearDown restores the schedulers.
 */
package com.dallatia.smartcam.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatia.sdkwrapper.callbacks.LocalPlaybackCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.base.player.LivePlayer;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.live.BaseLiveVideoViewModel;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.functions.playback.MonthSearchInfo;
import com.dallatia.smartcam.functions.playback.MonthSearchManager;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.FileUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Live view, searches, capture, recording, local playback and talk against the device SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionsTest {

    static final String CAMERA = "camera.home.example";

    /**
     * Set afresh in setUp: the CAMERA device as loadDevice returned it, and its first channel.
     */
    DeviceViewModel device;
    ChannelViewModel channel;

    @Before
    public void setUp() {
        // Deleted before setUpSignedIn so no media from an earlier test stays in the folders; the
        // recording test counts exactly one file of each kind.
        FileUtil.deleteUserDir("user-1");
        DallaTiaApplicationTest.setUpSignedIn();
        // io() work now runs on the thread that schedules it, so searches and players finish
        // inside the call or the idle after it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
        channel = device.channels.get(0);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers before the devices are torn down, so other test classes
        // don't inherit the trampoline.
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live view model as the live screen sets it up: a LivePlayer with the SDK adapters. */
    static final class LiveModel extends BaseLiveVideoViewModel<VideoPlayer<LivePlayer, AndroidSurfaceController>> {
        /**
         * Every listener event in arrival order. The tests check membership and the last entry.
         */
        final List<String> events = new ArrayList<>();

        LiveModel(ChannelViewModel channel) {
            // Channel and sub stream are set in the constructor, so the factory below reads them
            // from the state when startLive builds the player.
            playInfo.setRsChannel(channel);
            playInfo.setStreamType(DeviceEnums.StreamType.SubStream);
            addListener(events::add);
        }

        @Override
        protected VideoViewModel<VideoPlayer<LivePlayer, AndroidSurfaceController>, LiveVideoState>.PlayerFactory createLiveState() {
            return new PlayerFactory() {
                @Override
                protected VideoPlayer<LivePlayer, AndroidSurfaceController> createPlayer(LiveVideoState state) {
                    LivePlayer live = new LivePlayer();
                    live.setChannel(state.getRsChannel());
                    live.setStreamType(state.getStreamType());
                    // The player wraps the LivePlayer with a surface controller, then one adapter
                    // is registered under each of four PlayerApi command interfaces.
                    VideoPlayer<LivePlayer, AndroidSurfaceController> player = new VideoPlayer<>(new AndroidSurfaceController(), live);
                    player.registerFunction(PlayerApi.ExtendedCommand.class, new PlayerAdapters.RecordAdapter());
                    player.registerFunction(PlayerApi.StateCommand.class, new PlayerAdapters.SoundAdapter());
                    player.registerFunction(PlayerApi.NamedSetter.class, new PlayerAdapters.SavePathAdapter());
                    player.registerFunction(PlayerApi.ParamSetter.class, new PlayerAdapters.PathAdapter());
                    return player;
                }
            };
        }
    }

    private LiveModel startLive() {
        LiveModel model = new LiveModel(channel);
        // Idling after startLive lets posted state changes and listener events arrive before the
        // caller asserts.
        model.startLive();
        idle();
        return model;
    }

    private static JniHandler.Session openSession(String kind) {
        // Returns the first open session whose kind matches, or null when none is open.
        for (JniHandler.Session s : JniHandler.sessions()) {
            if (kind.equals(s.kind)) return s;
        }
        return null;
    }

    @Test
    public void livePreviewOpensReportsItsStatesAndCloses() throws Exception {
        LiveModel model = startLive();

        JniHandler.Session preview = openSession("preview");
        assertNotNull(preview);
        // The preview is opened as a child of the device's login session.
        assertEquals(device.loginSession.sessionId, preview.parent);
        // The sub stream set in LiveModel reaches JniHandler as "sub stream".
        assertEquals("sub stream", preview.stream);
        assertTrue(model.events.toString(), model.events.containsAll(List.of("start play", "start open stream", "open stream", "frame arrieved")));
        assertTrue(model.getPlayingLiveData().getValue());
        assertTrue(model.isPlayerActive());

        // Switching to the main stream changes this same preview session instead of opening a
        // second one.
        assertTrue(model.changeStreamType(DeviceEnums.StreamType.MainStream));
        assertEquals("main stream", preview.stream);

        // stop() does nothing until it is subscribed. The idle then lets the close finish before
        // the session is looked up.
        model.stop().subscribe();
        idle();
        assertNull(openSession("preview"));
        assertFalse(model.isPlayerActive());
        assertFalse(model.getPlayingLiveData().getValue());
        assertEquals("stop play", model.events.get(model.events.size() - 1));
    }

    @Test
    public void previewOfAnOfflineDeviceFailsToOpen() {
        // Set offline before the live view starts, so opening the stream fails.
        JniHandler.find(CAMERA).online = false;
        LiveModel model = startLive();

        // A failed open shows up as a close event with no frame, and playing stays false.
        assertTrue(model.events.toString(), model.events.contains("close stream"));
        assertFalse(model.events.contains("frame arrieved"));
        assertFalse(model.getPlayingLiveData().getValue());
    }

    @Test
    public void snapshotAndRecordingLeaveTheirFilesInTheMediaFolders() throws Exception {
        LiveModel model = startLive();
        // appVersion holds the user folder name that setUpSignedIn set.
        String appVersion = DallaTiaApplication.getInstance().appVersion;

        String picture = model.getCapturePath();
        assertNotNull(picture);
        // File names begin with the device id, the device name and the channel record id, each
        // followed by the separator. For example, 5, Porch and 2 give 5%^%Porch%^%2%^%.
        String prefix = device.dbDevice.id + "%^%" + device.dbDevice.devName + "%^%" + channel.channelRecord.id + "%^%";
        assertTrue(picture, picture.startsWith(FileUtil.getImagesDir(appVersion) + prefix));
        assertTrue(picture.endsWith(".jpeg"));
        // A non-empty file shows the capture was written, not just named.
        assertTrue(new File(picture).length() > 0);

        assertTrue(model.startVideo());
        assertTrue(model.playInfo.started);
        // Records for 60 ms, so the file's own times can be checked below to span at least 50 ms.
        Thread.sleep(60);
        assertTrue(model.stopVideo());
        assertFalse(model.playInfo.started);
        File[] videos = new File(FileUtil.getVideosDir(appVersion)).listFiles();
        File[] covers = new File(FileUtil.getVideoCoversDir(appVersion)).listFiles();
        // Exactly one of each, which holds because setUp emptied the folders.
        assertEquals(1, videos.length);
        assertEquals(1, covers.length);
        assertTrue(videos[0].getName().startsWith(prefix));
        // The cover takes the video's name with .jpeg in place of .mp4, so X.mp4 pairs with
        // X.jpeg.
        String base = videos[0].getName().replace(".mp4", "");
        assertEquals(base + ".jpeg", covers[0].getName());
        JSONObject times = new JSONObject(JniHandler.rs_get_file_time(videos[0].getPath()));
        // The times are read from the file itself through JniHandler, in milliseconds.
        assertTrue(times.getLong("end time millisecond") - times.getLong("begin time millisecond") >= 50);
    }

    @Test
    public void localPlaybackOfARecordingStartsSeeksAndReportsItsEnd() throws Exception {
        LiveModel model = startLive();
        assertTrue(model.startVideo());
        // A 300 ms recording gives the playback a span to seek inside and then play to its end.
        Thread.sleep(300);
        assertTrue(model.stopVideo());
        File video = new File(FileUtil.getVideosDir(DallaTiaApplication.getInstance().appVersion)).listFiles()[0];
        JSONObject times = new JSONObject(JniHandler.rs_get_file_time(video.getPath()));

        List<String> statuses = new ArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        // Collects every status text, and opens the latch once the end of the file is reported.
        LocalPlaybackCallback callback = text -> {
            statuses.add(text);
            if (text.contains("file play end")) ended.countDown();
        };
        LocalPlayback playback = new LocalPlayback();
        assertEquals(DeviceEnums.ResultCode.rs_success, playback.startPlayback(video.getPath(), callback));
        assertTrue(statuses.toString(), statuses.toString().contains("open stream success"));
        // Paused first, so the position read right after the seek stays where the seek left it.
        assertEquals(DeviceEnums.ResultCode.rs_success, playback.setPlayMode("pause"));
        // The midpoint of the file's times; a begin of 1000 and an end of 1300 give 1150.
        long middle = (times.getLong("begin time millisecond") + times.getLong("end time millisecond")) / 2;
        assertEquals(DeviceEnums.ResultCode.rs_success, playback.seekByTime(String.valueOf(middle)));
        assertEquals(middle, JniHandler.rs_get_current_time_millisecond(playback.playHandle));
        assertEquals(DeviceEnums.ResultCode.rs_success, playback.setPlayMode("normal"));
        // Back at normal speed, the rest of the file plays, and its end must be reported within 5
        // s.
        assertTrue(ended.await(5, TimeUnit.SECONDS));

        playback.stopPlayback();
        // Stopping clears the handle to 0. After that a seek fails, and so does starting playback
        // of a file that does not exist.
        assertEquals(0, playback.playHandle);
        assertEquals(DeviceEnums.ResultCode.rs_fail, playback.seekByTime(String.valueOf(middle)));
        assertEquals(DeviceEnums.ResultCode.rs_fail, new LocalPlayback().startPlayback(FileUtil.getTempDir() + "none.mp4", callback));
    }

    private PlaybackInfo dayOf(String day, DeviceEnums.StreamType stream) {
        PlaybackInfo info = new PlaybackInfo();
        info.setRsChannel(channel);
        info.setStreamType(stream);
        // Record type -1 is what every search in these tests passes.
        info.setRecordType(-1);
        // The bounds cover the whole day, from 00:00:00 to 23:59:59.
        info.setBeginTime(day + " 00:00:00");
        info.setEndTime(day + " 23:59:59");
        return info;
    }

    /** What a day search reported to its listener. */
    static final class DayResult implements PlaybackSearchManager.PlaybackSearchListener {
        /**
         * Each field keeps the last value its callback gave, and null means that callback never
         * ran.
         */
        List<RecordInfo> records;
        PlaybackInfo empty;
        DeviceEnums.StreamType switchedTo;

        @Override
        public void onSearchFinished(List<RecordInfo> recordInfos) {
            records = recordInfos;
        }

        @Override
        public void onSearchEmpty(PlaybackInfo playbackInfo) {
            empty = playbackInfo;
        }

        @Override
        public void onStreamSwitched(DeviceEnums.StreamType newType, DeviceEnums.StreamType originType) {
            switchedTo = newType;
        }
    }

    @Test
    public void daySearchYieldsTheRecordsOfThatDayNewestFirstAndEnds() {
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // Two records on May 1, of types 1 and 4, and one on May 2, outside the searched day.
        camera.addRecord(0, 1, "2024-05-01 08:00:00", "2024-05-01 08:10:00");
        camera.addRecord(0, 4, "2024-05-01 12:00:00", "2024-05-01 12:01:00");
        camera.addRecord(0, 1, "2024-05-02 09:00:00", "2024-05-02 09:10:00");

        DayResult result = new DayResult();
        // false is passed as the second argument. The next test passes true on an empty day and
        // sees the search retried.
        new PlaybackSearchManager().startSearch(dayOf("2024-05-01", DeviceEnums.StreamType.MainStream), false, result);
        idle();

        assertEquals(2, result.records.size());
        // Newest first: the 12:00 record of type 4 comes before the 08:00 one.
        assertTrue(result.records.get(0).getTime().startsWith("2024-05-01 12:00:00"));
        assertEquals(4, result.records.get(0).getType());
        assertTrue(result.records.get(1).getTime().startsWith("2024-05-01 08:00:00"));
        assertNull(result.empty);
    }

    @Test
    public void anEmptyDetailSearchIsRetriedOnTheMainStreamThenReportedEmpty() {
        DayResult result = new DayResult();
        PlaybackInfo info = dayOf("2024-05-03", DeviceEnums.StreamType.SubStream);
        // An empty day, with true as the second argument, starting on the sub stream.
        new PlaybackSearchManager().startSearch(info, true, result);
        idle();

        // The retry switches to the main stream and writes it into info itself. JniHandler
        // receives two day searches before the result is reported empty with that same info.
        assertEquals(DeviceEnums.StreamType.MainStream, result.switchedTo);
        assertEquals(DeviceEnums.StreamType.MainStream, info.getStreamType());
        assertEquals(2, JniHandler.find(CAMERA).received("rs_search_record_by_day").size());
        assertNull(result.records);
        assertEquals(info, result.empty);
    }

    @Test
    public void monthSearchMarksTheDaysThatHaveRecords() {
        JniHandler.Device camera = JniHandler.find(CAMERA);
        camera.addRecord(0, 1, "2024-05-01 08:00:00", "2024-05-01 08:10:00");
        // A record on May 1, one from May 3 running past midnight into May 4, and one in June,
        // outside the searched month.
        camera.addRecord(0, 1, "2024-05-03 23:50:00", "2024-05-04 00:20:00");
        camera.addRecord(0, 1, "2024-06-03 10:00:00", "2024-06-03 10:10:00");
        int[] found = {-1};

        MonthSearchManager manager = new MonthSearchManager();
        manager.searchInfo = new MonthSearchInfo();
        // The callback stores the day mask it is given.
        manager.callback = (info, days) -> found[0] = days;
        // The manager's fields are set directly, and its MonthSearch is started with the manager's
        // own listener for the month "2024-5".
        manager.searchHandle = new MonthSearch();
        assertEquals(DeviceEnums.ResultCode.rs_success, manager.searchHandle.searchRecordByMonth(
                device.loginSession.sessionId, "0", "main stream", -1, "2024-5", manager.listener));
        idle();

        // 0b1101 is 13, with bits 0, 2 and 3 set. Read as bit n-1 for day n, that is days 1, 3 and
        // 4: the May 3 record marks both days it covers, and the June record marks none.
        assertEquals(0b1101, found[0]);
        // Once the search ends, the manager has dropped its handle and the month-search session is
        // closed.
        assertNull(manager.searchHandle);
        assertNull(openSession("month search"));
    }

    @Test
    public void searchesOfADeviceThatIsNotLoggedInFail() {
        // Going offline and idling lets the app see the device drop before the searches are tried.
        JniHandler.find(CAMERA).setOnline(false);
        idle();

        RecordSearch day = new RecordSearch();
        assertEquals(DeviceEnums.ResultCode.rs_fail, day.searchRecordByDay(device.loginSession.sessionId, 0,
                "main stream", -1, "2024-05-01 00:00:00", "2024-05-01 23:59:59", false, 0, null));
        // A failed search leaves its handle at 0, for day search and month search alike.
        assertEquals(0, day.searchHandle);
        MonthSearch month = new MonthSearch();
        assertEquals(DeviceEnums.ResultCode.rs_fail, month.searchRecordByMonth(device.loginSession.sessionId,
                "0", "main stream", -1, "2024-5", null));
        assertEquals(0, month.handle);
    }

    @Test
    public void talkStartsOnceForTheDeviceAndStops() {
        List<String> second = new ArrayList<>();
        TalkController talk = new TalkController();
        assertEquals(DeviceEnums.ResultCode.rs_success, talk.startTalk(channel, null));
        JniHandler.Session session = openSession("talk");
        // The talk session is opened in half duplex mode on channel 0.
        assertEquals("half duplex", session.params.optString("talk mode"));
        assertEquals(0, session.params.optInt("channel"));

        TalkController other = new TalkController();
        // The cast sets StringCallback as the method reference's target type. A second start for
        // the same device while talk is open reports busy through that callback.
        other.startTalk(channel, (com.dallatia.sdkwrapper.callbacks.StringCallback) second::add);
        assertTrue(second.toString(), second.toString().contains("talk busy"));

        assertEquals(DeviceEnums.ResultCode.rs_success, talk.stopTalk());
        // The second controller's stop is called without checking its result. After both stops no
        // talk session is open.
        other.stopTalk();
        assertNull(openSession("talk"));
        // Stopping a controller that never started talk fails.
        assertEquals(DeviceEnums.ResultCode.rs_fail, new TalkController().stopTalk());
    }
}
