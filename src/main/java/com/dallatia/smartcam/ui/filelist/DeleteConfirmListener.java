/*
 * Handles the confirm button of a delete dialog for one snapshot. It takes the file out of the
 * view model's list, queues the disk deletion on an IO thread, and then either closes the screen
 * when nothing is left or refreshes the pager and the toolbar state. The cancel button does
 * nothing.
 */
package com.dallatia.smartcam.ui.filelist;

import android.app.Dialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.smartcam.model.FileListManager;
import com.dallatia.smartcam.model.SingleFileDeleteTask;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.widget.dialog.Dialogs;

public final class DeleteConfirmListener implements Dialogs.ButtonClickListener {

	final SnapShotDisPlayActivity activity;
	final RecordFile file;

	public DeleteConfirmListener(SnapShotDisPlayActivity activity, RecordFile file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onPositive(Dialog dialog) {
		SnapShotDisPlayViewModel viewModel = activity.viewModel;
		// The item leaves the shown list at once. The file itself is deleted by SingleFileDeleteTask in
		// the chain below, whose subscription is kept in repository.disposables.
		viewModel.snapshots.getValue().remove(file);
		FileListManager repository = viewModel.repository;
		// Observable.just emits a single item only to run SingleFileDeleteTask once on the IO
		// scheduler.
		repository.disposables.add(Observable.just(Integer.valueOf(1)).observeOn(Schedulers.io()).subscribe(new SingleFileDeleteTask(repository, file)));

		// The list was changed in place and not through setValue, so its observers hear nothing;
		// the screen refreshes the adapter and navigation by hand here.
		if(activity.viewModel.snapshots.getValue().size() == 0){
			activity.finish();
		}else {
			activity.adapter.notifyDataSetChanged();
			// The position is not moved back: after deleting the last of three items at position
			// 2, two remain, and updateNavigation(2) returns without changing anything.
			activity.updateNavigation(activity.position);
		}
		dialog.dismiss();
	}

	@Override
	public void onNegative(Dialog dialog) {
	}
}
