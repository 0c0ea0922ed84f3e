package com.dallatia.smartcam.model;

import b.a.d.e_2;

import com.blankj.utilcode.util.k;
import com.dallatia.smartcam.model.data.RecordFile;

/**
 * The accepted value is ignored, and thumbnailPath is passed on only for MP4 files.
 */
public final class SingleFileDeleteTask implements e_2 {
  final FileListManager manager;
  final RecordFile file;

  public SingleFileDeleteTask(FileListManager manager, RecordFile file) {
    this.manager = manager;
    this.file = file;
  }

  @Override
  public final void accept(Object o) {
    k.e(file.path);
    if (file.isMp4()) {
      k.e(file.thumbnailPath);
    }

  }
}
