/*
 * Concrete playback binding that finds the layout's views by slot index, keeps a bit mask of what
 * changed, and in executeBindings copies the EventPlayViewModel's time text, date text and
 * normalMode flag into views. It also forwards both variables to the included function bar.
 * Setters and observable-field callbacks only set bits and request a rebind; executeBindings then
 * takes and clears the mask under the lock and updates just the parts whose bits are set. Taps on
 * the three images go through PositionClickListener to onPositionClick, which forwards each tap to
 * a view model only when that model is set.
 */
package com.dallatia.smartcam.ui.event;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.eventpipeline.EventPipelineView;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.databinding.EventPlayControlBinding;

public final class EventPlayBindingImpl extends EventPlayBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Eleven binding slots: slot 0, the root, includes the function-bar layout into slot 6, and
     * the untagged views found by id fill slots 7 to 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"eventplay_include_functionbar"}, new int[]{6}, new int[]{R.layout.eventplay_include_functionbar});
        VIEW_ID_MAP.put(R.id.eventplay_toolbar, 7);
        VIEW_ID_MAP.put(R.id.eventplay_video, 8);
        VIEW_ID_MAP.put(R.id.eventplay_eventpipeline, 9);
        VIEW_ID_MAP.put(R.id.cl_bottombar, 10);
    }

    @Nullable
    private final View.OnClickListener menuClickListener;
    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener stopClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40.
     */
    private long mDirtyFlags = -1;

    public EventPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP));
    }

    /**
     * Slot indices map to constructor arguments: 0 root, 1 title, 2 time, 3 play, 4 select, 5
     * menu, 6 function bar, 7 toolbar, 8 video container, 9 pipeline, 10 bottom bar; views this
     * layout lacks are passed as null. The 4 is the number of tracked observable fields, ids 0 to
     * 3 in onFieldChange.
     */
    private EventPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (ImageView) null
                , (ConstraintLayout) null
                , (TextView) bindings[1]
                , (EventPipelineView) bindings[9]
                , (EventPlayControlBinding) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (RSToolBar) bindings[7]
                , (TextView) null
                , (FrameLayout) bindings[8]
                , (View) null
                , (View) null
                , (View) null
        );
        // Clears the tags that mapBindings used to locate these views, while setRootTag ties the
        // root view to this binding.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.menuImage.setTag(null);
        this.selectImage.setTag(null);
        this.playImage.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        menuClickListener = new PositionClickListener(this, 3);
        // Each listener passes its own number to onPositionClick: menu 3, play 1, stop 2.
        playClickListener = new PositionClickListener(this, 1);
        stopClickListener = new PositionClickListener(this, 2);
        // Bit 0x40 is part of every test in executeBindings, so the first pass binds everything
        // and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated along with this one, so it also rebinds fully.
        functionBarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included binding counts as pending here too.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (functionBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 4 and 13 select the two setters; any other id returns false, telling the
        // caller that the variable does not belong to this layout.
        boolean variableSet = true;
        if (4 == variableId) {
            setVideoViewModel((VideoPlayer) variable);
        } else if (13 == variableId) {
            setEventPlayViewModel((EventPlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideoViewModel(@Nullable VideoPlayer VideoViewModel) {
        this.mVideoViewModel = VideoViewModel;
        synchronized (this) {
            // Bit 0x10 later makes executeBindings forward the player to the function bar; id 4 is
            // the same id that setVariable uses.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEventPlayViewModel(@Nullable EventPlayViewModel eventPlayViewModel) {
        this.mEventPlayViewModel = eventPlayViewModel;
        synchronized (this) {
            // Bit 0x20 makes executeBindings re-read all three observable fields from the new
            // model and forward the model to the function bar.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        functionBarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and only field id 0 marks anything
        // dirty; that whole-object id is what ObservableField.set reports.
        switch (localFieldId) {
            case 0:
                return onTitleChanged(fieldId);
            case 1:
                return onLabelChanged(fieldId);
            case 2:
                return onStateChanged(fieldId);
            case 3:
                return onSelectedChanged(fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each mask combines a field bit with 0x20 and 0x40: 0x61 for time text, 0x64 for normalMode,
     * 0x68 for date text, and 0x6d as their union. Example: after only setEventPlayViewModel, the
     * mask is 0x20, so all three reads run and re-register against the new model's fields, and the
     * model goes to the function bar; the player does not, since 0x50 & 0x20 is 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the lock means a change that arrives while bindings run
            // sets fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        boolean selected = false;
        String dateText = null;
        String timeText = null;
        VideoPlayer videoViewModel = mVideoViewModel;
        EventPlayViewModel eventPlayViewModel = mEventPlayViewModel;
        if ((dirtyFlags & 0x6dL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> ObservableField = eventPlayViewModel != null ? eventPlayViewModel.timeText : null;
                // Registering null when there is no model moves observation off the previous
                // model's field.
                updateRegistration(0, ObservableField);
                if (ObservableField != null) {
                    // read timeText.get()
                    timeText = ObservableField.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<Boolean> ObservableField = eventPlayViewModel != null ? eventPlayViewModel.normalMode : null;
                updateRegistration(2, ObservableField);
                // safeUnbox turns a missing model or a null value into false, which leaves
                // selectImage unselected.
                selected = ViewDataBinding.safeUnbox(ObservableField != null ? ObservableField.get() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> ObservableField = eventPlayViewModel != null ? eventPlayViewModel.dateText : null;
                updateRegistration(3, ObservableField);
                if (ObservableField != null) {
                    // read dateText.get()
                    dateText = ObservableField.get();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // titleText shows the dateText field, while the timeText field goes to timeText below.
            TextViewBindingAdapter.setText(this.titleText, dateText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            functionBarInclude.setEventPlayViewModel(eventPlayViewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            functionBarInclude.setSecondaryPlayerControl(videoViewModel);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full invalidation, which the constructor triggers
            // once.
            this.menuImage.setOnClickListener(menuClickListener);
            this.selectImage.setOnClickListener(stopClickListener);
            this.playImage.setOnClickListener(playClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.selectImage.setSelected(selected);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeText);
        }
        // Runs any pending bindings of the included function bar in the same pass.
        executeBindingsOn(functionBarInclude);
    }

    /**
     * Each case acts only when its variable is set, so taps made before the variables are bound do
     * nothing.
     */
    @Override
    public void onPositionClick(int position) {
        switch (position) {
            case 1: {
                EventPlayViewModel eventPlayViewModel = mEventPlayViewModel;
                boolean eventPlayViewModelNull = eventPlayViewModel != null;
                if (eventPlayViewModelNull) {
                    eventPlayViewModel.requestPreviousEvent();
                }
                break;
            }
            case 2: {
                boolean videoViewModelNull = mVideoViewModel != null;
                if (videoViewModelNull) {
                    mVideoViewModel.togglePause();
                }
                break;
            }
            case 3: {
                EventPlayViewModel eventPlayViewModel = mEventPlayViewModel;
                boolean eventPlayViewModelNull = eventPlayViewModel != null;
                if (eventPlayViewModelNull) {
                    eventPlayViewModel.requestPipelineRefresh();
                }
                break;
            }
        }
    }
}
