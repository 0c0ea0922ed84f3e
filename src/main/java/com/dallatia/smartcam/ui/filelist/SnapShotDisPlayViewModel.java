/*
 * Holds the state of the snapshot pager screen: the list of files as LiveData, the result of an
 * operation, and the showContent flag bound by the layout. Each instance creates its own
 * FileListManager. loadSnapshots passes both LiveData objects to it so it can fill them.
 */
package com.dallatia.smartcam.ui.filelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.model.FileListManager;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.List;

public class SnapShotDisPlayViewModel extends BaseLifecycleViewModel {


	public MutableLiveData<List<RecordFile>> snapshots = new MutableLiveData<>();
	public MutableLiveData<Boolean> operationResult = new MutableLiveData<>();
	public final ObservableBoolean showContent = new ObservableBoolean(true);

	/**
	 * Package-private so DeleteConfirmListener can reach its disposables.
	 */
	FileListManager repository;

	public SnapShotDisPlayViewModel(@NonNull Application application) {
		super(application);
		repository = new FileListManager();
	}

	public final void loadSnapshots() {
		repository.loadFiles(operationResult, snapshots);
	}
}
