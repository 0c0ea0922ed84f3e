/*
 * Consumer that deletes one RecordFile's file when invoked, plus its thumbnail when the file is an
 * MP4; the value passed to accept is not read.
 */
package com.dallatia.smartcam.model;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.FileUtils;
import com.dallatia.smartcam.model.data.RecordFile;

public final class SingleFileDeleteTask implements Consumer {
  final FileListManager manager;
  final RecordFile file;

  public SingleFileDeleteTask(FileListManager manager, RecordFile file) {
    this.manager = manager;
    this.file = file;
  }

  @Override
  public final void accept(Object o) {
    FileUtils.delete(file.path);
    if (file.isMp4()) {
      FileUtils.delete(file.thumbnailPath);
    }

  }
}
