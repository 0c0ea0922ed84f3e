/*
 * Binds a LiveVideoViewModel to the live video controls layout through androidx data binding. Each
 * observable on the view model or its toolbar state sets its own bit in mDirtyFlags through
 * onFieldChange, and setViewModel and invalidateAll set two further bits. executeBindings takes
 * and clears those bits, reads only the values whose bits are set, re-registers those observables
 * and writes the results into the views. Taps on the snapshot, sound and play buttons pass through
 * PositionClickListener ids into onPositionClick, which calls the view model or posts a
 * LiveMessage on the default EventBus. Every read and write of mDirtyFlags holds the lock on this
 * binding.
 */
package com.dallatia.smartcam.base.videoviewer.live;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallatia.common.glide.GlideImageLoader;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveMessage;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;

/**
 * Concrete binding for LiveVideoBinding. The superclass holds the six image and text views passed
 * up by the constructor plus the viewModel field, and this class adds the root, title, progress
 * and controls views that only it touches.
 */
public final class LiveVideoControlsBindingImpl extends LiveVideoBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Both lookup tables are null, so mapBindings resolves views by their tagged positions in the
     * layout alone, with no included layouts and no views that are reached only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final LinearLayout controlsLayout;

    // listeners
    @Nullable
    private final View.OnClickListener mOnClickListener3;
    @Nullable
    private final View.OnClickListener mOnClickListener1;
    @Nullable
    private final View.OnClickListener mOnClickListener2;

    /**
     * One bit per reason to rebind. Bits 0x1 to 0x800 follow local field ids 0 to 11 in
     * onFieldChange, 0x1000 marks a new view model and 0x2000 marks a full refresh. The starting
     * value -1 sets every bit, so hasPendingBindings is true even before invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings fills a 10-slot array with the layout's views, index 0 being
     * the root, and the private constructor unpacks that array.
     */
    public LiveVideoControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 1 and 5 to 9 go to the superclass views. Slots 0, 2, 3 and 4 are kept here as the
     * root, title, progress and controls views.
     */
    private LiveVideoControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[9],
            (ImageView) bindings[8], (ImageView) bindings[7],
            (ImageView) bindings[1], (TextView) bindings[6],
            (ImageView) bindings[5]);
        // Each bound view has its position tag cleared once it has been taken from the array, and
        // setRootTag then links the root view back to this binding.
        this.ivPlay.setTag(null);
        this.ivSound.setTag(null);
        this.ivRecord.setTag(null);
        this.ivStream.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.controlsLayout = (LinearLayout) bindings[4];
        this.controlsLayout.setTag(null);
        this.tvInfo.setTag(null);
        this.ivSnapshot.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener3 = new PositionClickListener(this, 3);
        // Each listener carries a fixed id that onPositionClick switches on: 1 is attached to
        // ivSnapshot, 2 to ivSound and 3 to ivPlay in the 0x2000 block of executeBindings.
        mOnClickListener1 = new PositionClickListener(this, 1);
        mOnClickListener2 = new PositionClickListener(this, 2);
        // Runs last, after the listeners exist, so the first binding pass can attach them and fill
        // every view.
        invalidateAll();
    }

    /**
     * Replaces the flags with only 0x2000 instead of OR-ing bits in. That is enough because every
     * mask in executeBindings includes 0x2000; for example 0x2000 & 0x3001 is nonzero, so the
     * title text is rewritten as well.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, meaning a requested rebind has not yet been carried
     * out by executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 13, the same id setViewModel passes to notifyPropertyChanged. Any
     * other id returns false and leaves the binding unchanged, and a value that is not a
     * LiveVideoViewModel fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((LiveVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model before setting bit 0x1000. Every mask in executeBindings includes
     * that bit, so the next pass re-reads every observable from the new model and moves the
     * registrations onto it.
     */
    @Override
    public final void setViewModel(@Nullable LiveVideoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding that the variable changed, then asks for a rebind so
        // the new model reaches the views.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration in executeBindings, from 0 for toolbar.messageText to 11 for
     * toolbar.controlsVisibility, with 9 for streamInfo. The return value says whether any view
     * needs a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged(fieldId);
            case 1 :
                return onIconChanged(fieldId);
            case 2 :
                return onPreviewVisibilityChanged(fieldId);
            case 3 :
                return onIconVisibilityChanged(fieldId);
            case 4 :
                return onTitleVisibilityChanged(fieldId);
            case 5 :
                return onProgressVisibilityChanged(fieldId);
            case 6 :
                return onControlsVisibilityChanged(fieldId);
            case 7 :
                return onButtonIconChanged(fieldId);
            case 8 :
                return onImageUrlChanged(fieldId);
            case 9 :
                return onStatusTextChanged(fieldId);
            case 10 :
                return onButtonVisibilityChanged(fieldId);
            case 11 :
                return onStatusVisibilityChanged(fieldId);
        }
        // An id outside 0 to 11 sets no bit and reports no change.
        return false;
    }
    /**
     * Each handler below sets the single bit for its slot and returns true only for fieldId 0, the
     * id an ObservableField or ObservableInt sends when its whole value is set. Any other fieldId
     * changes nothing. This handler covers slot 0, toolbar.messageText.
     */
    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreviewVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onControlsVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonIconChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageUrlChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock before any view is touched. A change that
        // arrives while views are being written then sets fresh bits and schedules another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or 0. With a null view model or toolbar, the ints stay 0,
        // which equals View.VISIBLE, and the strings stay null.
        LiveVideoViewModel viewModel = this.viewModel;
        String viewModelToolbarMessageTextGet = null;
        ObservableInt viewModelToolbarFlashlightIcon = null;
        int viewModelToolbarFlashlightIconGet = 0;
        ObservableInt viewModelToolbarSnapshotVisibility = null;
        int viewModelToolbarSnapshotVisibilityGet = 0;
        ObservableInt viewModelToolbarReconnectVisibility = null;
        int viewModelToolbarReconnectVisibilityGet = 0;
        ObservableInt viewModelToolbarMessageVisibility = null;
        int viewModelToolbarMessageVisibilityGet = 0;
        ObservableInt viewModelToolbarLoadingVisibility = null;
        int viewModelToolbarLoadingVisibilityGet = 0;
        ObservableInt viewModelToolbarRecordVisibility = null;
        int viewModelToolbarRecordVisibilityGet = 0;
        ObservableInt viewModelToolbarAlertIcon = null;
        int viewModelToolbarAlertIconGet = 0;
        ObservableField<String> viewModelToolbarSnapshotPath = null;
        LiveVideoViewModel.ToolbarState viewModelToolbar = null;
        ObservableField<String> viewModelToolbarMessageText = null;
        ObservableField<String> viewModelStreamInfo = null;
        String viewModelToolbarSnapshotPathGet = null;
        ObservableInt viewModelToolbarSpeakerVisibility = null;
        int viewModelToolbarSpeakerVisibilityGet = 0;
        ObservableInt viewModelToolbarControlsVisibility = null;
        int viewModelToolbarControlsVisibilityGet = 0;
        String viewModelStreamInfoGet = null;

        // 0x3fff is the union of all fourteen bits. A zero snapshot skips every read, although the
        // view-writing blocks below still test their own masks.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // 0x3dff is every bit except 0x200, so a change to streamInfo alone does not read the
            // toolbar.
            if ((dirtyFlags & 0x3dffL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toolbar
                        viewModelToolbar = viewModel.toolbar;
                    }
                // Each block checks its own bit together with 0x1000 and 0x2000. For example
                // 0x3001 re-reads messageText when that field changed, when the view model
                // changed, or on a full refresh.
                if ((dirtyFlags & 0x3001L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.messageText
                            viewModelToolbarMessageText = viewModelToolbar.messageText;
                        }
                        // Ties slot 0 to whichever observable was just read, or to null. A field
                        // replaced on a new toolbar is then watched in place of the old one.
                        updateRegistration(0, viewModelToolbarMessageText);


                        if (viewModelToolbarMessageText != null) {
                            // read viewModel.toolbar.messageText.get()
                            viewModelToolbarMessageTextGet = viewModelToolbarMessageText.get();
                        }
                }
                if ((dirtyFlags & 0x3002L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.flashlightIcon
                            viewModelToolbarFlashlightIcon = viewModelToolbar.flashlightIcon;
                        }
                        updateRegistration(1, viewModelToolbarFlashlightIcon);


                        if (viewModelToolbarFlashlightIcon != null) {
                            // read viewModel.toolbar.flashlightIcon.get()
                            viewModelToolbarFlashlightIconGet = viewModelToolbarFlashlightIcon.get();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.snapshotVisibility
                            viewModelToolbarSnapshotVisibility = viewModelToolbar.snapshotVisibility;
                        }
                        updateRegistration(2, viewModelToolbarSnapshotVisibility);


                        if (viewModelToolbarSnapshotVisibility != null) {
                            // read viewModel.toolbar.snapshotVisibility.get()
                            viewModelToolbarSnapshotVisibilityGet = viewModelToolbarSnapshotVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3008L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.reconnectVisibility
                            viewModelToolbarReconnectVisibility = viewModelToolbar.reconnectVisibility;
                        }
                        updateRegistration(3, viewModelToolbarReconnectVisibility);


                        if (viewModelToolbarReconnectVisibility != null) {
                            // read viewModel.toolbar.reconnectVisibility.get()
                            viewModelToolbarReconnectVisibilityGet = viewModelToolbarReconnectVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.messageVisibility
                            viewModelToolbarMessageVisibility = viewModelToolbar.messageVisibility;
                        }
                        updateRegistration(4, viewModelToolbarMessageVisibility);


                        if (viewModelToolbarMessageVisibility != null) {
                            // read viewModel.toolbar.messageVisibility.get()
                            viewModelToolbarMessageVisibilityGet = viewModelToolbarMessageVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3020L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.loadingVisibility
                            viewModelToolbarLoadingVisibility = viewModelToolbar.loadingVisibility;
                        }
                        updateRegistration(5, viewModelToolbarLoadingVisibility);


                        if (viewModelToolbarLoadingVisibility != null) {
                            // read viewModel.toolbar.loadingVisibility.get()
                            viewModelToolbarLoadingVisibilityGet = viewModelToolbarLoadingVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.recordVisibility
                            viewModelToolbarRecordVisibility = viewModelToolbar.recordVisibility;
                        }
                        updateRegistration(6, viewModelToolbarRecordVisibility);


                        if (viewModelToolbarRecordVisibility != null) {
                            // read viewModel.toolbar.recordVisibility.get()
                            viewModelToolbarRecordVisibilityGet = viewModelToolbarRecordVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.alertIcon
                            viewModelToolbarAlertIcon = viewModelToolbar.alertIcon;
                        }
                        updateRegistration(7, viewModelToolbarAlertIcon);


                        if (viewModelToolbarAlertIcon != null) {
                            // read viewModel.toolbar.alertIcon.get()
                            viewModelToolbarAlertIconGet = viewModelToolbarAlertIcon.get();
                        }
                }
                if ((dirtyFlags & 0x3100L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.snapshotPath
                            viewModelToolbarSnapshotPath = viewModelToolbar.snapshotPath;
                        }
                        updateRegistration(8, viewModelToolbarSnapshotPath);


                        if (viewModelToolbarSnapshotPath != null) {
                            // read viewModel.toolbar.snapshotPath.get()
                            viewModelToolbarSnapshotPathGet = viewModelToolbarSnapshotPath.get();
                        }
                }
                if ((dirtyFlags & 0x3400L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.speakerVisibility
                            viewModelToolbarSpeakerVisibility = viewModelToolbar.speakerVisibility;
                        }
                        updateRegistration(10, viewModelToolbarSpeakerVisibility);


                        if (viewModelToolbarSpeakerVisibility != null) {
                            // read viewModel.toolbar.speakerVisibility.get()
                            viewModelToolbarSpeakerVisibilityGet = viewModelToolbarSpeakerVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x3800L) != 0) {

                        if (viewModelToolbar != null) {
                            // read viewModel.toolbar.controlsVisibility
                            viewModelToolbarControlsVisibility = viewModelToolbar.controlsVisibility;
                        }
                        updateRegistration(11, viewModelToolbarControlsVisibility);


                        if (viewModelToolbarControlsVisibility != null) {
                            // read viewModel.toolbar.controlsVisibility.get()
                            viewModelToolbarControlsVisibilityGet = viewModelToolbarControlsVisibility.get();
                        }
                }
            }
            // streamInfo hangs off the view model itself rather than the toolbar, so it is read
            // outside the toolbar block and registered in slot 9.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.streamInfo
                        viewModelStreamInfo = viewModel.streamInfo;
                    }
                updateRegistration(9, viewModelStreamInfo);


                    if (viewModelStreamInfo != null) {
                        // read viewModel.streamInfo.get()
                        viewModelStreamInfoGet = viewModelStreamInfo.get();
                    }
            }
        }

        // Backgrounds and click listeners never change, so they are applied only on a full
        // refresh. In practice that is the first pass queued by the constructor's invalidateAll,
        // or any later invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {

            ViewBindingAdapter.setBackground(this.ivPlay, getDrawableFromResource(this.ivPlay, R.drawable.selector_black_circle));
            this.ivPlay.setOnClickListener(mOnClickListener3);
            ViewBindingAdapter.setBackground(this.ivSound, getDrawableFromResource(this.ivSound, R.drawable.selector_black_circle));
            this.ivSound.setOnClickListener(mOnClickListener2);
            this.ivSnapshot.setOnClickListener(mOnClickListener1);
        }
        // ivPlay takes its icon from toolbar.alertIcon (slot 7) and its visibility from
        // toolbar.speakerVisibility (slot 10). ivSound likewise takes flashlightIcon and
        // reconnectVisibility.
        if ((dirtyFlags & 0x3080L) != 0) {

            this.ivPlay.setImageResource(viewModelToolbarAlertIconGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.ivPlay.setVisibility(viewModelToolbarSpeakerVisibilityGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.ivSound.setImageResource(viewModelToolbarFlashlightIconGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.ivSound.setVisibility(viewModelToolbarReconnectVisibilityGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.ivRecord.setVisibility(viewModelToolbarRecordVisibilityGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // load the snapshot preview only while the context can still be used by Glide
            ImageView ivStream = this.ivStream;
            Context context = ivStream.getContext();
            // Memory and disk caches are both off, so each load reads the file at the current path
            // again instead of reusing a cached copy.
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            if (GlideImageLoader.isContextActive(context)) {
                Glide.with(context).load(viewModelToolbarSnapshotPathGet).apply(requestOptions).into(ivStream);
            }
        }
        // ivStream and controlsLayout both follow toolbar.snapshotVisibility, so they are shown
        // and hidden together.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.ivStream.setVisibility(viewModelToolbarSnapshotVisibilityGet);
            this.controlsLayout.setVisibility(viewModelToolbarSnapshotVisibilityGet);
        }
        // The title view shows toolbar.messageText, and its visibility comes from
        // toolbar.messageVisibility in the next block.
        if ((dirtyFlags & 0x3001L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelToolbarMessageTextGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.titleText.setVisibility(viewModelToolbarMessageVisibilityGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.progressBar.setVisibility(viewModelToolbarLoadingVisibilityGet);
        }
        // tvInfo gets its text from streamInfo (slot 9) but its visibility from
        // toolbar.controlsVisibility (slot 11), so the two are refreshed by separate bits.
        if ((dirtyFlags & 0x3200L) != 0) {

            TextViewBindingAdapter.setText(this.tvInfo, viewModelStreamInfoGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            this.tvInfo.setVisibility(viewModelToolbarControlsVisibilityGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // sourceId is the id fixed when each PositionClickListener was built. If no view model is
        // set at click time, every case does nothing.
        switch (sourceId) {

            // Snapshot button: only calls startStreamInfo on the view model.
            case 1: {
                LiveVideoViewModel ViewModel_1 = viewModel;
                // viewModel != null
                if (ViewModel_1 != null) {

                    ViewModel_1.startStreamInfo();
                    return;
                }
            }
            break;
            // Sound button: posts a LiveMessage with code 6 carrying the negation of sleepState().
            // If sleepState() returns false, the payload is Boolean.TRUE.
            case 2: {
                LiveVideoViewModel ViewModel_2 = viewModel;
                // viewModel != null
                if (ViewModel_2 != null) {

                    LiveMessage<Boolean> viewModelMessage = new LiveMessage<>(6,
                Boolean.valueOf(!ViewModel_2.sleepState()));

                    org.greenrobot.eventbus.EventBus.getDefault().post(viewModelMessage);
                }
            }
            break;
            // Play button: stopStreamInfoTimer() is always called when a view model is present,
            // and its return value, negated, becomes the payload of a LiveMessage with code 7.
            case 3: {
                LiveVideoViewModel ViewModel_3 = viewModel;
                // viewModel != null
                if (ViewModel_3 != null) {

                    LiveMessage<Boolean> viewModelMessage = new LiveMessage<>(7,
                Boolean.valueOf(!ViewModel_3.stopStreamInfoTimer()));

                    org.greenrobot.eventbus.EventBus.getDefault().post(viewModelMessage);
                    return;
                }
            }
            break;
            // Ids other than 1 to 3 are ignored.
            default:
                break;
        }
    }
}
