/*
 * Drives the local files page, the picture and video viewer and the recorded-file player under
 * Robolectric, using pictures and clips that LocalMedia writes through the device SDK for the
 * loaded camera's first channel. Before each test, setUp clears user-1's folder, signs in, runs
 * RxJava io work on the calling thread and reloads the device, so every count asserted starts from
 * an empty folder. The tests check results only after idle() has run the main looper. A screen
 * that is started right after another is built only after pause(), because of the start guard.
 * laidOut() must come before any lookup of view holders or header taps.
 */
package com.dallatia.smartcam.ui.filelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.FileItemBinding;
import com.dallatia.smartcam.databinding.RecordPlayBinding;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.ui.FileRoots;
import com.dallatia.smartcam.ui.live.LiveActivityTest;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The local files page of the drawer, the snapshot viewer and the player of recorded files. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    /**
     * Host name of the camera that setUp loads; the zoom test also looks it up in JniHandler to
     * read the log of SDK calls that device received.
     */
    static final String CAMERA = "camera.local.example";

    /**
     * Rebuilt by each setUp from the freshly loaded device; LocalMedia names and stores its media
     * under this channel's device.
     */
    ChannelViewModel channel;

    @Before
    public void setUp() {
        // Runs before sign-in, so that no file left by an earlier test can change counts such as
        // the three listed files or the single picture in the images folder.
        FileUtil.deleteUserDir("user-1");
        DallaTiaApplicationTest.setUpSignedIn();
        // With trampoline, work scheduled on Schedulers.io() runs at once on the calling thread,
        // so loads, saves and deletes have finished by the time a click returns and the main
        // looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        channel = DallaTiaApplicationTest.loadDevice(CAMERA).channels.get(0);
        DrawerHost.forgetEarlierStarts();
    }

    @After
    public void tearDown() {
        // Drops the io scheduler override so that later test classes get RxJava's real io threads
        // again.
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock, so work that
        // was posted with a delay still waits; pause() moves the clock instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric lays nothing out by itself, so until the list is measured and laid out it binds
     * no view holders and findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // The draw onto an offscreen bitmap makes RecyclerView run its item decorations' draw
        // callbacks, as it would on screen.
        list.draw(new Canvas(Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)));
        return list;
    }

    /**
     * Sends the touch through dispatchTouchEvent rather than performClick, so that touch listeners
     * on the list, such as the one behind the header check marks, receive it.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP shares the DOWN's down time and point and comes 50 ms later, so the pair reads as
        // one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The list must already be laid out, or the view holder lookup yields null and this throws;
     * the item's binding is stored as a view tag under the adapter's data-binding id.
     */
    static FileItemBinding itemOf(RecyclerView list, int position) {
        return (FileItemBinding) list.findViewHolderForAdapterPosition(position).itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }

    @Test
    public void filesAreListedNewestFirstUnderTheirDatesWithVideoCoversAndSelectable() throws Exception {
        // A clip of about 50 ms: enough to give it a file and a cover.
        File video = LocalMedia.record(channel, 50);
        File picture = LocalMedia.capture(channel);
        // A copy of the picture renamed two days back in time, so it sorts last and falls under a
        // date header of its own.
        File older = LocalMedia.earlier(picture, 2);

        FileListFragment page = new FileListFragment();
        DrawerHost host = DrawerHost.show(page);
        RecyclerView list = laidOut(page.binding.rvFiles);
        List<RecordFile> files = ((FileListRvAdapter) list.getAdapter()).getData();

        // Newest first: the picture was taken after the clip, and the copy is dated two days
        // earlier than both.
        assertEquals(3, files.size());
        assertEquals(picture.getPath(), files.get(0).path);
        assertEquals(video.getPath(), files.get(1).path);
        assertEquals(older.getPath(), files.get(2).path);
        // Today's two files share one group, starting at 0, and the older copy opens a second
        // group at 2, whose header text is its date.
        GroupHeaderDecoration headers = (GroupHeaderDecoration) list.getItemDecorationAt(0);
        assertTrue(headers.isGroupStart(0));
        assertFalse(headers.isGroupStart(1));
        assertTrue(headers.isGroupStart(2));
        assertEquals(files.get(2).date, headers.getGroupHeaderText(2));
        assertFalse(files.get(0).date.equals(files.get(2).date));
        // A clip's thumbnail is a .jpeg of the same base name in the covers folder, while a
        // picture serves as its own thumbnail.
        String cover = FileUtil.getVideoCoversDir(DallaTiaApplication.getInstance().appVersion)
                + video.getName().replace(".mp4", ".jpeg");
        assertEquals(cover, files.get(1).thumbnailPath);
        assertEquals(picture.getPath(), files.get(0).thumbnailPath);

        // the check mark of today's header selects both of today's files
        tap(list, 1080 - 20, 20);
        // The tap landed 20 px inside the top-right corner, where the first header's check mark
        // sits, selecting only the files of that date.
        assertTrue(files.get(0).selected.get() && files.get(1).selected.get());
        assertFalse(files.get(2).selected.get());
        // an item's own check mark toggles it alone; the bar's select-all button selects all, then none
        itemOf(list, 1).ivSelect.performClick();
        // Only the clip was cleared; the picture, which the header tap selected, stays selected.
        assertFalse(files.get(1).selected.get());
        page.binding.ivThird.performClick();
        assertTrue(files.get(0).selected.get() && files.get(1).selected.get() && files.get(2).selected.get());
        page.binding.ivThird.performClick();
        assertFalse(files.get(0).selected.get() || files.get(1).selected.get() || files.get(2).selected.get());

        // The toolbar's left button asks the host to open the drawer, and the host counts each
        // opening.
        page.binding.toolbar.getLeftLayout().performClick();
        assertEquals(1, host.drawerOpened);
    }

    /**
     * Moves the main looper's clock forward one second and runs whatever falls due, so the next
     * start is not dropped as a double click; call it before building a screen that follows
     * another start in the same test.
     */
    static void pause() {
        // BaseActivity drops a start within 500 ms of the one before (double-click guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTappedFileOpensInTheViewerThatPagesRotatesAndOpensTheVideoInThePlayer() throws Exception {
        File video = LocalMedia.record(channel, 50);
        LocalMedia.capture(channel);
        FileListFragment page = new FileListFragment();
        DrawerHost host = DrawerHost.show(page);
        // Position 0 is the picture, the newest file.
        itemOf(laidOut(page.binding.rvFiles), 0).ivCover.performClick();

        // The page starts the viewer for a result; its intent is reused below to build the viewer,
        // because Robolectric does not launch started activities by itself.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(0, intent.getIntExtra("position", -1));
        pause();
        SnapShotDisPlayActivity viewer = Robolectric.buildActivity(SnapShotDisPlayActivity.class, intent).setup().get();
        idle();
        ViewPager pager = viewer.binding.viewPager;
        // One page for each file in the folder: the picture and the clip.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(viewer.viewModel.showContent.get());

        View rotateRight = viewer.binding.bottomLayout.getChildAt(3);
        rotateRight.performClick();
        rotateRight.performClick();
        // Each click turns the shown photo by 90 degrees, so two clicks give 2 × 90 = 180.
        assertEquals(180f, viewer.adapter.primaryView.findViewById(R.id.photo_view).getRotation(), 0);

        pager.setCurrentItem(1);
        idle();
        // The clip's page hides the picture content and disables rotation, which applies only to
        // photos.
        assertFalse(viewer.viewModel.showContent.get());
        assertFalse(rotateRight.isEnabled());
        pause();
        viewer.adapter.primaryView.findViewById(R.id.video_play).performClick();
        // The clip's play button starts the player for a result, passing the clip's path and the
        // device's name.
        Intent play = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(RecordPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("filePath"));
        assertEquals(channel.device.deviceName.get(), play.getStringExtra("deviceName"));

        // the page left lost its turn: back on it, it stands upright as the viewer's angle says
        pager.setCurrentItem(0);
        idle();
        // The viewer's angle resets to 0 after a page change, and the photo page that comes back
        // up matches it.
        assertEquals(0f, viewer.rotation, 0);
        assertEquals(0f, viewer.adapter.primaryView.findViewById(R.id.photo_view).getRotation(), 0);
    }

    @Test
    public void aRecordedFilePlaysOverItsTimeRangeSeeksTurnsItsSoundOffAndTakesPictures() throws Exception {
        // A clip of about 1.6 s, long enough for the time range and a seek to the end to mean
        // something.
        File video = LocalMedia.record(channel, 1600);
        // rs_get_file_time answers with JSON that holds the clip's begin and end times in
        // milliseconds, which the assertions below derive their values from.
        JSONObject range = new JSONObject(JniHandler.rs_get_file_time(video.getPath()));
        long begin = range.getLong("begin time millisecond");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class)
                .putExtra("filePath", video.getPath()).putExtra("deviceName", "Porch");
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
        RecordPlayActivity player = screen.get();
        idle();

        // Keeps the last session of kind local playback; if none was opened, playback stays null
        // and the next line throws.
        JniHandler.Session playback = null;
        for (JniHandler.Session session : JniHandler.sessions()) {
            if ("local playback".equals(session.kind)) playback = session;
        }
        assertEquals(video.getPath(), playback.params.getString("file name"));
        assertTrue(playback.sound);
        RecordPlayViewModel model = player.viewModel2;
        // The seek bar's maximum is the clip's span less 500; for example, a span of 1 600 gives 1
        // 100.
        assertEquals(range.getLong("end time millisecond") - begin - 500, model.maxProgress.get());
        String shown = model.timeText.get();
        // The shown time must fall, by string comparison, between the formatted begin and end of
        // the clip; the message names the text shown.
        assertTrue(shown, shown.compareTo(TimeUtils.formatTimestamp(begin)) >= 0
                && shown.compareTo(TimeUtils.formatTimestamp(range.getLong("end time millisecond"))) <= 0);
        // The deviceName extra is what the status line shows.
        assertEquals("Porch", model.statusText.get());

        RecordPlayBinding binding = (RecordPlayBinding) player.binding;
        SeekBar bar = binding.progressBar;
        // The listener comes from the shadow so that a drag can be replayed in SeekBar's own
        // order: start tracking, a user change, stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The next button pauses playback before the seek.
        binding.nextButton.performClick();
        assertTrue(model.paused.get());
        drag.onStartTrackingTouch(bar);
        bar.setProgress(model.maxProgress.get());
        drag.onProgressChanged(bar, bar.getProgress(), true);
        drag.onStopTrackingTouch(bar);
        // The expected position is begin plus the maximum, cut down to a whole second; for
        // example, 12 345 678 gives 12 345 000.
        assertEquals((begin + model.maxProgress.get()) / 1000 * 1000, JniHandler.rs_get_current_time_millisecond(playback.handle));

        // Child 5 of the top panel toggles the session's sound, and child 0 takes a picture.
        View sound = ((ViewGroup) binding.topPanel).getChildAt(5);
        sound.performClick();
        assertFalse(playback.sound);
        sound.performClick();
        assertTrue(playback.sound);

        ((ViewGroup) binding.topPanel).getChildAt(0).performClick();
        File[] pictures = new File(FileUtil.getImagesDir("user-1")).listFiles();
        // setUp cleared the folder, so the snapshot must be the only file in it.
        assertEquals(1, pictures.length);
        // The snapshot's name keeps the clip's name up to the %^% separator, where the time part
        // of the name begins.
        assertTrue(pictures[0].getName().startsWith(video.getName().substring(0, video.getName().lastIndexOf("%^%"))));

        screen.destroy();
        // Destroying the player closes its playback session.
        assertTrue(playback.closed);
    }

    @Test
    public void theSelectionIsSavedToTheGallerySharedAndDeleted() throws Exception {
        File video = LocalMedia.record(channel, 50);
        File picture = LocalMedia.capture(channel);
        // A copy dated one day back, so the header tap below leaves it out of the selection.
        File older = LocalMedia.earlier(picture, 1);
        FileListFragment page = new FileListFragment();
        DrawerHost host = DrawerHost.show(page);
        RecyclerView list = laidOut(page.binding.rvFiles);
        List<RecordFile> files = ((FileListViewModel) page.viewModel).getFileListLiveData().getValue();
        // Selects today's picture and clip through the header check mark.
        tap(list, 1080 - 20, 20);

        // ivSecond saves the selection to the gallery; the idle lets the results reach the main
        // thread.
        page.binding.ivSecond.performClick();
        idle();
        // The gallery entry's display name is rebuilt from the file's device name and timestamp,
        // and its bytes must equal the picture's.
        String name = FileUtil.buildFileNameWithTime(files.get(0).deviceName, files.get(0).timestamp, ".jpeg");
        try (Cursor entry = host.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(entry.moveToFirst());
            assertEquals("image/jpeg", entry.getString(entry.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
            Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getLong(entry.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
            try (InputStream in = host.getContentResolver().openInputStream(saved)) {
                assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
            }
        }
        // The second insert into the resolver is the clip, stored as video/mp4.
        assertEquals("video/mp4", shadowOf(host.getContentResolver()).getInsertStatements().get(1).getContentValues()
                .getAsString(MediaStore.Video.Media.MIME_TYPE));

        FileRoots.followFileUtil(host);
        page.binding.ivFourth.performClick();
        // Sharing starts a chooser, whose EXTRA_INTENT wraps one ACTION_SEND_MULTIPLE carrying
        // both selected files, and copies of both are written to the share folder.
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(2, new File(FileUtil.getShareDir()).list().length);

        // ivFirst asks for a confirmation, and btn_pos on the dialog carries out the delete.
        page.binding.ivFirst.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle();
        // The page's list is left with the unselected older copy alone.
        assertEquals(1, files.size());
        assertEquals(older.getPath(), files.get(0).path);
        assertEquals(1, ((FileListRvAdapter) list.getAdapter()).getData().size());
        assertFalse(picture.exists() || video.exists() || new File(files.get(0).path.replace("Images", "x")).exists());
        // Deleting the clip also removes its cover.
        assertEquals(0, new File(FileUtil.getVideoCoversDir("user-1")).list().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds the viewer with only a position extra, so it reads the folder itself; pause() comes
     * first so the start is not dropped, and idle() lets its loading finish.
     */
    static SnapShotDisPlayActivity viewer(int position) {
        pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapShotDisPlayActivity.class).putExtra("position", position);
        SnapShotDisPlayActivity viewer = Robolectric.buildActivity(SnapShotDisPlayActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    /**
     * Counts every image row in the shadow MediaStore; the try closes the cursor.
     */
    static int galleryEntries(Context context) {
        try (Cursor entries = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return entries.getCount();
        }
    }

    @Test
    public void theViewedPictureIsSavedSharedAndDeletedAndTheLastOneClosesTheViewer() throws Exception {
        File picture = LocalMedia.capture(channel);
        File older = LocalMedia.earlier(picture, 1);
        // Files are listed newest first, so position 1 is the older copy.
        SnapShotDisPlayActivity viewer = viewer(1);
        ViewGroup buttons = viewer.binding.bottomLayout;

        // Bottom child 1 saves the shown picture to the gallery.
        buttons.getChildAt(1).performClick();
        idle();
        assertEquals(1, galleryEntries(viewer));

        FileRoots.followFileUtil(viewer);
        // Bottom child 0 shares the shown picture alone with ACTION_SEND.
        buttons.getChildAt(0).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The regex drops everything through %^% and the .jpeg suffix, leaving the time digits of
        // the copy's name, from which the shared name is rebuilt.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(
                FileUtil.buildFileNameWithTime(channel.device.deviceName.get(), Long.parseLong(older.getName()
                        .replaceAll(".*%\\^%|\\.jpeg", "")), ".jpeg")));

        // Bottom child 4 deletes after confirmation; the first delete leaves one page, and
        // deleting the last file finishes the viewer.
        buttons.getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle();
        assertFalse(older.exists());
        assertTrue(picture.exists());
        assertEquals(1, viewer.binding.viewPager.getAdapter().getCount());
        buttons.getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle();
        assertFalse(picture.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anEmptyFolderListsNothingAndClosesTheViewerAndAVanishedFileIsLeftOutOfASave() throws Exception {
        FileListFragment page = new FileListFragment();
        DrawerHost host = DrawerHost.show(page);
        // With an empty folder the list is empty, and the viewer, having nothing to show, finishes
        // at once.
        assertEquals(0, laidOut(page.binding.rvFiles).getAdapter().getItemCount());
        assertTrue(viewer(0).isFinishing());

        File picture = LocalMedia.capture(channel);
        LocalMedia.earlier(picture, 1);
        ((FileListViewModel) page.viewModel).loadFiles();
        idle();
        page.binding.ivThird.performClick();
        // The picture vanishes after being selected, so the save stores only the older copy: one
        // gallery entry.
        assertTrue(picture.delete());
        page.binding.ivSecond.performClick();
        idle();
        assertEquals(1, galleryEntries(host));
    }

    @Test
    public void aPausedRecordedFileStaysPausedInLandscape() throws Exception {
        File video = LocalMedia.record(channel, 1000);
        // No deviceName extra is given; the test needs only the file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class).putExtra("filePath", video.getPath());
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
        ((RecordPlayBinding) screen.get().binding).nextButton.performClick();
        // Adds the landscape qualifier and reports the new configuration, after which screen.get()
        // returns the activity as the controller now holds it.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        RecordPlayActivity player = screen.get();
        assertTrue(player.binding instanceof com.dallatia.smartcam.databinding.RecordPlayBindingImpl);
        // In landscape the video view sits in centerPanel.
        assertEquals(player.viewModel2.player.videoView.getParent(), ((RecordPlayBinding) player.binding).centerPanel);
        assertTrue(player.viewModel2.player.playing.get());
        assertTrue(player.viewModel2.paused.get());
        long handle = player.viewModel2.player.playback.playHandle;
        long position = JniHandler.rs_get_current_time_millisecond(handle);
        Thread.sleep(100);
        // Two readings 100 ms of real time apart must be equal while paused, so the playback has
        // not moved on.
        assertEquals(position, JniHandler.rs_get_current_time_millisecond(handle));
    }

    @Test
    public void aRecordedFileKeepsItsHeightAfterATurnToLandscapeAndBack() throws Exception {
        File video = LocalMedia.record(channel, 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class).putExtra("filePath", video.getPath());
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
        View videoView = screen.get().viewModel2.player.videoView;
        // The height is taken from the layout params before the turn, and after landscape and back
        // to portrait it must be the same again.
        int height = videoView.getLayoutParams().height;
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        assertEquals(height, videoView.getLayoutParams().height);
    }

    @Test
    public void aZoomOnOneRecordedFileDoesNotHoldTheNextOneBack() throws Exception {
        File video = LocalMedia.record(channel, 3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class).putExtra("filePath", video.getPath());
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
        // The first player is zoomed from 50 to 250 before it is closed.
        pinch(screen.get(), 50, 250);
        // the closed player hands its surface back to the pool, and the next one takes it
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
        // Clearing the device's log leaves only the calls that the second player makes.
        JniHandler.find(CAMERA).log.clear();
        pinch(screen.get(), 100, 140);
        // Exactly one zoom event is expected, with 1.4, which is the 140/100 of the second pinch
        // alone, not a factor carried over from the first.
        assertEquals(java.util.Collections.singletonList("rs_video_mouse_event 1 1.4"),
                JniHandler.find(CAMERA).received("rs_video_mouse_event 1"));
    }

    /** Two fingers on the player, moved from one distance apart to another and lifted. */
    private static void pinch(RecordPlayActivity player, float from, float to) {
        RecordPlayVideoView view = player.viewModel2.player.videoView;
        // the system hands the texture its surface when it first draws, which Robolectric doesn't
        view.getOpenGLSurfaceView().onSurfaceTextureAvailable(null, 1080, 600);
        // Every event of the gesture uses the same time t.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(LiveActivityTest.touch(t, MotionEvent.ACTION_DOWN, 100));
        // The pointer index, 1, is packed into the action's pointer-index bits, as MotionEvent
        // encodes the second finger's down and up.
        view.dispatchTouchEvent(LiveActivityTest.touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + from));
        view.dispatchTouchEvent(LiveActivityTest.touch(t, MotionEvent.ACTION_MOVE, 100, 100 + to));
        view.dispatchTouchEvent(LiveActivityTest.touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + to));
        view.dispatchTouchEvent(LiveActivityTest.touch(t, MotionEvent.ACTION_UP, 100));
        // Runs the work that the gesture posted to the main thread, so the results are in before
        // the caller checks.
        idle();
    }

    @Test
    public void aThumbnailGoesThroughTheAppsGlideModuleAndItsDiskCache() throws Exception {
        // Drops Glide's singleton, so that the next Glide.with builds it anew, with the app's
        // module.
        com.bumptech.glide.Glide.tearDown();
        LocalMedia.capture(channel);
        FileListFragment page = new FileListFragment();
        DrawerHost.show(page);
        laidOut(page.binding.rvFiles);

        Context app = RuntimeEnvironment.getApplication();
        // The app's Glide module gives its own request manager type.
        assertTrue(com.bumptech.glide.Glide.with(app) instanceof com.dallatia.common.glide.GlideRequestManager);
        // The disk cache folder is in the external cache when utilcode reports an SD card,
        // otherwise in the internal cache.
        File cache = new File(com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()
                ? app.getExternalCacheDir() : app.getCacheDir(), "image_disk_cache");
        // Glide writes its disk cache off the main thread, so the test waits until the folder
        // appears.
        com.dallatia.account.Cloud.await(cache::isDirectory);
    }
}
