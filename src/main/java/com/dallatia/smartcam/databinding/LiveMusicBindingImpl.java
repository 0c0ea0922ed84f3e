/*
 * Drives the music button from a LiveAlarmListViewModel: the icon is the stop drawable while
 * isPlaying is true and the play drawable otherwise, and a click toggles playback through
 * MusicToggleListener. setMusicState and the isPlaying observer only set bits in mDirtyFlags.
 * executeBindings reads and clears them, registers slot 0 on the current isPlaying field, redraws
 * the icon, and swaps the click listener only when the model itself changed. A click sets
 * isPlaying, whose change comes back through onFieldAChanged and flips the icon on the next pass.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel;

public final class LiveMusicBindingImpl extends LiveMusicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is found by id, at slot 2; the root at 0 and the button at 1 are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.alarm_recycler, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private MusicToggleListener mMusicListener;

    public LiveMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
    }
    private LiveMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.musicButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is in both the icon mask 0x7 and the listener mask 0x6, so a full
                // pass sets both.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setMusicState((com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMusicState(@Nullable com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel MusicState) {
        this.musicState = MusicState;
        synchronized(this) {
            // Bit 1 (0x2) is in both masks, so a new model rewires the click listener as well as
            // the icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldAChanged(object, fieldId);
        }
        return false;
    }
    private boolean onFieldAChanged(Object object, int fieldId) {
        // fieldId 0 arrives when isPlaying is set. Bit 0 is only in the icon mask, so the listener
        // is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean musicStateIsPlaying = null;
        boolean musicStateIsPlayingGet = false;
        android.graphics.drawable.Drawable musicStateIsPlayingBooleanMusicButtonAndroidDrawableLiveMusicIcPauseMusicButtonAndroidDrawableLiveMusicIcPlay = null;
        com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel musicState = this.musicState;
        MusicToggleListener musicStateAndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewOnClickListenerMusicStateNull = null;
        boolean androidDatabindingViewDataBindingSafeUnboxMusicStateIsPlaying = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (musicState != null) {
                    // read musicState.isPlaying
                    musicStateIsPlaying = musicState.isPlaying;
                }
                // Re-registering on each pass moves the observer to the current model's isPlaying
                // field, or drops it when the model is null.
                updateRegistration(0, musicStateIsPlaying);


                if (musicStateIsPlaying != null) {
                    // read musicState.isPlaying.get()
                    musicStateIsPlayingGet = musicStateIsPlaying.get();
                }
                // With no model isPlaying reads false, so the play icon is chosen; both drawables
                // are resolved through the button's context.
                androidDatabindingViewDataBindingSafeUnboxMusicStateIsPlaying = musicStateIsPlayingGet;
            if((dirtyFlags & 0x7L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxMusicStateIsPlaying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read musicState.isPlaying.get() ? live_music_ic_stop : live_music_ic_play
                musicStateIsPlayingBooleanMusicButtonAndroidDrawableLiveMusicIcPauseMusicButtonAndroidDrawableLiveMusicIcPlay = androidDatabindingViewDataBindingSafeUnboxMusicStateIsPlaying ? getDrawableFromResource(musicButton, R.drawable.live_music_ic_stop) : getDrawableFromResource(musicButton, R.drawable.live_music_ic_play);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null model gives a null listener, which clears the click handler. Otherwise
                // one MusicToggleListener is created on first use, kept in mMusicListener and
                // reused; setValue stores the model and returns the listener itself for a non-null
                // value.
                musicStateAndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewOnClickListenerMusicStateNull = ((musicState) == (null)) ? null : ((mMusicListener == null) ? (mMusicListener = new MusicToggleListener()) : mMusicListener).setValue(musicState);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.musicButton, musicStateIsPlayingBooleanMusicButtonAndroidDrawableLiveMusicIcPauseMusicButtonAndroidDrawableLiveMusicIcPlay);
        }
        if ((dirtyFlags & 6L) != 0) {

            this.musicButton.setOnClickListener(musicStateAndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewOnClickListenerMusicStateNull);
        }
    }
    /**
     * Static, so it holds no reference to the binding; its only state is the model set by
     * setValue. It is attached to the button only after setValue received a non-null model, which
     * onClick relies on.
     */
    public static final class MusicToggleListener implements android.view.View.OnClickListener{
        private com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel value;
        public MusicToggleListener setValue(com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            LiveAlarmListViewModel value = this.value;
            // stop when playing, otherwise start
            if (value.isPlaying.get()) {
                // Trace: while playing, the command goes out with (0, 1), then isPlaying becomes
                // false and the field change makes the next pass show the play icon. While
                // stopped, it goes out with (0, 0), then isPlaying becomes true and the stop icon
                // follows.
                value.sendAudioCommand(0, 1);
                value.isPlaying.set(false);
                return;
            }
            value.sendAudioCommand(0, 0);
            value.isPlaying.set(true);
        }
    }
    // dirty flag: bit 0 isPlaying, bit 1 musicState, bit 2 a full rebind, bits 3-4 the isPlaying branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
