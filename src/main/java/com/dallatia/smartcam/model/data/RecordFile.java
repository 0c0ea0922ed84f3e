/*
 * Describes one locally saved recording or image by parsing its file name into device, channel and
 * time fields. Both constructors set the path and name, then call parseFileName. That method
 * prefers live names from DeviceRepository over the stored ones and picks a thumbnail.
 */
package com.dallatia.smartcam.model.data;

import androidx.databinding.ObservableBoolean;

import com.blankj.utilcode.util.FileUtils;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * 本地录像文件
 */

public final class RecordFile implements Serializable {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public String path;
    private String fileName;
    public String thumbnailPath;

    public String extension;
    public String deviceName;
    public String channelName;
    public long deviceId;
    public long channelId;
    public long timestamp;

    public String dateTime;
    public String date;
    public String time;

    public final ObservableBoolean selected = new ObservableBoolean(false);

    public RecordFile(File file) {
        this.path = file.getPath();
        this.fileName = file.getName();
        parseFileName();
    }

    public RecordFile(String path) {
        this.path = path;
        this.fileName = new File(path).getName();
        parseFileName();
    }

    private void parseFileName() {
        // The name must have the form
        // deviceId%^%deviceName%^%channelId%^%channelName%^%timestamp.ext. A name without a dot,
        // with fewer than five parts, or with non-numeric ids or timestamp makes this method
        // throw.
        String name = fileName.substring(0, fileName.lastIndexOf("."));
        // The extension keeps its leading dot, for example ".mp4".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // The limit of 5 keeps any further "%^%" inside the timestamp part instead of splitting it
        // off.
        String[] strSplit = name.split("%\\^%", 5);

        this.extension = extension;
        deviceId = Long.parseLong(strSplit[0]);
        channelId = Long.parseLong(strSplit[2]);

        DeviceViewModel device = DeviceRepository.INSTANCE.getDeviceById(deviceId);
        if (device == null) {
            deviceName = strSplit[1];
            channelName = strSplit[3];
        } else {
            ChannelViewModel channel = device.findChannelById(channelId);
            deviceName = device.deviceName.get();
            if (channel != null) {
                channelName = channel.channelName.get();
            } else {
                channelName = strSplit[3];
            }
        }

        long ts = Long.parseLong(strSplit[4]);
        String dateTime = TimeUtils.formatTimestamp(ts, DATE_FORMAT);
        // The pattern contains exactly one space, so the split yields the date and then the time.
        String[] dateTimeSplit = dateTime.split(" ");

        this.timestamp = ts;

        this.dateTime = dateTime;
        this.date = dateTimeSplit[0];
        this.time = dateTimeSplit[1];


        // Videos use a cover image named after the base name in a version-specific folder, and the
        // thumbnail stays null when that file is missing; any other extension uses the file itself
        // as its thumbnail.
        if (".mp4".equals(extension)) {
            String version = DallaTiaApplication.getInstance().appVersion;
            String thumbnailPath = FileUtil.getVideoCoversDir(version) + name + ".jpeg";
            if (FileUtils.isFileExists(thumbnailPath)) {

                this.thumbnailPath = thumbnailPath;
            }
        } else {
            thumbnailPath = this.path;
        }
    }

    public final boolean isMp4() {
        return ".mp4".equals(extension);
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj) || ((obj instanceof RecordFile) && fileName.equals(((RecordFile) obj).fileName));
    }

    @Override
    public final int hashCode() {
        // Files with equal names parse to equal ids, extension and timestamp, so equal objects
        // hash alike.
        return Objects.hash(deviceId, channelId, extension,timestamp);
    }
}
