/*
 * Binds an event-playback screen to an EventPlayViewModel and a VideoPlayer. The constructor maps
 * the inflated layout into 13 slots, clears the binding tags and marks everything dirty. Setters
 * and observable-field callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, re-registers the observed fields it reads,
 * and pushes text and visibility into the views. It then hands both models to the included
 * function bar and runs that include's own bindings.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.rsuisdk.widget.eventpipeline.EventPipelineView;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.databinding.EventPlayControlBinding;

public final class EventPlayBindingImpl2 extends EventPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and the function-bar layout included under it goes into slot 5,
        // which the constructor casts to EventPlayControlBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"eventplay_include_functionbar"}, new int[]{5}, new int[]{R.layout.eventplay_include_functionbar});

        // Views with ids go to slots 6 to 12; slots 1 to 4 are left for views located by their
        // binding tags, which is why those tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eventplay_video, 6);
        sViewsWithIds.put(R.id.eventplay_back, 7);
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.eventplay_cl, 9);
        sViewsWithIds.put(R.id.line2, 10);
        sViewsWithIds.put(R.id.eventplay_eventpipeline, 11);
        sViewsWithIds.put(R.id.line, 12);
    }

    /**
     * Slot-4 view whose visibility follows toolbarVisibility; it is held here because the base
     * constructor takes no argument for it.
     */
    @NonNull
    private final Group group;

    public EventPlayBindingImpl2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Inflated views are first collected into an array of 13 entries, indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private EventPlayBindingImpl2(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The 5 is the number of observable-field slots, matching cases 0 to 4 of onFieldChange;
        // nulls fill the base fields this layout has no view for.
        super(bindingComponent, root, 5
              , null
              , (ConstraintLayout) bindings[0]
              , (ImageView) bindings[7]
              , (ConstraintLayout) bindings[9]
              , (TextView) bindings[1]
              , (EventPipelineView) bindings[11]
              , (EventPlayControlBinding) bindings[5]
              , null
              , null
              , null
              , (TextView) bindings[2]
              , null
              , (TextView) bindings[3]
              , (FrameLayout) bindings[6]
              , (View) bindings[12]
              , (View) bindings[10]
              , (View) bindings[8]
              );

        // The tags on slots 1 to 4 served only to find these views during mapping, so they are
        // cleared once the views are held in fields.
        this.bottomBarLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.counterText.setTag(null);
        this.group = (androidx.constraintlayout.widget.Group) bindings[4];
        this.group.setTag(null);

        setRootTag(root);
        // Leaves only the 0x80 bit set, and every mask in executeBindings includes 0x80, so the
        // first pass fills every view and the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so earlier bits are replaced by 0x80, which alone
                // already enters every branch of executeBindings.
                mDirtyFlags = 0x80L;
        }
        // The include keeps its own dirty state, so it must be invalidated separately.
        functionBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the function-bar include also counts, so anyone waiting for this binding
        // to settle waits for the include too.
        if (functionBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 4 and 13 are accepted, the same ids the two setters pass to
        // notifyPropertyChanged; any other id changes nothing and returns false.
        if (4 == variableId) {
            setVideoViewModel((VideoPlayer) variable);
        }
        else if (13 == variableId) {
            setEventPlayViewModel((EventPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoViewModel(@Nullable VideoPlayer VideoViewModel) {
        this.mVideoViewModel = VideoViewModel;
        synchronized (this) {
            // Bit 0x20 is in only the 0xa0 mask, so a new player reaches the function bar without
            // re-reading any view-model field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEventPlayViewModel(@Nullable EventPlayViewModel EventPlayViewModel) {
        this.mEventPlayViewModel = EventPlayViewModel;
        synchronized (this) {
            // Bit 0x40 is in every view-model mask, so swapping the view model re-reads all four
            // observed fields and re-registers them on the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include binding uses the same lifecycle owner as this one.
        functionBarInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 is
     * toolbarVisibility, 1 timeText, 3 dateText and 4 title, and each handler sets bit 1 << slot.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCountChanged(fieldId);
            case 1 :
                return onStartTimeChanged(fieldId);
            case 2 :
                return onEndTimeChanged(fieldId);
            case 3 :
                return onDurationChanged(fieldId);
            case 4 :
                return onNameChanged(fieldId);
        }
        return false;
    }
    /**
     * Like the four handlers below, it marks its bit only for fieldId 0, which is what
     * ObservableField.set reports; any other fieldId is ignored and returns false.
     */
    private boolean onCountChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStartTimeChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEndTimeChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDurationChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNameChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.base.video.controls.VideoPlayer videoViewModel = this.mVideoViewModel;
        com.dallatia.smartcam.ui.event.EventPlayViewModel eventPlayViewModel = this.mEventPlayViewModel;
        int eventPlayViewModelToolbarVisibilityGetViewVISIBILITY = 0;
        java.lang.String eventPlayViewModelTimeTextGet = null;
        java.lang.String eventPlayViewModelDateTextGet = null;
        java.lang.String eventPlayViewModelTitleGet = null;

        // 0xdb is 0x80|0x40|0x10|0x08|0x02|0x01, so fields are read only when everything, the view
        // model or one of the four observed fields is dirty; a player change alone (0x20) skips
        // them.
        if ((dirtyFlags & 0xdbL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<Integer> toolbarVisibility = eventPlayViewModel != null ? eventPlayViewModel.toolbarVisibility : null;
                updateRegistration(0, toolbarVisibility);
                // With no view model the field is null, safeUnbox yields 0 and the group is set to
                // View.VISIBLE; updateRegistration with null drops any listener left on slot 0.
                eventPlayViewModelToolbarVisibilityGetViewVISIBILITY = ViewDataBinding.safeUnbox(toolbarVisibility != null ? toolbarVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> timeText = eventPlayViewModel != null ? eventPlayViewModel.timeText : null;
                updateRegistration(1, timeText);
                // A null view model or field leaves the text null, and that null is what gets
                // written to timeText.
                if (timeText != null) {
                    eventPlayViewModelTimeTextGet = timeText.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> dateText = eventPlayViewModel != null ? eventPlayViewModel.dateText : null;
                updateRegistration(3, dateText);
                if (dateText != null) {
                    eventPlayViewModelDateTextGet = dateText.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> title = eventPlayViewModel != null ? eventPlayViewModel.title : null;
                updateRegistration(4, title);
                if (title != null) {
                    eventPlayViewModelTitleGet = title.get();
                }
            }
        }
        // dateText is shown in titleText and title in counterText; each view is written only when
        // its own field bit, 0x40 or 0x80 is set, so flags 0x08 update titleText alone.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, eventPlayViewModelDateTextGet);
        }
        // The function bar gets the view model only when the model itself or everything is dirty,
        // not on field changes.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.functionBarInclude.setEventPlayViewModel(eventPlayViewModel);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.functionBarInclude.setPlayerControl(videoViewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, eventPlayViewModelTimeTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, eventPlayViewModelTitleGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.group.setVisibility(eventPlayViewModelToolbarVisibilityGetViewVISIBILITY);
        }
        // Runs after both include variables are set, so the include binds the current models in
        // this same pass.
        executeBindingsOn(functionBarInclude);
    }
    // dirty flag: bits 0-4 observed view-model fields, 0x20 videoViewModel, 0x40 eventPlayViewModel, 0x80 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
