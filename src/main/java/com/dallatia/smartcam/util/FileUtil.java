/*
 * Lays out the app's storage paths, builds media file names and copies media into the system
 * gallery. Fixed directories sit under the internal files dir and the external cache dir, and
 * per-version folders sit under UserHome. Media names encode device and channel fields plus a
 * millisecond timestamp. Cover deletion runs as RxJava chains on the io scheduler. Gallery export
 * inserts a MediaStore row and streams bytes into it on Android Q and later. On older releases it
 * copies into camviewlite folders under Pictures and Movies, then asks MediaScannerConnection to
 * index the copy.
 */
package com.dallatia.smartcam.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtil {
    /**
     * These paths are fixed when the class loads, so DallaTiaApplication.getInstance() must
     * already return a live instance before FileUtil is first used.
     */
    private static final String appFilesDir = DallaTiaApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    private static final String userHomeDir = appFilesDir + "UserHome" + File.separator;
    private static final String logDir = appFilesDir + "log" + File.separator;
    private static final String streamInfoFile = logDir + "StreamInfo.txt";
    private static final String recordDir = appFilesDir + "record" + File.separator;
    /**
     * Falls back to the internal files dir when the external cache path is empty. Unlike its
     * siblings this path has no trailing separator, so callers append their own.
     */
    private static final String tempDir = (!PathUtils.getExternalAppCachePath().isEmpty() ? PathUtils.getExternalAppCachePath() : appFilesDir) + File.separator + "temp";
    private static final String logTempDir = (!PathUtils.getExternalAppCachePath().isEmpty() ? PathUtils.getExternalAppCachePath() : appFilesDir)
            + File.separator + "logTemp" + File.separator;
    private static final String shareDir = (!PathUtils.getExternalAppCachePath().isEmpty() ? PathUtils.getExternalAppCachePath() : appFilesDir)
            + File.separator + "share" + File.separator;
    private static final String qrCodeDir = (!PathUtils.getExternalAppCachePath().isEmpty() ? PathUtils.getExternalAppCachePath() : appFilesDir)
            + File.separator + "qrCode" + File.separator;

    /**
     * The crash folder is nested under the app's external Documents dir, in a subfolder named
     * after the package.
     */
    private static final String externalDocsDir = DallaTiaApplication.getInstance()
            .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator;
    private static final String crashDir = externalDocsDir + AppUtils.getAppPackageName() + File.separator + "crash" + File.separator;

    public static final String recordInfoPcmPath = recordDir + "RecordInfoPcm";

    /**
     * Pattern gives a two-digit year, month and day, a dash, then hour, minute and second; it is
     * used by both timestamped-name builders at the end of the class.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd-HHmmss");

    public static void deleteTempDirs() {
        // Only ensures each fixed directory exists, creating any that are missing; nothing is
        // deleted here.
        for (String path : new String[]{logDir, tempDir, qrCodeDir, shareDir, logTempDir, recordDir, crashDir}) {
            FileUtils.createOrExistsDir(path);
        }
    }

    /**
     * Every per-version folder hangs off this one, e.g. UserHome/<appVersion>/Images/, so deleting
     * it drops all of them at once.
     */
    private static String getUserDir(@NonNull String appVersion) {
        return userHomeDir + appVersion + File.separator;
    }

    public static String getRoomDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "room" + File.separator;
    }

    public static String getImagesDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "Images" + File.separator;
    }

    public static String getVideosDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "Videos" + File.separator;
    }

    public static String getVideoCoversDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "VideoCovers" + File.separator;
    }

    private static String getWirelessImagesDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "WirelessImages" + File.separator;
    }

    public static String getDeviceCoversDir(@NonNull String appVersion) {
        return getUserDir(appVersion) + "DeviceCovers" + File.separator;
    }

    /**
     * The version root is created first, then each subfolder the path builders below return.
     */
    public static void clearUserDirs(@NonNull String appVersion) {
        FileUtils.createOrExistsDir(getUserDir(appVersion));
        FileUtils.createOrExistsDir(getRoomDir(appVersion));
        FileUtils.createOrExistsDir(getImagesDir(appVersion));
        FileUtils.createOrExistsDir(getVideosDir(appVersion));
        FileUtils.createOrExistsDir(getVideoCoversDir(appVersion));
        FileUtils.createOrExistsDir(getWirelessImagesDir(appVersion));
        FileUtils.createOrExistsDir(getDeviceCoversDir(appVersion));
    }

    /**
     * 删除当前版本相关的文件目录
     */
    public static void deleteUserDir(@NonNull String appVersion) {
        // Removes the whole per-version tree, including room data, images, videos, covers and
        // wireless images for that version.
        FileUtils.delete(getUserDir(appVersion));
    }

    public static String getLogDir() {
        return logDir;
    }

    public static String getTempDir() {
        return tempDir;
    }

    public static String getLogTempDir() {
        return logTempDir;
    }

    public static String getShareDir() {
        return shareDir;
    }

    public static String getQrCodeDir() {
        return qrCodeDir;
    }

    public static String getStreamInfoFile() {
        return streamInfoFile;
    }

    public static String getCrashDir() {
        return crashDir;
    }

    /**
     * Hands the native SDK its logging setup as a JSON string, pointing it at logDir.
     */
    public static void initLog() {
        JSONObject jsLogParam = new JSONObject();
        try {
            jsLogParam.put("directory", logDir);
            // 1024 * 1024 * 2 = 2097152 bytes, a 2 MiB size cap passed to the native logger.
            jsLogParam.put("max size", 1024 * 1024 * 2);
            jsLogParam.put("enable p2p log", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put above threw, the JSON passed here may be missing keys, since the exception is
        // only printed.
        JniHandler.rs_init_log_ex(jsLogParam.toString(), null);
    }

    /**
     * 获取媒体媒体文件保存路径 + 文件名
     */
    public static String[] buildMediaPaths(ChannelViewModel model, String fileType) {
        // Slot 0 holds the main file path; slot 1 is filled only for VIDEO, with the matching
        // cover path. Unused slots stay null.
        String[] videoPaths = new String[2];
        DeviceViewModel deviceViewModel = model.device;
        ParamEntity paramPlay = model.channelRecord;
        DeviceModel device = deviceViewModel.dbDevice;
        String finalDevName = device.devName;
        // Slashes in the device name become '%' so the name cannot add path segments.
        Pattern p = Pattern.compile("/");
        Matcher m = p.matcher(finalDevName);
        if (m.find()) {
            finalDevName = m.replaceAll("%");
        }

        // Fields are joined with "%^%", e.g. device 5 "Front/Door", channel 2 "Ch1" gives
        // "5%^%Front%Door%^%2%^%Ch1%^%".
        String prefix_name = "" + device.id + "%^%" + finalDevName + "%^%" + paramPlay.id + "%^%" + paramPlay.name + "%^%";
        long current = System.currentTimeMillis();

        // One timestamp is shared by the video and its cover, so the two names differ only in
        // folder and extension.
        String imageFileName = buildMediaFileName(fileType, prefix_name, current);

        if (fileType.equals(FileType.VIDEO)) {
            String coverFileName = buildMediaFileName(FileType.VIDEOCOVER, prefix_name, current);
            videoPaths[0] = getVideosDir(DallaTiaApplication.getInstance().appVersion) + imageFileName;
            videoPaths[1] = getVideoCoversDir(DallaTiaApplication.getInstance().appVersion) + coverFileName;

        } else if (fileType.equals(FileType.IMAGE)) {
            videoPaths[0] = getImagesDir(DallaTiaApplication.getInstance().appVersion) + imageFileName;

        } else if (fileType.equals(FileType.VIDEOCOVER)) {
            // For VIDEOCOVER this builds the same name as imageFileName above.
            String coverFileName = buildMediaFileName(FileType.VIDEOCOVER, prefix_name, current);
            videoPaths[0] = getVideoCoversDir(DallaTiaApplication.getInstance().appVersion) + coverFileName;
        }

        // An unrecognised fileType leaves both slots null.
        return videoPaths;
    }

    /**
     * Same naming as buildMediaPaths, but with a caller-supplied prefix and a single path. An
     * unknown fileType yields "".
     */
    public static String getMediaFilePath(String prefix_name, String fileType) {
        String filePath = "";

        long current = System.currentTimeMillis();
        String imageFileName = buildMediaFileName(fileType, prefix_name, current);

        if (fileType.equals(FileType.VIDEO)) {
            filePath = getVideosDir(DallaTiaApplication.getInstance().appVersion) + imageFileName;
        } else if (fileType.equals(FileType.IMAGE)) {
            filePath = getImagesDir(DallaTiaApplication.getInstance().appVersion) + imageFileName;
        } else if (fileType.equals(FileType.VIDEOCOVER)) {
            filePath = getVideoCoversDir(DallaTiaApplication.getInstance().appVersion) + imageFileName;
        }

        return filePath;
    }

    private static String buildMediaFileName(String fileType, String prefix_name, long current) {
        String fileName = "";
        // The prefix is trimmed, so a trailing space before the timestamp is dropped.
        prefix_name = prefix_name.trim();

        if (fileType.equals(FileType.VIDEO)) {
            fileName = prefix_name + current + ".mp4";
        } else if (fileType.equals(FileType.IMAGE)) {
            fileName = prefix_name + current + ".jpeg";
        } else if (fileType.equals(FileType.VIDEOCOVER)) {
            fileName = prefix_name + current + ".jpeg";
        }

        return fileName;
    }

    /**
     * Only IMAGE yields a path, "<deviceId>_<type>.jpeg" under WirelessImages. There is no
     * timestamp, so each save overwrites the last one for that device and type. Other types return
     * "".
     */
    public static String getWirelessImagePath(ChannelViewModel model, String fileType) {
        DeviceViewModel deviceViewModel = model.device;
        ParamEntity paramPlay = model.channelRecord;
        DeviceModel device = deviceViewModel.dbDevice;

        String prefix_name = device.id + "_" + paramPlay.type;

        String filePath = "";
        if (fileType.equals(FileType.VIDEO)) {

        } else if (fileType.equals(FileType.IMAGE)) {
            filePath = getWirelessImagesDir(DallaTiaApplication.getInstance().appVersion) + prefix_name + ".jpeg";
        } else if (fileType.equals(FileType.VIDEOCOVER)) {

        }

        return filePath;
    }

    /**
     * Builds the per-device-and-type cover path under DeviceCovers. Only IMAGE with a non-empty
     * appVersion yields a full path; other cases return "".
     */
    public static String getDeviceCoverPath(ChannelViewModel model, String fileType) {
        DeviceViewModel deviceViewModel = model.device;
        ParamEntity paramPlay = model.channelRecord;
        // With no device model, this returns just "_<type>", with no directory or extension.
        if (deviceViewModel == null) {
            return "_" + paramPlay.type;
        }
        DeviceModel device = deviceViewModel.dbDevice;

        String prefix_name = device.id + "_" + paramPlay.type;

        String filePath = "";
        if (fileType.equals(FileType.VIDEO)) {

        } else if (fileType.equals(FileType.IMAGE)) {
            String appVersion = DallaTiaApplication.getInstance().appVersion;
            if (!TextUtils.isEmpty(appVersion)) {
                filePath = getDeviceCoversDir(appVersion) + prefix_name + ".jpeg";
            }
        } else if (fileType.equals(FileType.VIDEOCOVER)) {

        }

        return filePath;
    }

    /**
     * Deletes every cover file of one device in the background. It returns immediately, and an
     * empty appVersion makes it a no-op.
     */
    public static void deleteCoverFiles(long deviceId) {
        String appVersion = DallaTiaApplication.getInstance().appVersion;
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        // The directory scan and the deletes run on the io scheduler. A missing directory ends the
        // chain with an error that is only printed.
        Observable.just(getDeviceCoversDir(appVersion))
                .subscribeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<File>>) filePath -> findCoverFiles(deviceId, filePath))
                .subscribe(file -> deleteDeviceCoverFile(file), Throwable::printStackTrace);
    }

    public static ObservableSource findCoverFiles(long deviceId, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return Observable.error(new Exception("File not exists"));
        }
        // The filter selects names like "12_3.jpeg" for device 12; device 1 does not match them,
        // because the underscore ends the id.
        return Observable.fromArray(dir.listFiles(file -> matchesDeviceCover(deviceId, file)));
    }

    private static boolean matchesDeviceCover(long deviceId, File file) {
        String fileName = file.getName();
        // cover files are named "<deviceId>_<channel>.jpeg"
        return fileName.startsWith(deviceId + "_") && fileName.endsWith(".jpeg");
    }

    private static void deleteDeviceCoverFile(File file) {
        file.delete();
    }

    /**
     * Like deleteCoverFiles, but limited to one "<deviceId>_<channelId>" cover; it also runs on
     * the io scheduler and needs a non-empty appVersion.
     */
    public static void deleteChannelCoverFiles(long deviceId, long channelId) {
        Logger.d("FileUtil", "deleteCoverFile, deviceKey: %d, channelKey: %d", deviceId, channelId);
        String appVersion = DallaTiaApplication.getInstance().appVersion;
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        Observable.just(getDeviceCoversDir(appVersion))
                .subscribeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<File>>) filePath -> findChannelCoverFiles(deviceId, channelId, filePath))
                .subscribe(file -> deleteChannelCoverFile(file), Throwable::printStackTrace);
    }

    private static ObservableSource findChannelCoverFiles(long deviceId, long channelId, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return Observable.error(new Exception("File not exists"));
        }
        return Observable.fromArray(dir.listFiles(file -> matchesChannelCover(deviceId, channelId, file)));
    }

    private static boolean matchesChannelCover(long deviceId, long channelId, File file) {
        String fileName = file.getName();
        // The dot after channelId makes the match exact: device 3, channel 4 matches "3_4.jpeg"
        // but not "3_41.jpeg".
        return fileName.startsWith(deviceId + "_" + channelId + ".") && fileName.endsWith(".jpeg");
    }

    private static void deleteChannelCoverFile(File file) {
        file.delete();
    }

    /**
     * 保存文件到系统相册
     */
    public static Observable<Boolean> saveFileToGallery(Context context, String sourcePath, String displayName) {
        // The result depends on the branch. From Q on, it emits one Boolean telling whether the
        // bytes reached the new MediaStore entry. Before Q, it completes after the media scan and
        // emits no value, and it errors if the copy fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The MediaStore row is created first; saveStreamToUri then copies the bytes into it.
            return Observable.create((ObservableOnSubscribe<Uri>) e -> copyToCacheAndNotify(sourcePath, context, displayName, e))
                    .flatMap((Function<Uri, ObservableSource<? extends Boolean>>) uri -> saveStreamToUri(context, sourcePath, uri));
        } else {
            // The extension decides the target: "jpeg" goes under Pictures, anything else under
            // Movies.
            String fileType = FileUtils.getFileExtension(sourcePath);
            return Observable.create((ObservableOnSubscribe<String>) e -> copyFileToCache(fileType, displayName, sourcePath, e))
                    .flatMap((Function<String, ObservableSource<? extends Boolean>>) filePath -> scanCachedFile(fileType, context, filePath));
        }
    }

    /**
     * Sdk29之后使用 - 获取URI 保存到系统媒体库
     */
    private static void copyToCacheAndNotify(String sourcePath,
                                             Context context, String displayName, ObservableEmitter<Uri> e) {
        String type = FileUtils.getFileExtension(sourcePath);
        // Only "jpeg" and "mp4" extensions get an entry; any other type gives a null URI and so an
        // error here.
        Uri mediaUri = insertMediaStoreEntry(context, displayName, type);
        if (mediaUri != null) {
            e.onNext(mediaUri);
            e.onComplete();
        } else {
            e.onError(new Exception("addFileToGalleryWithMediaStore"));
        }
    }

    /**
     * Sdk29之后使用 - 保存流信息到URI
     */
    private static ObservableSource saveStreamToUri(Context context, String sourcePath, Uri mediaUri) {
        // The copy runs at once inside flatMap, and its result becomes the single emitted value.
        return Observable.just(copyFileToUri(context, sourcePath, mediaUri));
    }

    /**
     * 批量保存文件到系统相册
     */
    public static Observable<Boolean> saveFileBatch(Context context, List<String[]> pathList) {
        // Each pair holds the source path at index 0 and the target display or file name at index
        // 1. Pairs whose source file is missing are dropped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // All per-file results are collected, then reduced by allSucceeded to one Boolean.
            return Observable.fromIterable(pathList)
                    .filter(FileUtil::hasSourceFile)
                    .flatMap((Function<String[], ObservableSource<Boolean>>) pair -> saveMediaEntry(context, pair))
                    .toList().flatMapObservable(FileUtil::allSucceeded);
        } else {
            // A failed copy throws inside flatMap and ends the whole batch with an error; files
            // copied before it stay in place.
            return Observable.fromIterable(pathList)
                    .filter(FileUtil::hasLegacySourceFile)
                    .flatMap(FileUtil::copyToCamViewAndGetPath)
                    .toList()
                    .flatMapObservable(filePathList -> scanFileBatch(context, filePathList));
        }
    }

    /**
     * Sdk29之后使用 - 判断原始资源文件是否存在
     */
    private static boolean hasSourceFile(String[] pair) {
        String sourcePath = pair[0];
        File file = new File(sourcePath);
        return file.exists();
    }

    /**
     * Sdk29之后使用 - 保存到系统媒体库信息
     */
    private static ObservableSource saveMediaEntry(Context context, String[] pair) {
        String sourcePath = pair[0];
        String fileType = FileUtils.getFileExtension(sourcePath);

        // A null URI, from an unsupported extension, makes copyFileToUri return false, so that
        // item counts as a failure.
        Uri mediaUri = insertMediaStoreEntry(context, pair[1], fileType);
        return Observable.just(copyFileToUri(context, sourcePath, mediaUri));
    }

    /**
     * Sdk29之后使用 - 所有媒体库信息保存是否成功
     */
    private static ObservableSource allSucceeded(List<Boolean> l) {
        // An empty list, where every source was missing, reduces to true.
        for (Boolean aBoolean : l) {
            if (!aBoolean) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * Sdk28之前使用 - 判断原始资源文件是否存在
     */
    private static boolean hasLegacySourceFile(String[] pair) {
        String sourcePath = pair[0];
        return new File(sourcePath).exists();
    }

    /**
     * Sdk28之前使用 - 获取拷贝到camviewlite的文件路径
     */
    private static ObservableSource<String> copyToCamViewAndGetPath(String[] pair) throws Exception {
        // Both target folders are created on every call, whichever one is used.
        File fileImages = new File(PathUtils.getExternalPicturesPath(), "camviewlite");
        File fileVideos = new File(PathUtils.getExternalMoviesPath(), "camviewlite");
        FileUtils.createOrExistsDir(fileImages);
        FileUtils.createOrExistsDir(fileVideos);

        String sourcePath = pair[0];
        String type = FileUtils.getFileExtension(sourcePath);
        String fileName = pair[1];
        // Only "jpeg" counts as an image; every other extension, mp4 included, is copied into the
        // Movies folder.
        File targetFile = "jpeg".equals(type) ? new File(fileImages, fileName) : new File(fileVideos, fileName);
        boolean copyResult = FileUtils.copy(new File(sourcePath), targetFile);
        if (!copyResult) {
            throw new Exception("copyFile failed");
        }
        return Observable.just(targetFile.getAbsolutePath());
    }

    /**
     * Sdk28之前使用 - 通知 FileScan 扫描文件
     */
    private static ObservableSource scanFileBatch(Context context, List<String> fileList) {
        // The MIME list is built in the same order as the path list, so index i of each refers to
        // the same file.
        return Observable.fromIterable(fileList).map(fileName -> getMimeType(fileName))
                .toList()
                .flatMapObservable(typeList -> scanFileBatchWithTypes(fileList, context, typeList));
    }

    /**
     * Sdk28之前使用 - 获取文件类型
     */
    private static String getMimeType(String filePath) {
        String fileType = FileUtils.getFileExtension(filePath);
        // "jpeg" maps to "image/jpeg"; any other extension gets a "video/" prefix, e.g. "mp4"
        // gives "video/mp4".
        return "jpeg".equals(fileType) ? "image/" + fileType : "video/" + fileType;
    }

    /**
     * Sdk28之前使用 - 扫描文件
     */
    private static ObservableSource scanFileBatchWithTypes(List<String> fileList,
                                                Context context, List<String> typeList) {
        return Observable.create((ObservableOnSubscribe<String>) e -> scanFileList(fileList, typeList, context, e));
    }

    /**
     * Sdk28之前使用 - 扫描文件列表
     */
    private static void scanFileList(List<String> fileList,
                                     List<String> typeList, Context context, ObservableEmitter<String> e) {
        // MediaScannerConnection takes arrays, so both lists are copied into arrays of matching
        // length.
        String[] filePathList = new String[fileList.size()];
        String[] fileTypes = new String[typeList.size()];
        fileList.toArray(filePathList);
        typeList.toArray(fileTypes);
        Logger.d("FileUtil", "filePathList: %s", fileList.toString());
        Logger.d("FileUtil", "fileTypes: %s", typeList.toString());
        // The callback fires once per scanned file.
        MediaScannerConnection.scanFile(
                context,
                filePathList,
                fileTypes,
                (pathList, uri) -> notifyScanCompleted(e, pathList, uri));
    }

    /**
     * Sdk28之前使用 - 通知扫描已完成
     */
    private static void notifyScanCompleted(ObservableEmitter<String> e, String pathList, Uri uri) {
        Logger.d("FileUtil", "onScanCompleted, path: %s", pathList);
        // The first completed scan terminates the stream. RxJava emitters ignore later terminal
        // calls, so callbacks for the remaining files have no effect on subscribers.
        e.onComplete();
    }

    /**
     * Sdk28之前使用 - 拷贝信息到缓存
     */
    private static void copyFileToCache(String fileType, String fileName, String sourcePath, ObservableEmitter<String> e) {
        File fileImages = new File(PathUtils.getExternalPicturesPath(), "camviewlite");
        File fileVideos = new File(PathUtils.getExternalMoviesPath(), "camviewlite");
        FileUtils.createOrExistsDir(fileImages);
        FileUtils.createOrExistsDir(fileVideos);
        // Uses the same Pictures/Movies split as copyToCamViewAndGetPath. An existing file with
        // the same name under that folder is the copy target.
        File dest = "jpeg".equals(fileType) ? new File(fileImages, fileName) : new File(fileVideos, fileName);
        Logger.info("FileUtil", "copyFile from [%s] to [%s]", sourcePath, dest.getAbsolutePath());
        // On success the absolute path of the copy is emitted for scanning; on failure the stream
        // errors.
        boolean copyResult = FileUtils.copy(new File(sourcePath), dest);
        if (copyResult) {
            e.onNext(dest.getAbsolutePath());
            e.onComplete();
        } else {
            e.onError(new Exception("copyFile failed"));
        }
    }

    /**
     * Sdk28之前使用 - 扫描缓存文件
     */
    private static ObservableSource scanCachedFile(String fileType,
                                        Context context, String filePath) {
        // The returned source only completes and never emits, so nothing reaches the caller's
        // Boolean stream.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> scanMediaFile(filePath, fileType, context, emitter));
    }

    /**
     * Sdk28之前使用 - 扫描媒体文件
     */
    private static void scanMediaFile(String filePath, String fileType,
                                      Context context, ObservableEmitter<Object> emitter) {
        String[] filePathList = {filePath};
        String[] fileTypes = new String[1];

        // MIME is derived like getMimeType: "image/jpeg" for jpeg, "video/<ext>" otherwise.
        if ("jpeg".equals(fileType)) {
            fileTypes[0] = "image/" + fileType;
        } else {
            fileTypes[0] = "video/" + fileType;
        }

        MediaScannerConnection.scanFile(
                context,
                filePathList,
                fileTypes,
                (pathList, uri) -> notifyScanDone(emitter, pathList, uri));
    }

    /**
     * Sdk28之前使用 - 通知扫描已完成
     */
    private static void notifyScanDone(ObservableEmitter<Object> emitter, String pathList, Uri uri) {
        // Scan completion ends the stream; the path and URI reported by the scanner are not used.
        emitter.onComplete();
    }

    /**
     * 插入媒体库信息
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri insertMediaStoreEntry(Context context, String displayName, String fileType) {
        // The extension comparison is case-sensitive, so "JPEG" or "MP4" fall through to null.
        if ("jpeg".equals(fileType)) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues imageValues = new ContentValues();
            imageValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            imageValues.put(MediaStore.Images.Media.DESCRIPTION, displayName);
            imageValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
        } else {
            // Videos go under Movies with MIME "video/mp4"; images above go under Pictures with
            // "image/jpeg".
            if ("mp4".equals(fileType)) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues videoValues = new ContentValues();
                videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
                videoValues.put(MediaStore.Video.Media.DESCRIPTION, displayName);
                videoValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                videoValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
            }
        }

        return null;
    }

    /**
     * 保存文件到指定的Uri
     */
    private static boolean copyFileToUri(Context context, String sourcePath, Uri mediaUri) {
        // Returns false, without throwing, for a null URI, a null output stream, a missing source
        // file or any exception.
        if (mediaUri == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        OutputStream os = null;
        InputStream is = null;

        try {
            os = resolver.openOutputStream(mediaUri);
            if (os == null) {
                return false;
            }

            File file = new File(sourcePath);
            // writeStream closes both streams itself; the finally block below closes them again.
            if (file.exists()) {
                is = new FileInputStream(file);
                return writeStream(os, is);
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean writeStream(OutputStream os, InputStream readStream) {
        if (os == null) {
            return false;
        }
        try {
            // Copies in 1444-byte chunks and flushes after each chunk. It returns true only when
            // the whole input was read to end of stream.
            byte[] buf = new byte[1444];
            int readLen;
            while ((readLen = readStream.read(buf)) != -1) {
                os.write(buf, 0, readLen);
                os.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and on failure. A failure closing the first is
            // only printed, and the second is then not closed here.
            try {
                os.close();
                readStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns a content URI that can be shared with other apps from Android N on, and a plain file
     * URI before that.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri photoUri;
        // FileProvider needs this authority to match a provider declared in the manifest, and it
        // throws IllegalArgumentException for files outside that provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以上使用FileProvider
            photoUri = FileProvider.getUriForFile(context, "com.dallatia.homecamera.fileprovider", file);
        } else {
            // Android 7.0以下使用原来的file://
            photoUri = Uri.fromFile(file);
        }
        return photoUri;
    }

    /**
     * The suffix must carry its own dot, e.g. prefix "/a/", name "cam", suffix ".jpg" gives
     * "/a/cam_<yyMMdd-HHmmss>.jpg".
     */
    public static String buildNamedFileWithTime(String prefix, String name, long timeStamp, String suffix) {
        return prefix + name + "_" + TimeUtils.millis2String(timeStamp, dateFormat) + suffix;
    }

    /**
     * Same as buildNamedFileWithTime without a prefix; both share the one static dateFormat.
     */
    public static String buildFileNameWithTime(String name, long timeStamp, String suffix) {
        return name + "_" + TimeUtils.millis2String(timeStamp, dateFormat) + suffix;
    }

    /**
     * String tags compared with equals by the path builders above; they are not file extensions.
     */
    public static class FileType {
        private FileType() {
        }

        /**
         * 视频 - 扩展名mp4
         */
        public static final String VIDEO = "VIDEO";
        /**
         * 图片 - 扩展名jpeg
         */
        public static final String IMAGE = "IMAGE";
        /**
         * 封面图片 - 扩展名jpeg
         */
        public static final String VIDEOCOVER = "VIDEOCOVER";
    }
}
