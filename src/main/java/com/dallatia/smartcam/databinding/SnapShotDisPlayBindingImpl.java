/*
 * Drives the snapshot viewer by turning button clicks into numbered actions on the file at the
 * activity's current pager position. Those actions share the file through a chooser, save it to
 * the gallery, rotate it or ask to delete it. The presenter supplies the activity with its adapter
 * items, position and rotation, so each action reads the presenter at click time and does nothing
 * without one. The view model only decides whether the rotate buttons are enabled. executeBindings
 * rereads it whenever showContent, the view model or everything is marked dirty.
 */
package com.dallatia.smartcam.databinding;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.ViewPagerFixed;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.ui.filelist.SnapShotDisPlayActivity;
import com.dallatia.smartcam.ui.filelist.DeleteConfirmListener;
import com.dallatia.smartcam.ui.filelist.SaveToGalleryObserver;
import com.dallatia.smartcam.ui.filelist.SnapShotDisPlayViewModel;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.widget.dialog.Dialogs;

import java.io.File;

/**
 * Binds the snapshot viewer. The rotate buttons follow viewModel.showContent, and all five buttons
 * route clicks through onPositionClick. Dirty bits are 0x1 showContent, 0x2 presenter, 0x4 view model and
 * 0x8 full invalidation.
 */
