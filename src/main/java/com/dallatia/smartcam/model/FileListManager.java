/*
 * Scans the image and video folders for the current app version on an io thread. It keeps files
 * whose names fit the media pattern, sorts them newest first, and delivers the list to the
 * caller's LiveData on the main thread. Each subscription is added to disposables, so disposing it
 * cancels pending scans.
 */
package com.dallatia.smartcam.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileListManager {

  /**
   * Two groups of digits, %^%, any text and %^%, then digits and .mp4 or .jpeg, e.g.
   * 1%^%a%^%2%^%b%^%3.jpeg matches while the same name ending in .jpg does not.
   */
  private static final String REGEX_MEDIA_FILE_NAME = "^(\\d+%\\^%.+%\\^%){2}\\d+(\\.mp4|\\.jpeg)$";
  // Accepts non-empty regular files whose names follow the recorded media naming pattern
  private static FileFilter mediaFileFilter = new FileFilter() {
    @Override
    public boolean accept(File file) {
      if (file == null || file.length() == 0 || file.isDirectory()) return false;
      return RegexUtils.isMatch(REGEX_MEDIA_FILE_NAME, file.getName());
    }
  };
  public List<RecordFile> files = new ArrayList<>();
  public CompositeDisposable disposables = new CompositeDisposable();

  public void loadFiles(final MutableLiveData<Boolean> loading,
      final MutableLiveData<List<RecordFile>> resultLiveData) {
    // setValue must be called on the main thread. scanStorage emits one list and never completes,
    // so loading is reset only in onNext or onError.
    loading.setValue(true);
    // Each scan appends into a fresh list, and that list object is what reaches
    // resultLiveData.
    Observable.create((ObservableOnSubscribe<List<RecordFile>>) emitter -> FileListManager.this.scanStorage(emitter))
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<RecordFile>>() {
      @Override
      public void onSubscribe(Disposable disposable) {
        FileListManager.this.disposables.add(disposable);
      }

      @Override
      public void onNext(List<RecordFile> list) {
        resultLiveData.setValue(list);
        loading.setValue(false);
      }

      @Override
      public void onError(Throwable e) {
        // On failure the result becomes null, not an empty list, so observers must handle null.
        resultLiveData.setValue(null);
        loading.setValue(false);
        Logger.error("FileListManager", "loadFiles onError: " + e);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * Synchronized so overlapping scans do not interleave appends to files, which each scan first
   * replaces with a new list; without an app version the empty list is emitted and no folder is
   * read.
   */
  private synchronized void scanStorage(ObservableEmitter<List<RecordFile>> e) {
    files = new ArrayList<>();
    String appVersion = DallaTiaApplication.getInstance().appVersion;
    if (TextUtils.isEmpty(appVersion)) {
      e.onNext(files);
      return;
    }
    File dir;
    dir = new File(FileUtil.getImagesDir(appVersion));
    addMediaFiles(dir);

    dir = new File(FileUtil.getVideosDir(appVersion));
    addMediaFiles(dir);

    // Newest first because compareByTime passes right before left, e.g. timestamps 100 and 200
    // give 200 then 100.
    Collections.sort(files, (o1, o2) ->
            FileListManager.compareByTime(o1, o2));

    e.onNext(files);
  }

  private static int compareByTime(final RecordFile left, final RecordFile right) {
    return Long.compare(right.timestamp, left.timestamp);
  }

  private void addMediaFiles(File dir) {
    // A missing folder, or one that listFiles returns null or nothing for, adds no entries.
    if (!FileUtils.isDir(dir)) return;
    File[] mediaFiles = dir.listFiles();
    if (mediaFiles == null || mediaFiles.length == 0) return;
    for (File file : mediaFiles) {
      if (mediaFileFilter.accept(file)) {
        RecordFile recordFile = new RecordFile(file);
        files.add(recordFile);
      }
    }
  }
}
