/*
 * Binds the about-share layout to a ShareViewModel: it shows the view model's observable version
 * string in the title text and, when the share image is long-pressed, writes a bundled QR image to
 * storage and opens a system chooser to send it. Each input sets its own dirty bit: setViewModel
 * sets one, a change to the observed version field sets one, and invalidateAll sets one.
 * executeBindings takes and clears those bits under the instance lock, then updates only the views
 * they cover. The long-click listener is built once in the constructor and attached only on a full
 * rebind.
 */
package com.dallatia.smartcam.databinding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionLongClickListener;
import com.dallatia.smartcam.ui.about.subpage.ShareViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;

public final class AboutShareBindingImpl extends ShareBinding implements
        PositionLongClickListener.LongClickCallback {

    /**
     * No included layouts; viewsWithIds maps the ids of untagged views to slots 3 to 6 of the
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.about_share_guideline1, 3);
        viewsWithIds.put(R.id.about_share_guideline2, 4);
        viewsWithIds.put(R.id.about_share_toolbar, 5);
        viewsWithIds.put(R.id.divider, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Built once with this binding as its callback and reused for every full rebind.
     */
    @Nullable
    private final View.OnLongClickListener shareLongClickListener;
    /**
     * Dirty bits: 0x1 means the version field changed, 0x2 means the view model was replaced and
     * 0x4 means a full rebind; -1 makes every bit look set until the constructor's invalidateAll
     * narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public AboutShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots: 0 is the root, 1 and 2 are views found by their binding tags,
        // and 3 to 6 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts,
                viewsWithIds));
    }

    private AboutShareBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1],
                (Guideline) bindings[3],
                (Guideline) bindings[4],
                (ImageView) bindings[2],
                (RSToolBar) bindings[5],
                (View) bindings[6]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.titleText.setTag(null);
        this.shareImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        shareLongClickListener = new PositionLongClickListener(this);
        // Schedules the first full bind, so the title and the long-click listener are set before
        // the layout is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by 0x4, which every mask in
            // executeBindings covers.
            dirtyFlags = 0x4L;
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
        // Only variable id 13 is accepted; any other id returns false, so the caller can tell this
        // layout does not declare it.
        if (13 == variableId) {
            setViewModel((ShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Bit 0x2 makes the next executeBindings re-read version from the new view model and move
        // the field registration to it.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the version ObservableField registered in executeBindings; other ids
        // return false and cause no rebind.
        switch (localFieldId) {
            case 0: {
                return onTextChanged(fieldId);
            }
        }
        return false;
    }

    private boolean onTextChanged(int fieldId) {
        // Only fieldId 0 sets the version bit; any other id returns false and requests nothing.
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
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String textGet = null;
        ShareViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> version = viewModel != null ? viewModel.version : null;
            // Re-registering slot 0 drops observation of any earlier field; with a null view model
            // nothing is observed and the title is set to null.
            updateRegistration(0, version);
            if (version != null) {
                textGet = version.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, textGet);
        }
        // Only bit 0x4 attaches the listener, so a pass triggered by 0x1 or 0x2 alone leaves the
        // existing listener in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.shareImage.setOnLongClickListener(shareLongClickListener);
        }
    }

    @Override
    public boolean onLongClicked() {
        ShareViewModel viewModel = this.mViewModel;
        // If no view model is set, the long-press does nothing.
        if (viewModel != null) {
            // With no storage path from the environment there is nowhere to write the image, so a
            // toast is shown instead of the share.
            if (com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment() == null) {
                ToastUtils.showShort(R.string.IDS_ABOUT_FILE_SDCARD_ERROR);
            } else {
                // The path is the QR code directory plus a fixed file name, so every share reuses
                // the same file.
                File imageFile = new File(FileUtil.getQrCodeDir() + "share_app.jpeg");
                // write the bundled QR image to storage once, so it can be shared as a file
                if (!com.blankj.utilcode.util.FileUtils.isFileExists(imageFile)) {
                    com.blankj.utilcode.util.ImageUtils.save(
                            com.blankj.utilcode.util.ImageUtils.getBitmap(R.drawable.ic_share_qr), imageFile,
                            Bitmap.CompressFormat.JPEG);
                }

                // The file is converted to a Uri through the view model's context, and that Uri is
                // what the receiving app gets in EXTRA_STREAM.
                Uri imageUri = FileUtil.getFileUri(viewModel.context, imageFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                String shareTitle = viewModel.context.getString(R.string.IDS_ABOUT_SHARE_SEND_TITLE);

                // createChooser wraps the send intent, so the user picks the target app under the
                // localized title.
                com.blankj.utilcode.util.ActivityUtils.startActivity(Intent.createChooser(shareIntent, shareTitle));
            }
        }
        return false;
    }
}