public final class SnapShotDisPlayBindingImpl extends SnapShotDisPlayBinding implements
        PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Views without binding tags are found by id and placed in slots 6 to 9 of the bindings
        // array.
        viewsWithIds.put(R.id.toolbar, 6);
        viewsWithIds.put(R.id.divider, 7);
        viewsWithIds.put(R.id.snapshot_viewpager, 8);
        viewsWithIds.put(R.id.snapshot_menu_bottom_layout, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    private final android.widget.ImageView shareButton;
    @NonNull
    private final android.widget.ImageView saveButton;
    @NonNull
    private final android.widget.ImageView rotateLeftButton;
    @NonNull
    private final android.widget.ImageView rotateRightButton;
    @Nullable
    private final android.view.View.OnClickListener saveListener;
    @Nullable
    private final android.view.View.OnClickListener shareListener;
    @Nullable
    private final android.view.View.OnClickListener deleteListener;
    @Nullable
    private final android.view.View.OnClickListener rotateRightListener;
    @Nullable
    private final android.view.View.OnClickListener rotateLeftListener;

    private long dirtyFlags = -1L;

    public SnapShotDisPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are 0 for the root, 1 to 5 for the share, save, rotate left, rotate right
        // and delete buttons, and 6 to 9 for the views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private SnapShotDisPlayBindingImpl(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
        // The divider, delete button, bottom layout, pager and toolbar slots become the
        // superclass's public fields.
        super(bindingComponent, root, (View) bindings[7], (ImageView) bindings[5], (LinearLayout) bindings[9], (ViewPagerFixed) bindings[8], (RSToolBar) bindings[6]);
        deleteButton.setTag(null);
        container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        container.setTag(null);
        shareButton = (android.widget.ImageView) bindings[1];
        shareButton.setTag(null);
        saveButton = (android.widget.ImageView) bindings[2];
        saveButton.setTag(null);
        rotateLeftButton = (android.widget.ImageView) bindings[3];
        rotateLeftButton.setTag(null);
        rotateRightButton = (android.widget.ImageView) bindings[4];
        rotateRightButton.setTag(null);
        setRootTag(root);
        // The second argument is the flag onPositionClick receives: 1 share, 2 save, 3 rotate left, 4
        // rotate right, 5 delete.
        saveListener = new PositionClickListener(this, 2);
        shareListener = new PositionClickListener(this, 1);
        deleteListener = new PositionClickListener(this, 5);
        rotateRightListener = new PositionClickListener(this, 4);
        rotateLeftListener = new PositionClickListener(this, 3);
        // Marks everything dirty so the first pass attaches the click listeners and sets the
        // rotate buttons' state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the presenter and 13 the view model; any other id is rejected by returning
        // false.
        if (8 == variableId) {
            setPresenter((SnapShotDisPlayActivity.PhotoPagerHelper) variable);
        } else if (13 == variableId) {
            setViewModel((SnapShotDisPlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable SnapShotDisPlayActivity.PhotoPagerHelper Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Presenter changes set only 0x2, which no view update in executeBindings tests,
            // because the presenter is read on each click rather than bound.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SnapShotDisPlayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds viewModel.showContent, registered in executeBindings.
                return onChangeIsVideo(object, fieldId);
        }
        return false;
    }

    // field id 0 signals that every property of the observable changed
    private boolean onChangeIsVideo(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock so a change made during binding is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.filelist.SnapShotDisPlayViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelIsVideoRotateRightButtonAndroidDrawableFileDetailIcRotateRightButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid = null;
        boolean viewModelIsVideo = false;
        androidx.databinding.ObservableBoolean viewModelIsVideo1 = null;
        android.graphics.drawable.Drawable viewModelIsVideoRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid = null;

        // 0xd is full invalidation, a new view model or an showContent change. A presenter change
        // alone skips this block.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.showContent
                    viewModelIsVideo1 = viewModel.showContent;
                }
                // Registering null when there is no view model drops the listener on the previous
                // showContent.
                updateRegistration(0, viewModelIsVideo1);


                if (viewModelIsVideo1 != null) {
                    // read viewModel.showContent.get()
                    viewModelIsVideo = viewModelIsVideo1.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelIsVideo) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.showContent ? file_detail_ic_rotate_right : file_detail_ic_rotate_right_invalid
                viewModelIsVideoRotateRightButtonAndroidDrawableFileDetailIcRotateRightButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid = viewModelIsVideo ? getDrawableFromResource(rotateRightButton, R.drawable.file_detail_ic_rotate_right) : getDrawableFromResource(rotateRightButton, R.drawable.file_detail_ic_rotate_right_invalid);
                // read viewModel.showContent ? file_detail_ic_rotate_left : file_detail_ic_rotate_left_invalid
                viewModelIsVideoRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid = viewModelIsVideo ? getDrawableFromResource(rotateLeftButton, R.drawable.file_detail_ic_rotate_left) : getDrawableFromResource(rotateLeftButton, R.drawable.file_detail_ic_rotate_left_invalid);
        }
        // The listeners are final and never replaced, so they are attached only on full
        // invalidation, such as the one the constructor requests.
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteButton.setOnClickListener(this.deleteListener);
            this.shareButton.setOnClickListener(this.shareListener);
            this.saveButton.setOnClickListener(this.saveListener);
            this.rotateLeftButton.setOnClickListener(this.rotateLeftListener);
            this.rotateRightButton.setOnClickListener(this.rotateRightListener);
        }
        // When showContent is false, both rotate buttons are disabled and show the invalid icons. A
        // null view model counts as false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.rotateLeftButton.setEnabled(viewModelIsVideo);
            ImageViewBindingAdapter.setImageDrawable(this.rotateLeftButton, viewModelIsVideoRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid);
            this.rotateRightButton.setEnabled(viewModelIsVideo);
            ImageViewBindingAdapter.setImageDrawable(this.rotateRightButton, viewModelIsVideoRotateRightButtonAndroidDrawableFileDetailIcRotateRightButtonAndroidDrawableFileDetailIcRotateLeftButtonAndroidDrawableFileDetailIcRotateLeftInvalid);
        }
    }

    @Override
    public final void onPositionClick(int flag) {
        // Each case reads the presenter into a local and checks it for null before use; a flag
        // outside 1 to 5 does nothing.
        SnapShotDisPlayActivity.PhotoPagerHelper Presenter;
        boolean hasPresenter;
        switch (flag) {
            case 1:
                Presenter = presenter;
                hasPresenter = (Presenter != null);
                // Share runs only when a presenter exists and isLastItem returns false.
                if (hasPresenter && !Presenter.isLastItem()) {
                    // Without an external storage path the user gets a short error toast and
                    // nothing is copied.
                    if (com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment() == null) {
                        ToastUtils.showShort(R.string.IDS_SDCARD_ERROR);
                        return;
                    }
                    com.blankj.utilcode.util.FileUtils.createOrExistsDir(FileUtil.getShareDir());
                    // The current file is the adapter item at the activity's pager position.
                    RecordFile recordFile = Presenter.activity.adapter.items
                            .get(Presenter.activity.position);
                    // The shared copy is named from the device name, timestamp and extension,
                    // inside the share directory ensured just above.
                    String sharePath = FileUtil.buildNamedFileWithTime(FileUtil.getShareDir(), recordFile.deviceName,
                            recordFile.timestamp, recordFile.extension);
                    // copy the file into the share folder before handing it to other apps
                    com.blankj.utilcode.util.FileUtils.copy(recordFile.path, sharePath);
                    Intent intent = new Intent();
                    // MP4 recordings are offered as video, everything else as an image.
                    if (recordFile.isMp4()) {
                        intent.setType("video/*");
                    } else {
                        intent.setType("image/*");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Grants the receiving app read access to the URI passed as the stream extra.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File(sharePath);
                    Uri uri = FileUtil.getFileUri(Presenter.activity, file);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // The chooser lets the user pick the target app and carries the share title
                    // string.
                    Presenter.activity.startActivity(Intent.createChooser(intent,
                            com.blankj.utilcode.util.StringUtils.getString(R.string.IDS_FILE_ALERTOR_SHARE_TITLE)));
                }
                break;
            case 2:
                Presenter = presenter;
                hasPresenter = (Presenter != null);
                if (hasPresenter) {
                    // Ignored when the current position is past the last item, so there is
                    // nothing to save.
                    if (!Presenter.isLastItem()) {
                        if (com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment() == null) {
                            ToastUtils.showShort(R.string.IDS_SDCARD_ERROR);
                            return;
                        }
                        RecordFile recordFile = Presenter.activity.adapter.items
                                .get(Presenter.activity.position);
                        // Save makes no copy in the share directory; the gallery helper gets the
                        // source path and a time-based file name.
                        String savePath = FileUtil.buildFileNameWithTime(recordFile.deviceName, recordFile.timestamp,
                                recordFile.extension);
                        // The save runs on the io scheduler, and its result is delivered on the
                        // main thread to a SaveToGalleryObserver holding the activity.
                        FileUtil.saveFileToGallery(Presenter.activity.getApplicationContext(), recordFile.path, savePath)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SaveToGalleryObserver(Presenter.activity));
                    }
                }
                break;
            case 3:
                Presenter = presenter;
                hasPresenter = (Presenter != null);
                // Rotation needs an adapter but, unlike the other actions, does not check
                // isLastItem.
                if (hasPresenter && Presenter.activity.adapter != null) {
                    // Java's % keeps the sign of the left operand, so left turns go negative: 0
                    // becomes -90, -180, -270 and then -0.0. The angle stays strictly between -360
                    // and 360 before rotateImage applies it.
                    Presenter.activity.rotation = (Presenter.activity.rotation - 90.0F) % 360.0F;
                    Presenter.rotateImage(Presenter.activity.rotation);
                }
                break;
            case 4:
                Presenter = presenter;
                hasPresenter = (Presenter != null);
                if (hasPresenter && Presenter.activity.adapter != null) {
                    // A right turn from 270 gives 360 % 360 = 0, and one from -90 returns to 0, so
                    // mixed turns still land on multiples of 90.
                    Presenter.activity.rotation = (Presenter.activity.rotation + 90.0F) % 360.0F;
                    Presenter.rotateImage(Presenter.activity.rotation);
                }
                break;
            case 5:
                Presenter = presenter;
                hasPresenter = (Presenter != null);
                if (hasPresenter) {
                    // Same guard as save, so no delete dialog opens without a current item.
                    if (!Presenter.isLastItem()) {
                        RecordFile recordFile = Presenter.activity.adapter.items
                                .get(Presenter.activity.position);
                        Dialogs.AlertDialogBuilder builder = new Dialogs.AlertDialogBuilder(Presenter.activity)
                                .setTitleRes(R.string.IDS_FILE_ALERTOR_DELETE_TITLE)
                                .setMessageRes(R.string.IDS_FILE_ALERTOR_DELETE_MESSAGE)
                                .setNegativeRes(R.string.IDS_DIALOG_BTN_CANCEL)
                                .setPositiveRes(R.string.IDS_DIALOG_BTN_CONFIRM)
                                .setPositiveTextColor(-1)
                                .setCancelable(false);
                        // Confirming is handled by DeleteConfirmListener, which gets the activity
                        // and the file chosen above.
                        builder.listener = new DeleteConfirmListener(Presenter.activity, recordFile);
                        builder.show();
                    }
                }
                break;
        }
    }
}
