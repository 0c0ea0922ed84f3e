/*
 * Shows the recorded files as a date-grouped list or a two-column grid, with tappable group
 * headers that select a whole date at once. The view model's file LiveData drives the display:
 * each new value rebuilds the adapter, header decoration and header touch listener for the current
 * mode. Selection lives in each RecordFile's observable flag, and header check icons are
 * recomputed from it by scanning neighbours with the same date. The FileListActions presenter
 * saves selected files to shared storage through an RxJava pipeline, or deletes them after a
 * confirmation dialog. The host activity must be attached and implement RefreshListener before
 * these run.
 */
package com.dallatia.smartcam.ui.filelist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.recycler.HeaderTouchListener;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.FileListBinding;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleFragment;
import com.dallatia.smartcam.model.FileDeleteTask;
import com.dallatia.smartcam.model.FileListManager;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.ui.refresh.RefreshListener;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class FileListFragment extends BaseLifecycleFragment<FileListBinding, FileListViewModel> implements SnapShotItemListener, PlaybackListener {

    /**
     * Set only in onAttach when the host implements RefreshListener, and cleared in onDetach.
     */
    private AppCompatActivity activity;
    private FileListRvAdapter adapter;
    private GroupHeaderDecoration decoration;
    /**
     * The previous listener is kept so that a mode switch can unregister it before adding a new
     * one.
     */
    private HeaderTouchListener touchListener;

    @Override
    public final int getViewModelScope() {
        return 0;
    }

    @Override
    public final Class<FileListViewModel> viewModelClass() {
        return FileListViewModel.class;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.filelist_fragment;
    }

    @Override
    public final String getFragmentTag() {
        return "FileListFragment";
    }

    @Override
    public final void initView() {
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setPresenter(new FileListActions());
    }

    public static FileListFragment newInstance() {
        Bundle args = new Bundle();
        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTouchToHideKeyboard(binding.getRoot());

        activity.setSupportActionBar(binding.toolbar);

        binding.toolbar.setRightClickListener(this::onToggleListMode);
        binding.toolbar.setLeftLayoutClickListener(this::onLeftClick);

        // The observer is registered before loadFiles so the first loaded list reaches
        // onShowListChanged.
        viewModel.getFileListLiveData().observe(getViewLifecycleOwner(), this::onShowListChanged);

        viewModel.loadFiles();
    }

    private void onShowListChanged(List<RecordFile> showList) {
        Log.d("FileListFragment", "mViewModel getShowList Observer: >>>>>>>>>>");

        // listMode chooses the layout: true gives one column, false the grid.
        if (viewModel.listMode.get())
            showAsList(showList);
        else
            showAsGrid(showList);
    }

    /**
     * Relies on onAttach having stored a host that implements RefreshListener.
     */
    private void onLeftClick(View view) {
        ((RefreshListener) activity).onRefresh();
    }

    private void showAsList(List<RecordFile> files) {
        // Decorations are removed from index 0 until none remain, so headers from an earlier mode
        // never stack on the new ones.
        while (binding.rvFiles.getItemDecorationCount() > 0) {
            binding.rvFiles.removeItemDecorationAt(0);
        }
        if (touchListener != null) {
            binding.rvFiles.removeOnItemTouchListener(touchListener);
        }
        adapter = new FileListRvAdapter(files, R.layout.filelist_item, this);
        // Span count 1 makes the decoration lay headers out for a single column.
        decoration = new GroupHeaderDecoration(activity, 1, files, binding.rvFiles);
        decoration.selectListener = this;
        decoration.spacing = activity.getResources().getDimensionPixelSize(R.dimen.dp_4);
        touchListener = new HeaderTouchListener(activity, decoration);

        binding.rvFiles.setAdapter(adapter);
        binding.rvFiles.addItemDecoration(decoration);
        // The adapter and decoration are replaced on every call, so notifyDataSetChanged draws the
        // whole new list.
        binding.rvFiles.setLayoutManager(new LinearLayoutManager(activity));

        binding.rvFiles.addOnItemTouchListener(touchListener);
        adapter.notifyDataSetChanged();
    }

    private void showAsGrid(List<RecordFile> files) {
        while (binding.rvFiles.getItemDecorationCount() > 0) {
            binding.rvFiles.removeItemDecorationAt(0);
        }
        binding.rvFiles.removeOnItemTouchListener(touchListener);
        adapter = new FileListRvAdapter(files, R.layout.filelist_grid_item, this);
        // The same margin is set on the adapter and on the decoration so item cells and headers
        // line up.
        adapter.horizontalMargin = activity.getResources().getDimensionPixelSize(R.dimen.filelist_item_grid_margin);
        adapter.spanCount = 2;
        decoration = new GroupHeaderDecoration(activity, 2, files, binding.rvFiles);
        decoration.selectListener = this;
        decoration.horizontalMargin = activity.getResources().getDimensionPixelSize(R.dimen.filelist_item_grid_margin);
        decoration.spacing = activity.getResources().getDimensionPixelSize(R.dimen.dp_4);
        touchListener = new HeaderTouchListener(activity, decoration);

        binding.rvFiles.addItemDecoration(decoration);
        binding.rvFiles.setAdapter(adapter);
        // The grid's layout manager comes from the decoration, which has the span count of 2.
        binding.rvFiles.setLayoutManager(decoration.createLayoutManager());

        binding.rvFiles.addOnItemTouchListener(touchListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // For any other host, activity stays null.
        if (context instanceof RefreshListener) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is dropped so the fragment does not hold the activity once detached.
        activity = null;
    }

    /**
     * Recursively gives every view except an EditText a touch listener that hides the activity's
     * keyboard. Returning false lets the touch still reach the view. RecyclerView subtrees are not
     * entered, so item views keep their own touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchToHideKeyboard(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                KeyboardUtils.hideSoftInput(activity);
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupTouchToHideKeyboard(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public final void onPreviewLoaded(ImageView imageView, int position) {
        // The header icon shows as checked only when every file sharing this date is selected.
        if (isGroupSelected(position)) {
            imageView.setImageResource(R.drawable.file_filelist_ic_item_selected);
        } else {
            imageView.setImageResource(R.drawable.file_filelist_ic_item_unselected);
        }
    }

    /**
     * Collects every file whose flag is set, in adapter order; the list is empty when there is no
     * adapter yet.
     */
    protected final List<RecordFile> getSelectedItems() {
        List<RecordFile> result = new ArrayList<>();
        if (adapter != null) {
            for (RecordFile file : adapter.getData()) {
                if (file.selected.get()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    @Override
    public final void onPositionSelected(int position) {
        // Files are grouped by their date string, and a group is a run of neighbouring entries
        // with equal dates.
        String groupId = viewModel.getFileListLiveData().getValue().get(position).date;
        // When the whole group is already selected, the tap clears it; otherwise it selects every
        // member. For example, with two of three files checked, the result is all three checked.
        boolean noSelect = isGroupSelected(position);

        // Walks forward from the tapped position until the date changes.
        for (int childPosition = position; childPosition < viewModel.getFileListLiveData().getValue().size(); childPosition++) {
            RecordFile child = viewModel.getFileListLiveData().getValue().get(childPosition);
            if (!child.date.equals(groupId))
                break;

            child.selected.set(!noSelect);
        }

        // Walks backward from the same position; the tapped file is set in both loops to the same
        // value.
        for (int childPosition = position; childPosition >= 0; childPosition--) {
            RecordFile child = viewModel.getFileListLiveData().getValue().get(childPosition);
            if (!child.date.equals(groupId))
                break;

            child.selected.set(!noSelect);
        }

        // Headers are drawn by the decoration, so they must be redrawn for the icon to change.
        binding.rvFiles.invalidateItemDecorations();
    }

    /**
     * Returns false as soon as the file or any neighbour with the same date is unselected. For
     * example, with dates A,A,B and only index 0 checked, position 0 checks index 1, finds it
     * unchecked and returns false.
     */
    private boolean isGroupSelected(int position) {
        List<RecordFile> fileList = adapter.getData();
        if (!fileList.get(position).selected.get()) {
            return false;
        }

        // Stops at index 1 so that childPosition - 1 never goes below 0.
        for (int childPosition = position; childPosition > 0; childPosition--) {
            if (isDifferentGroup(childPosition, childPosition - 1))
                break;

            if (!fileList.get(childPosition - 1).selected.get())
                return false;
        }

        // The bound size - 2 keeps childPosition + 1 inside the list.
        for (int childPosition = position; childPosition <= fileList.size() - 2; childPosition++) {
            if (isDifferentGroup(childPosition, childPosition + 1))
                break;

            if (!fileList.get(childPosition + 1).selected.get())
                return false;
        }

        return true;
    }

    private boolean isDifferentGroup(int position, int nextPosition) {
        return !viewModel.getFileListLiveData().getValue().get(position).date.equals(viewModel.getFileListLiveData().getValue().get(nextPosition).date);
    }

    @Override
    public final void onItemClicked(RecordFile file) {
        Log.d("FileListFragment", "onFileItemClick: ");

        // The viewer gets only the index into the adapter list, not the file itself.
        int position = adapter.getData().indexOf(file);
        Intent intent = new Intent(getContext(), SnapShotDisPlayActivity.class);
        intent.putExtra("position", position);
        // Request code 1 is the one that onActivityResult watches.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onItemsChanged() {
        binding.rvFiles.invalidateItemDecorations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Files are reloaded whatever the result code, because the viewer may have changed them.
        if (requestCode == 1) {
            viewModel.loadFiles();
        }
    }

    private void onToggleListMode(View view) {
        // The flag is flipped first so that showAsList or showAsGrid and any later LiveData update
        // use the new mode.
        boolean listMode = !viewModel.listMode.get();
        viewModel.listMode.set(listMode);

        if (listMode)
            showAsList(viewModel.getFileListLiveData().getValue());
        else
            showAsGrid(viewModel.getFileListLiveData().getValue());
    }

    /**
     * Set as the layout's presenter in initView; its handlers read the fragment's adapter, view
     * model and activity.
     */
    public final class FileListActions {

        public final FileListFragment fragment() {
            return FileListFragment.this;
        }


        /**
         * Stops with a toast when there is no storage or nothing is selected. Otherwise it saves
         * each selected file under a name built from its time.
         */
        public final void onAddToGalleryClick() {
            // A null storage path stops the save before any file is read.
            if (SDCardUtils.getSDCardPathByEnvironment() == null) {
                ToastUtils.showShort(R.string.IDS_SDCARD_ERROR);
                return;
            }

            List<RecordFile> selectedItems = getSelectedItems();
            if (selectedItems.size() == 0) {
                ToastUtils.showShort(R.string.IDS_FILE_NOTICE_NOT_SELECTED);
                return;
            }

            // Each selected file becomes a pair of source path and destination name; the pairs are
            // collected into one list and handed to FileUtil.saveFileBatch. The work is subscribed
            // on an IO thread and results are delivered on the main thread.
            Observable.fromIterable(selectedItems)
                    .map(this::buildSaveEntry)
                    .toList()
                    .flatMapObservable(this::createSaveObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {

                                @Override
                                public void onSubscribe(@NonNull Disposable disposable) {
                                    // Called when subscription starts, so the progress dialog is
                                    // already showing while the batch runs.
                                    ProgressDialog.showProgress(activity);
                                }

                                @Override
                                public void onNext(@NonNull Object o) {}

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    ProgressDialog.dismissProgress();
                                    ToastUtils.showLong(R.string.IDS_SAVE_FAILED);
                                    Logger.d("FileListFragment", "addFileToGallery Throwable %s", e.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                    ProgressDialog.dismissProgress();
                                    ToastUtils.showLong(R.string.IDS_SAVE_SUCCESS);
                                }
                            });
        }

        private String[] buildSaveEntry(RecordFile file) {
            // The destination name is built from the device name, timestamp and extension.
            String dest = FileUtil.buildFileNameWithTime(file.deviceName, file.timestamp, file.extension);
            // Index 0 is the source path and index 1 is the destination name.
            return new String[]{file.path, dest};
        }

        private ObservableSource createSaveObservable(List<String[]> saveEntries) {
            return FileUtil.saveFileBatch(activity.getApplicationContext(), saveEntries);
        }

        public final void onDeleteClick() {
            final List<RecordFile> selectedItems = getSelectedItems();
            // With nothing selected, a toast is shown and no dialog opens.
            if (selectedItems.size() == 0) {
                ToastUtils.showShort(R.string.IDS_FILE_NOTICE_NOT_SELECTED);
                return;
            }

            Dialogs.AlertDialogBuilder builder = new Dialogs.AlertDialogBuilder(activity)
                    .setTitleRes(R.string.IDS_FILE_ALERTOR_DELETE_TITLE)
                    .setMessageRes(R.string.IDS_FILE_ALERTOR_DELETE_MESSAGE)
                    .setNegativeRes(R.string.IDS_DIALOG_BTN_CANCEL)
                    .setPositiveRes(R.string.IDS_DIALOG_BTN_CONFIRM)
                    .setCancelable(false)
                    .setButtonSelected(-1);
            builder.listener = new Dialogs.ButtonClickListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    FileListViewModel model = viewModel;
                    List<RecordFile> files = model.getFileListLiveData().getValue();
                    // The selected files are removed from the current list, and a new ArrayList is
                    // posted so observers get a new list instance and rebuild the display.
                    files.removeAll(selectedItems);
                    model.getFileListLiveData().setValue(new ArrayList<>(files));
                    // They are also removed from the view model's full file collection, which
                    // getFiles returns.
                    model.getFiles().removeAll(selectedItems);
                    FileListManager repository = model.fileModel;
                    // The single emitted value only triggers FileDeleteTask on an IO thread. The
                    // subscription is added to the repository's disposables so that its owner can
                    // dispose it.
                    repository.disposables.add(Observable.just(Integer.valueOf(1)).observeOn(Schedulers.io()).subscribe(new FileDeleteTask(repository, selectedItems)));

                }

                @Override
                public void onNegative(Dialog dialog) { }
            };
            builder.show();
        }
    }
}
