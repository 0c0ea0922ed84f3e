/*
 * Consumer that, when invoked, deletes every RecordFile in the list it was built with, and also
 * each MP4 entry's thumbnail; the value passed to accept is not read.
 */
package com.dallatia.smartcam.model;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.FileUtils;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.Iterator;
import java.util.List;

public final class FileDeleteTask implements Consumer {
  final FileListManager manager;
  final List files;

  public FileDeleteTask(FileListManager manager, List files) {
    this.manager = manager;
    this.files = files;
  }

  @Override
  public final void accept(Object o) {
    Iterator iterator = files.iterator();

    while (iterator.hasNext()) {
      // Each entry is cast to RecordFile, so a list holding any other type throws
      // ClassCastException here.
      RecordFile file = (RecordFile) iterator.next();
      FileUtils.delete(file.path);
      if (file.isMp4()) {
        FileUtils.delete(file.thumbnailPath);
      }
    }

  }
}
