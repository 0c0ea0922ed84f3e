/*
 * Binds the file list screen. A presenter and a FileListViewModel arrive through setVariable, each
 * setter marks a dirty bit and requests a rebind, and executeBindings later pushes the marked
 * state into the views. The presenter is wrapped by five reusable listener objects: one filters on
 * search text, one toggles select-all, one shares, and two forward taps. These objects reach the
 * fragment's FileListViewModel through the presenter's fragment() accessor. From the view model,
 * the error LiveData drives the progress bar and the listMode ObservableBoolean picks the
 * toolbar's right icon; both are observed, so their changes rebind without a setter call.
 */
package com.dallatia.smartcam.databinding;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.ViewBindingAdapters;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.ui.filelist.FileListFragment;
import com.dallatia.smartcam.ui.filelist.FileListViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Binding for the file list screen. dirtyFlags bits: 0x1 error LiveData (local slot 0), 0x2
 * listMode (local slot 1), 0x4 presenter, 0x8 viewModel, 0x10 full rebind. Masks combine them, e.g.
 * 0x14 = presenter or full, 0x19 = error, viewModel or full, 0x1a = listMode, viewModel or full.
 */
public final class FileListFragmentBinding extends FileListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id rather than by binding tag, and land at slots 8, 9
        // and 10 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.rv_file_list, 9);
        sViewsWithIds.put(R.id.ll_bottom_bar, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The progress bar comes from slot 3 and is held here. The error LiveData's value is the only
     * thing that changes its visibility.
     */
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Each listener wrapper is created on the first bind that has a presenter and is reused
     * afterwards; later binds only swap its handler.
     */
    private FileListFragmentBinding.SearchTextWatcher searchWatcher;
    private FileListFragmentBinding.BackClickListener backListener;
    private FileListFragmentBinding.SelectAllClickListener selectAllListener;
    private FileListFragmentBinding.SelectModeClickListener selectModeListener;
    private FileListFragmentBinding.ShareClickListener shareListener;

    /**
     * -1 has every bit set. The constructor's invalidateAll replaces it with 0x10, which every
     * mask in executeBindings also covers.
     */
    private long dirtyFlags = -1L;
    public FileListFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps the root's 11 bound views into an array, with slots 8 to 10 located through
        // sViewsWithIds, and hands the array to the private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private FileListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 3 the progress bar; the other slots go to
        // FileListBinding's constructor in its parameter order.
        super(bindingComponent, root, (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[1]
            );
        // Each bound view's tag is reset to null once it has been mapped.
        this.etSearch.setTag(null);
        this.ivFirst.setTag(null);
        this.ivSecond.setTag(null);
        this.ivThird.setTag(null);
        this.ivFourth.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show nothing bound until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assignment, not OR: the full-rebind bit alone already satisfies every mask, so the
        // individual bits add nothing.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit means the views are stale, including a field change that has not been bound
        // yet.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            // A value that is not a FileListActions fails the cast with ClassCastException.
            setPresenter((com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.filelist.FileListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        // requestRebind only schedules executeBindings, so several setters in a row are handled in
        // one pass with all their bits combined.
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.filelist.FileListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations in executeBindings: 0 is the error LiveData and 1 is
        // listMode. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged(fieldId);
            case 1 :
                return onSelectModeChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the change reported for the observable as a whole. Any other id is ignored and
     * returns false, so no rebind follows.
     */
    private boolean onLoadingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as onLoadingChanged but marks the listMode bit 0x2.
     */
    private boolean onSelectModeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // sets fresh bits in the field and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when there is no view model: false for both flags, and null for the
        // drawable and every listener.
        boolean viewModelErrorLiveDataGetValue = false;
        boolean viewModelLoadingGet = false;
        // The pass works from these copies, so a setter that runs meanwhile only affects the next
        // pass.
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions presenter = this.presenter;
        com.dallatia.smartcam.ui.filelist.FileListViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeGridViewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeLinear = null;
        FileListFragmentBinding.SearchTextWatcher presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged = null;
        FileListFragmentBinding.BackClickListener presenterOnSelectModeAndroidViewViewOnClickListener = null;
        FileListFragmentBinding.SelectAllClickListener presenterOnBackClickAndroidViewViewOnClickListener = null;
        FileListFragmentBinding.SelectModeClickListener presenterOnDeleteClickAndroidViewViewOnClickListener = null;
        FileListFragmentBinding.ShareClickListener presenterOnAddToGalleryClickAndroidViewViewOnClickListener = null;

        // Listener wiring is rebuilt only when the presenter changed or on a full rebind. With a
        // null presenter the five locals stay null, and the view step below then removes the text
        // watcher and every click listener.
        if ((dirtyFlags & 0x14L) != 0) {
            if (presenter != null) {
                // Each wrapper is created when first needed, cached in its field, and given the
                // current presenter as its handler.
                presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged = this.searchWatcher;
                if (presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged == null) {
                    presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged = new SearchTextWatcher();
                    this.searchWatcher = presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged;
                }
                // Reassigning handler on each pass lets a new presenter take effect without
                // replacing the listener already attached to the view.
                presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged.handler = presenter;
                presenterOnSelectModeAndroidViewViewOnClickListener = this.backListener;
                if (presenterOnSelectModeAndroidViewViewOnClickListener == null) {
                    presenterOnSelectModeAndroidViewViewOnClickListener = new BackClickListener();
                    this.backListener = presenterOnSelectModeAndroidViewViewOnClickListener;
                }
                presenterOnSelectModeAndroidViewViewOnClickListener.handler = presenter;
                presenterOnBackClickAndroidViewViewOnClickListener = this.selectAllListener;
                if (presenterOnBackClickAndroidViewViewOnClickListener == null) {
                    presenterOnBackClickAndroidViewViewOnClickListener = new SelectAllClickListener();
                    this.selectAllListener = presenterOnBackClickAndroidViewViewOnClickListener;
                }
                presenterOnBackClickAndroidViewViewOnClickListener.handler = presenter;
                presenterOnDeleteClickAndroidViewViewOnClickListener = this.selectModeListener;
                if (presenterOnDeleteClickAndroidViewViewOnClickListener == null) {
                    presenterOnDeleteClickAndroidViewViewOnClickListener = new SelectModeClickListener();
                    this.selectModeListener = presenterOnDeleteClickAndroidViewViewOnClickListener;
                }
                presenterOnDeleteClickAndroidViewViewOnClickListener.handler = presenter;
                presenterOnAddToGalleryClickAndroidViewViewOnClickListener = this.shareListener;
                if (presenterOnAddToGalleryClickAndroidViewViewOnClickListener == null) {
                    presenterOnAddToGalleryClickAndroidViewViewOnClickListener = new ShareClickListener();
                    this.shareListener = presenterOnAddToGalleryClickAndroidViewViewOnClickListener;
                }
                presenterOnAddToGalleryClickAndroidViewViewOnClickListener.handler = presenter;
            }
        }
        // 0x1b covers every bit that affects the values taken from the view model. The two inner
        // masks then split them, so an error change does not recompute the icon and a listMode
        // change does not touch the progress bar.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelErrorLiveData = null;
                java.lang.Boolean viewModelErrorLiveDataGetValueJavaLangObjectNull = null;
                if (viewModel != null) {
                    viewModelErrorLiveData = viewModel.getErrorLiveData();
                }

                // Registering a null LiveData drops the slot-0 observer, so a missing view model
                // stops error updates; a different LiveData replaces the old registration.
                updateLiveDataRegistration(0, viewModelErrorLiveData);


                if (viewModelErrorLiveData != null) {
                    viewModelErrorLiveDataGetValueJavaLangObjectNull = viewModelErrorLiveData.getValue();
                }

                // safeUnbox turns a null value, or an absent LiveData, into false, so the progress
                // bar receives false until the LiveData holds true.
                viewModelErrorLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorLiveDataGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                androidx.databinding.ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.listMode;
                }
                // Slot 1 observes the listMode ObservableBoolean, and its changes come back as
                // local id 1.
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // List mode shows the grid icon. False, or no viewModel, shows the linear one.
                viewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeGridViewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeLinear = viewModelLoadingGet ? getDrawableFromResource(toolbar, R.drawable.file_detail_ic_mode_grid) : getDrawableFromResource(toolbar, R.drawable.file_detail_ic_mode_linear);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Only the OnTextChanged slot is filled. SearchTextWatcher therefore sees every edit,
            // and no before or after callbacks or inverse binding are installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)presenterSearchAndroidDatabindingInverseBindingListenerEtSearchandroidTextAttrChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // Matching the locals by type, ivFirst gets SelectModeClickListener, ivSecond
            // BackClickListener, ivThird SelectAllClickListener and ivFourth ShareClickListener.
            this.ivFirst.setOnClickListener(presenterOnDeleteClickAndroidViewViewOnClickListener);
            this.ivSecond.setOnClickListener(presenterOnSelectModeAndroidViewViewOnClickListener);
            this.ivThird.setOnClickListener(presenterOnBackClickAndroidViewViewOnClickListener);
            this.ivFourth.setOnClickListener(presenterOnAddToGalleryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The progress bar's visibility follows the unboxed error value computed above.
            ViewBindingAdapters.setBindVisibility(this.progressBar, viewModelErrorLiveDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.toolbar.setRightImageResource(viewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeGridViewModelLoadingViewBindingAdapterRSIvToolBarRightImageResourceAndroidDrawableFileDetailIcModeLinear);
        }
    }

    /**
     * On every edit of the search text, filters the view model's files into the displayed file
     * list LiveData. An empty text restores a copy of the full list.
     */
    public static final class SearchTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions handler;

        @Override
        public final void onTextChanged(java.lang.CharSequence textValue, int start, int before, int count) {
            // handler is assigned in executeBindings before this watcher is attached to etSearch.
            FileListFragment.FileListActions actions = handler;
            if (textValue.length() == 0) {
                Logger.log("FileListFragment", "onSearchTextChanged: reload");
                ((FileListViewModel) actions.fragment().viewModel).getFileListLiveData()
                        .setValue(new ArrayList<>(((FileListViewModel) actions.fragment().viewModel)
                        .getFiles()));
                return;
            }
            List<RecordFile> matches = new ArrayList<>();
            // Keywords are the lowercased text split at each whitespace character. Device names
            // are lowercased as well, but dateTime is matched as it is.
            String[] keywords = textValue.toString().toLowerCase().split("\\s");
            // every keyword has to be found in "name-digitsOfDate" or in "name-date"
            nextFile:
            for (RecordFile file : ((FileListViewModel) actions.fragment().viewModel)
                    .getFiles()) {
                String name = file.deviceName.toLowerCase();
                String createTime = file.dateTime;
                // Example: deviceName "Cam" and dateTime "12:30:45" give "cam-123045" and
                // "cam-12:30:45". The search "cam 1230" matches through the first string, "12:30"
                // matches through the second, and "cam 99" rejects the file.
                String nameWithDigits = name + "-" + Pattern.compile("[^0-9]").matcher(createTime).replaceAll("").trim();
                String nameWithTime = name + "-" + createTime;
                for (String keyword : keywords) {
                    if (!nameWithDigits.contains(keyword) && !nameWithTime.contains(keyword)) {
                        // The labeled continue leaves the keyword loop at the first miss, so
                        // matches.add is skipped for that file.
                        continue nextFile;
                    }
                }
                matches.add(file);
            }
            ((FileListViewModel) actions.fragment().viewModel).getFileListLiveData().setValue(matches);
        }
    }
    /**
     * Forwards a tap to onAddToGalleryClick. It is bound to ivSecond.
     */
    public static final class BackClickListener implements android.view.View.OnClickListener {
        /**
         * Assigned in executeBindings before this listener is attached to any view.
         */
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions handler;

        @Override
        public final void onClick(android.view.View arg0) {
            handler.onAddToGalleryClick();
        }
    }
    /**
     * Toggles every displayed file between all selected and none, using the view model's
     * allSelected flag as the current state.
     */
    public static final class SelectAllClickListener implements android.view.View.OnClickListener {
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions handler;

        @Override
        public final void onClick(android.view.View arg0) {
            FileListFragment.FileListActions actions = handler;
            // This is the displayed list, which may be filtered, so files hidden by the search
            // keep their selection.
            List<RecordFile> files = ((FileListViewModel) actions.fragment().viewModel)
                    .getFileListLiveData().getValue();
            // A null or empty list does nothing, and allSelected stays unchanged.
            if (!com.blankj.utilcode.util.CollectionUtils.isEmpty(files)) {
                // Example: with allSelected false, each displayed file's selected becomes true and
                // allSelected becomes true; a second tap clears them all.
                boolean allSelected = ((FileListViewModel) actions.fragment().viewModel).allSelected.get();
                for (RecordFile file : files) {
                    file.selected.set(!allSelected);
                }
                ((FileListViewModel) actions.fragment().viewModel).allSelected.set(!allSelected);
                ((FileListBinding) actions.fragment().binding).rvFiles.invalidateItemDecorations();
            }
        }
    }
    /**
     * Forwards a tap to onDeleteClick. It is bound to ivFirst.
     */
    public static final class SelectModeClickListener implements android.view.View.OnClickListener {
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions handler;

        @Override
        public final void onClick(android.view.View arg0) {
            handler.onDeleteClick();
        }
    }
    /**
     * Copies the selected displayed files into the share directory and offers the copies to other
     * apps through a chooser.
     */
    public static final class ShareClickListener implements android.view.View.OnClickListener {
        com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions handler;

        @Override
        public final void onClick(android.view.View arg0) {
            FileListFragment.FileListActions actions = handler;
            // With no external storage path, a toast is shown and nothing is copied or shared.
            if (com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment() == null) {
                ToastUtils.showShort(R.string.IDS_SDCARD_ERROR);
                return;
            }
            List<String> paths = new ArrayList<>();
            // The share directory is created if it does not exist, before any copy.
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(FileUtil.getShareDir());
            List<RecordFile> files = ((FileListViewModel) actions.fragment().viewModel)
                    .getFileListLiveData().getValue();
            boolean hasVideo = false;
            // The loop walks the displayed list, so only selected files that the current search
            // shows are shared.
            for (int index = 0; index < files.size(); index++) {
                RecordFile file = files.get(index);
                if (file.selected.get()) {
                    // Once an mp4 is found the flag stays set, and later files skip the isMp4
                    // call.
                    if (!hasVideo && file.isMp4()) {
                        hasVideo = true;
                    }
                    // Each copy is named by FileUtil from deviceName, timestamp and extension, and
                    // the copy's path, not the original, is what gets shared.
                    String target = FileUtil.buildNamedFileWithTime(FileUtil.getShareDir(), file.deviceName, file.timestamp, file.extension);
                    com.blankj.utilcode.util.FileUtils.copy(file.path, target);
                    paths.add(target);
                }
            }
            // The list is empty only when no displayed file is selected, because every selected
            // file adds a path.
            if (paths.size() == 0) {
                ToastUtils.showShort(R.string.IDS_FILE_NOTICE_NOT_SELECTED);
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // one video in the selection shares the whole selection as video
            if (hasVideo) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            if (paths.size() == 1) {
                File file = new File(paths.get(0));
                // FileUtil.getFileUri turns the copy's File into the URI handed to the receiving
                // app, and it needs the fragment's activity.
                Uri uri = FileUtil.getFileUri(actions.fragment().getActivity(), file);
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uri);
            } else if (paths.size() > 1) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : paths) {
                    File file = new File(path);
                    uris.add(FileUtil.getFileUri(actions.fragment().getActivity(), file));
                }
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            }
            // Read permission is granted on the URIs so the receiving app can open them.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getActivity() is called without a check, so the fragment has to be attached when the
            // tap arrives.
            actions.fragment().getActivity()
                    .startActivity(Intent.createChooser(intent,
                    com.blankj.utilcode.util.StringUtils.getString(R.string.IDS_FILE_ALERTOR_SHARE_TITLE)));
        }
    }

}
