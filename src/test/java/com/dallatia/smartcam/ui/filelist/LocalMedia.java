package com.dallatia.smartcam.ui.filelist;

import static org.junit.Assert.assertEquals;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.SdkFunctions;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

/** Pictures and clips of a channel, written by the device SDK into FileUtil's folders under FileUtil's names, as live view takes them. */
final class LocalMedia {

    static final long DAY = 24 * 60 * 60 * 1000L;

    private static long preview(ChannelViewModel channel) {
        return SdkFunctions.startPreview(channel.device.loginSession.sessionId, 0, "sub stream", null);
    }

    static File capture(ChannelViewModel channel) {
        long preview = preview(channel);
        String path = FileUtil.buildMediaPaths(channel, FileUtil.FileType.IMAGE)[0];
        assertEquals(0, SdkFunctions.capturePicture(preview, path));
        JniHandler.rs_stop_preview(preview);
        return new File(path);
    }

    /** A clip of about the given length, with its cover in the covers folder. */
    static File record(ChannelViewModel channel, long millis) throws InterruptedException {
        long preview = preview(channel);
        String[] paths = FileUtil.buildMediaPaths(channel, FileUtil.FileType.VIDEO);
        assertEquals(0, SdkFunctions.startRecord(preview, paths[0], paths[1]));
        Thread.sleep(millis);
        assertEquals(0, JniHandler.rs_stop_record(preview));
        JniHandler.rs_stop_preview(preview);
        return new File(paths[0]);
    }

    /** The same picture under the name it would have had days earlier. */
    static File earlier(File picture, int days) throws Exception {
        String name = picture.getName();
        String prefix = name.substring(0, name.lastIndexOf("%^%") + 3);
        long time = Long.parseLong(name.substring(prefix.length(), name.lastIndexOf('.')));
        File copy = new File(picture.getParent(), prefix + (time - days * DAY) + ".jpeg");
        Files.copy(picture.toPath(), copy.toPath());
        return copy;
    }

    private LocalMedia() {
    }
}
