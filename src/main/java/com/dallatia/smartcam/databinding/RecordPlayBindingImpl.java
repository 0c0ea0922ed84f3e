/*
 * Binds a RecordPlayViewModel to a recorded-video player screen: eight observables (sound, time
 * text, player playing, controls visibility, paused, max progress, progress, status text) drive
 * button icons, a seek bar, two text views and the control layout's visibility. Six click
 * listeners and three seek-bar stubs send user input back to the view model. Setting the view
 * model or any observable change only ORs a bit into mDirtyFlags and requests a rebind;
 * executeBindings then takes and clears the bits, rereads and re-registers only the affected
 * observables and writes only the matching views. Clicks read the bound view model at click time,
 * so they follow setViewModel without re-attaching listeners.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.filelist.PlaybackController;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

/**
 * Implements PositionClickCallback so one onPositionClick method serves all six buttons, told
 * apart by the id each PositionClickListener was built with.
 */
public final class RecordPlayBindingImpl extends RecordPlayBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expressions; mapBindings puts them in slots 11 to 14 of
        // the bindings array so the constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_video_view, 11);
        sViewsWithIds.put(R.id.iv_back, 12);
        sViewsWithIds.put(R.id.bottom_bar, 13);
        sViewsWithIds.put(R.id.ll_play_control, 14);
    }
    // views
    @NonNull
    private final RSImageButton mboundView2;
    @NonNull
    private final RSImageButton mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // seek bar listeners, reused across rebinds
    private OnStartTrackingTouchImpl mProgressBarViewModelPrepareDownloadAndroidWidgetSeekBarOnStartTrackingTouch;
    /**
     * Each seek-bar stub is created the first time executeBindings runs with a non-null view
     * model; later passes only repoint its value field to the current view model.
     */
    private OnStopTrackingTouchImpl mProgressBarViewModelOnSeekFinishedAndroidWidgetSeekBarOnStopTrackingTouch;
    private OnProgressChangedImpl mProgressBarViewModelOnSeekAndroidWidgetSeekBarOnProgressChanged;
    // state field bit flags.
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.soundOn
        flag 1 (0x2L): viewModel.timeText
        flag 2 (0x4L): viewModel.player.playing
        flag 3 (0x8L): viewModel.controlsVisible
        flag 4 (0x10L): viewModel.paused
        flag 5 (0x20L): viewModel.maxProgress
        flag 6 (0x40L): viewModel.progress
        flag 7 (0x80L): viewModel.statusText
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): all bindings
        flag 10 (0x400L): viewModel.controlsVisible false
        flag 11 (0x800L): viewModel.controlsVisible true
        flag 12 (0x1000L): viewModel.soundOn false
        flag 13 (0x2000L): viewModel.soundOn true
        flag 14 (0x4000L): play icon shown
        flag 15 (0x8000L): pause icon shown
        flag 16 (0x10000L): viewModel.player.playing false
        flag 17 (0x20000L): viewModel.player.playing true
    flag mapping end*/

    public RecordPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 15 slots, indexes 0 to 14, with 11 to 14 filled through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RecordPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching the updateRegistration indices 0 to 7 used
        // in executeBindings; the null arguments fill base-class view parameters that are not
        // taken from the bindings array.
        super(bindingComponent, root, 8
            , (View) bindings[13]
            , (RelativeLayout) bindings[1]
            , (RSImageButton) bindings[6]
            , (FrameLayout) bindings[11]
            , null
            , (ImageView) bindings[12]
            , null
            , (LinearLayout) bindings[14]
            , (RSImageButton) bindings[3]
            , (RSImageButton) bindings[5]
            , (RelativeLayout) bindings[0]
            , (SeekBar) bindings[10]
            , (RSImageButton) bindings[4]
            , null
            , null
            , (TextView) bindings[9]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it.
        this.controlLayout.setTag(null);
        this.controlButton.setTag(null);
        this.mboundView2 = (RSImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (RSImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.previousButton.setTag(null);
        this.playButton.setTag(null);
        this.playerLayout.setTag(null);
        this.progressBar.setTag(null);
        this.nextButton.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in the mask of every view write in executeBindings, so this one bit
                // makes the next pass refresh every view and attach the click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the view model's variable id; any other id is refused with false.
        if (3 == variableId) {
            setViewModel((RecordPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecordPlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x100 is in every view-model mask (0x3ff, 0x314, 0x300 and 0x301 to 0x380), so a new
            // view model rereads all its observables but does not re-attach click listeners, which
            // read this.viewModel when clicked.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 soundOn, 1 timeText, 2
        // player.playing, 3 controlsVisible, 4 paused, 5 maxProgress, 6 progress, 7 statusText;
        // each handler ORs bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSoundOn(fieldId);
            case 1 :
                return onChangeViewModelTimeText(fieldId);
            case 2 :
                return onChangePlayerPlaying(fieldId);
            case 3 :
                return onChangeViewModelControlsVisible(fieldId);
            case 4 :
                return onChangeViewModelPaused(fieldId);
            case 5 :
                return onChangeViewModelMaxProgress(fieldId);
            case 6 :
                return onChangeViewModelProgress(fieldId);
            case 7 :
                return onChangeViewModelStatusText(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSoundOn(int fieldId) {
        // Only fieldId 0, the whole-value notice an observable sends when set, marks the slot
        // dirty; returning true lets ViewDataBinding schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerPlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelControlsVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaused(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets new
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordPlayViewModel viewModel = this.viewModel;
        boolean playerPlaying = false;
        OnStartTrackingTouchImpl viewModelPrepareDownload = null;
        OnStopTrackingTouchImpl viewModelOnSeekFinished = null;
        OnProgressChangedImpl viewModelOnSeek = null;
        Drawable viewModelSoundOnDrawable = null;
        java.lang.String viewModelTimeTextGet = null;
        int viewModelControlsVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelMaxProgressGet = 0;
        int viewModelProgressGet = 0;
        java.lang.String viewModelStatusTextGet = null;
        boolean viewModelPausedNot = false;
        Drawable playerPlayingDrawable = null;

        // 0x3ff covers flags 0 to 9: any observable, the view model or a full rebind.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x314 = all | viewModel | paused | playing; paused is included because it also
            // decides the play button icon below.
            if ((dirtyFlags & 0x314L) != 0) {
                PlaybackController player = null;
                ObservableBoolean viewModelPlayerPlaying = null;
                // The view model, player or playing may be null; playerPlaying then stays false,
                // which gives the play icon.
                if (viewModel != null) {
                    // read viewModel.player
                    player = viewModel.player;
                }
                if (player != null) {
                    // read viewModel.player.playing
                    viewModelPlayerPlaying = player.playing;
                }
                // Moves slot 2 to the current playing observable; with null the old subscription
                // is dropped, so a replaced player stops triggering rebinds.
                updateRegistration(2, viewModelPlayerPlaying);
                if (viewModelPlayerPlaying != null) {
                    // read viewModel.player.playing.get()
                    playerPlaying = viewModelPlayerPlaying.get();
                }
                // 0x20000 records that playing is true and gates the paused read below; for
                // example, dirty flags 0x4 with playing true become 0x20004.
                if ((dirtyFlags & 0x314L) != 0) {
                    if(playerPlaying) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // The stubs depend only on which view model is bound, so they are refreshed only for
            // 0x300; with no view model the locals stay null and the seek bar receives null
            // callbacks.
            if (((dirtyFlags & 0x300L) != 0) && (viewModel != null)) {
                // read viewModel::prepareDownload
                viewModelPrepareDownload = mProgressBarViewModelPrepareDownloadAndroidWidgetSeekBarOnStartTrackingTouch;
                if (viewModelPrepareDownload == null) {
                    viewModelPrepareDownload = new OnStartTrackingTouchImpl();
                    mProgressBarViewModelPrepareDownloadAndroidWidgetSeekBarOnStartTrackingTouch = viewModelPrepareDownload;
                }
                viewModelPrepareDownload.value = viewModel;
                if (viewModel == null) {
                    viewModelPrepareDownload = null;
                }
                // read viewModel::onSeekFinished
                viewModelOnSeekFinished = mProgressBarViewModelOnSeekFinishedAndroidWidgetSeekBarOnStopTrackingTouch;
                if (viewModelOnSeekFinished == null) {
                    viewModelOnSeekFinished = new OnStopTrackingTouchImpl();
                    mProgressBarViewModelOnSeekFinishedAndroidWidgetSeekBarOnStopTrackingTouch = viewModelOnSeekFinished;
                }
                viewModelOnSeekFinished.value = viewModel;
                if (viewModel == null) {
                    viewModelOnSeekFinished = null;
                }
                // read viewModel::onSeek
                viewModelOnSeek = mProgressBarViewModelOnSeekAndroidWidgetSeekBarOnProgressChanged;
                if (viewModelOnSeek == null) {
                    viewModelOnSeek = new OnProgressChangedImpl();
                    mProgressBarViewModelOnSeekAndroidWidgetSeekBarOnProgressChanged = viewModelOnSeek;
                }
                viewModelOnSeek.value = viewModel;
                if (viewModel == null) {
                    viewModelOnSeek = null;
                }
            }
            // 0x301 rereads the sound state; a null view model or soundOn reads as false, which
            // picks the volume-off drawable for mboundView7.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean viewModelSoundOn = null;
                boolean soundOn = false;
                if (viewModel != null) {
                    // read viewModel.soundOn
                    viewModelSoundOn = viewModel.soundOn;
                }
                updateRegistration(0, viewModelSoundOn);
                if (viewModelSoundOn != null) {
                    // read viewModel.soundOn.get()
                    soundOn = viewModelSoundOn.get();
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    if (soundOn) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.soundOn ? R.drawable.play_toolbar_volume_land_md : R.drawable.play_toolbar_volume_off_land_md
                    viewModelSoundOnDrawable = ((soundOn) ? (getDrawableFromResource(mboundView7, R.drawable.play_toolbar_volume_land_md)) : (getDrawableFromResource(mboundView7, R.drawable.play_toolbar_volume_off_land_md)));
            }
            // 0x302 rereads the time text later written to infoText; it stays null when no view
            // model is bound.
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> viewModelTimeText = null;
                if (viewModel != null) {
                    // read viewModel.timeText
                    viewModelTimeText = viewModel.timeText;
                }
                updateRegistration(1, viewModelTimeText);
                if (viewModelTimeText != null) {
                    // read viewModel.timeText.get()
                    viewModelTimeTextGet = viewModelTimeText.get();
                }
            }
            // 0x308 rereads controls visibility; false maps to INVISIBLE, so the control layout
            // keeps its space instead of collapsing.
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelControlsVisible = null;
                boolean controlsVisible = false;
                if (viewModel != null) {
                    // read viewModel.controlsVisible
                    viewModelControlsVisible = viewModel.controlsVisible;
                }
                updateRegistration(3, viewModelControlsVisible);
                if (viewModelControlsVisible != null) {
                    // read viewModel.controlsVisible.get()
                    controlsVisible = viewModelControlsVisible.get();
                }
                if ((dirtyFlags & 0x308L) != 0) {
                    if (controlsVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.controlsVisible ? View.VISIBLE : View.INVISIBLE
                viewModelControlsVisibleViewVISIBLEViewINVISIBLE = ((controlsVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Max progress and progress have separate masks, 0x320 and 0x340, so a progress tick
            // neither rereads nor resets the maximum.
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableInt viewModelMaxProgress = null;
                if (viewModel != null) {
                    // read viewModel.maxProgress
                    viewModelMaxProgress = viewModel.maxProgress;
                }
                updateRegistration(5, viewModelMaxProgress);
                if (viewModelMaxProgress != null) {
                    // read viewModel.maxProgress.get()
                    viewModelMaxProgressGet = viewModelMaxProgress.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableInt viewModelProgress = null;
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(6, viewModelProgress);
                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }
            }
            // 0x380 rereads the status text shown in mboundView8.
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> viewModelStatusText = null;
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                updateRegistration(7, viewModelStatusText);
                if (viewModelStatusText != null) {
                    // read viewModel.statusText.get()
                    viewModelStatusTextGet = viewModelStatusText.get();
                }
            }
        }

        // Paused is read only when playing was true in this pass, since the icon ignores it
        // otherwise; a null paused counts as not paused.
        if ((dirtyFlags & 0x20000L) != 0) {
            ObservableBoolean viewModelPaused = null;
            if (viewModel != null) {
                // read viewModel.paused
                viewModelPaused = viewModel.paused;
            }
            updateRegistration(4, viewModelPaused);
            // read !viewModel.paused.get()
            viewModelPausedNot = (viewModelPaused != null) ? !viewModelPaused.get() : true;
        }
        // showPause = playing && !paused: playing and not paused gives the pause icon; playing and
        // paused, or not playing, gives the play icon.
        if ((dirtyFlags & 0x314L) != 0) {
            // read viewModel.player.playing && !viewModel.paused.get()
            boolean showPause = (playerPlaying) ? viewModelPausedNot : false;
            if ((dirtyFlags & 0x314L) != 0) {
                if (showPause) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            playerPlayingDrawable = ((showPause) ? (getDrawableFromResource(this.playButton, R.drawable.play_toolbar_pause_land)) : (getDrawableFromResource(this.playButton, R.drawable.play_toolbar_play_land)));
        }

        if ((dirtyFlags & 0x308L) != 0) {
            this.controlLayout.setVisibility(viewModelControlsVisibleViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on a full rebind: they are final and look up the view model
        // at click time, so a new view model needs no re-attach.
        if ((dirtyFlags & 0x200L) != 0) {
            this.controlButton.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback6);
            this.previousButton.setOnClickListener(mCallback2);
            this.playButton.setOnClickListener(mCallback4);
            this.nextButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.mboundView7.setImageResource(viewModelSoundOnDrawable);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x314L) != 0) {
            this.playButton.setImageResource(playerPlayingDrawable);
        }
        // The maximum is written before the progress because SeekBar clamps progress to its max;
        // for example, raising max from 100 to 500 with progress 300 would otherwise cut the
        // progress to 100.
        if ((dirtyFlags & 0x320L) != 0) {
            this.progressBar.setMax(viewModelMaxProgressGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Installs the three stubs together; the last argument is null, so no two-way progress
            // listener is attached.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.progressBar, viewModelPrepareDownload, viewModelOnSeekFinished, viewModelOnSeek, null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, viewModelTimeTextGet);
        }
    }
    // Listener Stub Implementations
    public static final class OnStartTrackingTouchImpl implements SeekBarBindingAdapter.OnStartTrackingTouch {
        /**
         * Set in executeBindings before the stub is handed to the seek bar, and the stub is only
         * installed while a view model is bound.
         */
        RecordPlayViewModel value;
        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
            this.value.prepareDownload() ;
        }
    }
    public static final class OnStopTrackingTouchImpl implements SeekBarBindingAdapter.OnStopTrackingTouch {
        RecordPlayViewModel value;
        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            // Forwards the seek bar itself to onSeekFinished when the user releases the thumb.
            this.value.onSeekFinished(arg0) ;
        }
    }
    public static final class OnProgressChangedImpl implements SeekBarBindingAdapter.OnProgressChanged {
        RecordPlayViewModel value;
        @Override
        public void onProgressChanged(SeekBar arg0,int arg1,boolean arg2) {
            // arg1 is the new progress and arg2 tells whether the user caused it, per SeekBar's
            // callback; both go to onSeek, and arg0 is dropped.
            this.value.onSeek(arg1,arg2) ;
        }
    }
    // Callback Stubs
    @Override
    public final void onPositionClick(int sourceId) {
        // Reads this.viewModel at click time and does nothing when none is bound; an id outside 1
        // to 6 matches no case and is ignored.
        switch(sourceId) {
            case 4: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.togglePause()
                    viewModel.togglePause();
                }
                break;
            }
            case 6: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.fastForward()
                    viewModel.fastForward();
                }
                break;
            }
            case 1: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.snapshot()
                    viewModel.snapshot();
                }
                break;
            }
            case 2: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.rewind()
                    viewModel.rewind();
                }
                break;
            }
            case 3: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.stepFrame()
                    viewModel.stepFrame();
                }
                break;
            }
            case 5: {
                RecordPlayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // read viewModel.toggleSound()
                    viewModel.toggleSound();
                }
                break;
            }
        }
    }
}
