/*
 * Holds the file list screen's state: two ObservableBooleans for list mode (starts true) and
 * select-all (starts false), plus LiveData for errors and for the loaded files. loadFiles hands
 * both LiveData holders to a lazily created FileListManager to fill, and getFiles reads the
 * manager's list directly.
 */
package com.dallatia.smartcam.ui.filelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.model.FileListManager;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.Collections;
import java.util.List;

public class FileListViewModel extends BaseLifecycleViewModel {
    private MutableLiveData<List<RecordFile>> fileListLiveData;
    private MutableLiveData<Boolean> errorLiveData;
    FileListManager fileModel;

    public final ObservableBoolean listMode = new ObservableBoolean(true);

    public final ObservableBoolean allSelected = new ObservableBoolean(false);


    public FileListViewModel(@NonNull Application application) {
        super(application);
    }

    public final MutableLiveData<Boolean> getErrorLiveData() {
        if (errorLiveData == null) {
            // Created on first request so every caller shares one instance, and it starts at false
            // until the manager reports an error.
            errorLiveData = new MutableLiveData<>(false);
        }
        return errorLiveData;
    }

    public final MutableLiveData<List<RecordFile>> getFileListLiveData() {
        if (fileListLiveData == null) {
            fileListLiveData = new SingleLiveEvent<>();
        }
        return fileListLiveData;
    }

    public final void loadFiles() {
        if (fileModel == null) {
            fileModel = new FileListManager();
        }
        fileModel.loadFiles(getErrorLiveData(), getFileListLiveData());
    }

    public final List<RecordFile> getFiles() {
        if (fileModel != null) {
            return fileModel.files;
        }
        // Before the first loadFiles there is no manager, so an empty immutable list is returned
        // instead of null.
        return Collections.emptyList();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Guarded because the manager exists only after loadFiles has run.
        if (fileModel != null)
            fileModel.disposables.clear();
    }
}
