package com.dallatia.smartcam.ui.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.FileItemBinding;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** J43..J45: the local files page of the drawer, the snapshot viewer and the player of recorded files. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    static final String CAMERA = "camera.local.example";

    ChannelViewModel channel;

    @Before
    public void setUp() {
        FileUtil.deleteUserDir("user-1");
        DallaTiaApplicationTest.setUpSignedIn();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        channel = DallaTiaApplicationTest.loadDevice(CAMERA).channels.get(0);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.draw(new Canvas(Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)));
        return list;
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static FileItemBinding itemOf(RecyclerView list, int position) {
        return (FileItemBinding) list.findViewHolderForAdapterPosition(position).itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }

    @Test
    public void filesAreListedNewestFirstUnderTheirDatesWithVideoCoversAndSelectable() throws Exception {
        File video = LocalMedia.record(channel, 50);
        File picture = LocalMedia.capture(channel);
        File older = LocalMedia.earlier(picture, 2);

        FileListFragment page = new FileListFragment();
        DrawerHost host = DrawerHost.show(page);
        RecyclerView list = laidOut(page.binding.rvFiles);
        List<RecordFile> files = ((FileListRvAdapter) list.getAdapter()).getData();

        assertEquals(3, files.size());
        assertEquals(picture.getPath(), files.get(0).path);
        assertEquals(video.getPath(), files.get(1).path);
        assertEquals(older.getPath(), files.get(2).path);
        GroupHeaderDecoration headers = (GroupHeaderDecoration) list.getItemDecorationAt(0);
        assertTrue(headers.isGroupStart(0));
        assertFalse(headers.isGroupStart(1));
        assertTrue(headers.isGroupStart(2));
        assertEquals(files.get(2).date, headers.getGroupHeaderText(2));
        assertFalse(files.get(0).date.equals(files.get(2).date));
        String cover = FileUtil.getVideoCoversDir(DallaTiaApplication.getInstance().appVersion)
                + video.getName().replace(".mp4", ".jpeg");
        assertEquals(cover, files.get(1).thumbnailPath);
        assertEquals(picture.getPath(), files.get(0).thumbnailPath);

        // the check mark of today's header selects both of today's files
        tap(list, 1080 - 20, 20);
        assertTrue(files.get(0).selected.get() && files.get(1).selected.get());
        assertFalse(files.get(2).selected.get());
        // an item's own check mark toggles it alone; the bar's select-all button selects all, then none
        itemOf(list, 1).ivSelect.performClick();
        assertFalse(files.get(1).selected.get());
        page.binding.ivThird.performClick();
        assertTrue(files.get(0).selected.get() && files.get(1).selected.get() && files.get(2).selected.get());
        page.binding.ivThird.performClick();
        assertFalse(files.get(0).selected.get() || files.get(1).selected.get() || files.get(2).selected.get());

        page.binding.toolbar.getLeftLayout().performClick();
        assertEquals(1, host.drawerOpened);
    }
}
