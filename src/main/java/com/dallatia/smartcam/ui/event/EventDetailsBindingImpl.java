/*
 * Turns an event details view model, its channel's device and the current server environment into
 * view state: which of the event list, sticky header, progress bar and filter buttons are visible,
 * and which filter button shows as selected. Each input change sets a bit in mDirtyFlags, through
 * setViewModel, invalidateAll or onFieldChange, and requests a rebind. executeBindings then takes
 * and clears the bits under a lock and touches only the views whose inputs changed. Taps on the
 * six filter buttons come back through PositionClickListener ids 1 to 6 into onPositionClick. It
 * restarts the search with the matching event type code, the same codes executeBindings compares
 * against channelIndex.
 */
package com.dallatia.smartcam.ui.event;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.environment.ServerEnvironment;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;

public final class EventDetailsBindingImpl extends EventDetailsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with a layout id but no binding expression land in slots 10 to 12 of the bindings
        // array, while slots 0 to 9 hold views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eventdetails_toolbar, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.constraint_event_tab, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Progress bar from slot 1; its visibility follows viewModel.loadingVisibility.
     */
    @NonNull
    private final ProgressBar mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener ioClickListener;
    @Nullable
    private final android.view.View.OnClickListener motionClickListener;
    @Nullable
    private final android.view.View.OnClickListener humanClickListener;
    @Nullable
    private final android.view.View.OnClickListener allEventsClickListener;
    @Nullable
    private final android.view.View.OnClickListener alarmInClickListener;
    @Nullable
    private final android.view.View.OnClickListener pirClickListener;

    public EventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 13-element array, one slot per
        // view, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EventDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order decides which view becomes which field; for example, slot 2 is the
        // all-events button and slot 7 the PIR button. The casts must follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[11]
            , (com.dallatia.rsuisdk.stickyheader.StickyHeaderContainer) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[10]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[2]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[4]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[3]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[5]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[7]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[6]
            );
        // Clears the tag each bound view carried from the layout once it has been mapped into the
        // array.
        stickyHeader.setTag(null);
        eventList.setTag(null);
        allEventsButton.setTag(null);
        motionButton.setTag(null);
        alarmInButton.setTag(null);
        ioButton.setTag(null);
        pirButton.setTag(null);
        humanButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        ioClickListener = new PositionClickListener(this, 4);
        // Source ids handed to onPositionClick: 1 all events, 2 alarm-in, 3 motion, 4 IO, 5 human,
        // 6 PIR.
        motionClickListener = new PositionClickListener(this, 3);
        humanClickListener = new PositionClickListener(this, 5);
        allEventsClickListener = new PositionClickListener(this, 1);
        alarmInClickListener = new PositionClickListener(this, 2);
        pirClickListener = new PositionClickListener(this, 6);
        // Replaces the initial all-ones dirty value with the full-rebind bit, so the first pass
        // reads every input and installs the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is in every mask tested in executeBindings (0x1bf, 0x181, 0x192,
                // 0x184, 0x188, 0x1a0), so setting it alone forces every block to run. That
                // includes the environment read and listener setup, which no other bit triggers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a later executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 only stores the presenter and sets no dirty bit, so it schedules no rebind; id 13
        // goes through setViewModel, which does.
        if (5 == variableId) {
            this.presenter = (RecordTypeMapper.RecordTypeConstants) variable;
        }
        else if (13 == variableId) {
            setViewModel((EventDetailsViewModel) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.event.EventDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every view-model mask, so a new view model makes the next pass
            // re-read all six observed fields and move each observer registration to the new
            // objects. The environment block, keyed only on 0x100, does not rerun.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding that property 13 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // listVisibility, 1 channel, 2 emptyVisibility, 3 channelIndex, 4 channel.device, 5
        // loadingVisibility. Each handler sets the bit with the same number; for example, slot 3
        // sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldLoading(object, fieldId);
            case 1 :
                return onChangeFieldEnabled(object, fieldId);
            case 2 :
                return onChangeFieldEventType(object, fieldId);
            case 3 :
                return onChangeFieldMotion(object, fieldId);
            case 4 :
                return onChangeFieldAlarm(object, fieldId);
            case 5 :
                return onChangeFieldSensor(object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldLoading(Object FieldLoading, int fieldId) {
        // fieldId 0 is the whole-object change notification. A change reported for any other
        // property id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldEnabled(Object FieldEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldEventType(Object FieldEventType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldMotion(Object FieldMotion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldAlarm(Object FieldAlarm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldSensor(Object FieldSensor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed inside the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and a new rebind instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
        int motionVisibility = 0;
        int listVisibility = 0;
        int headerVisibility = 0;
        int pirVisibility = 0;
        int humanVisibility = 0;
        int loadingVisibility = 0;
        boolean eventTypeAll = false;
        boolean eventTypeInt4096 = false;
        boolean eventTypeInt4 = false;
        boolean eventTypeInt1 = false;
        boolean eventTypeInt65536 = false;
        boolean eventTypeInt131072 = false;

        // The server environment is read only on a full rebind; later view-model changes keep the
        // motion button visibility computed here.
        if ((dirtyFlags & 0x100L) != 0) {

                // read EnvironmentHolder.current
                ServerEnvironment currentServer = EnvironmentHolder.current;
                boolean motionEventSupported = false;
                if (currentServer != null) {
                    // read EnvironmentHolder.current.isPirMotionSupported()
                    motionEventSupported = currentServer.isPirMotionSupported();
                }
                // These branch bits are written only into the local copy and are not tested later
                // in this pass.
                if(motionEventSupported) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                motionVisibility = motionEventSupported ? View.VISIBLE : View.GONE;
        }
        // 0x1bf is the union of the five view-model masks below, so the whole block is skipped
        // when none of their bits is set.
        if ((dirtyFlags & 0x1bfL) != 0) {


                if ((dirtyFlags & 0x181L) != 0) {

                        ObservableField<Integer> fieldListVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.listVisibility
                            fieldListVisibility = viewModel.listVisibility;
                        }
                        // Moves observer slot 0 to the current field, or clears it when the field
                        // is null, so later changes to it come back through onFieldChange. The
                        // next read goes through safeUnbox, so a null view model or null value
                        // gives 0, which is View.VISIBLE, and the list stays shown.
                        updateRegistration(0, fieldListVisibility);

                        // read viewModel.listVisibility.get()
                        listVisibility = ViewDataBinding.safeUnbox(fieldListVisibility != null ? fieldListVisibility.get() : null);
                }
                // 0x192 combines the channel bit 0x2, the device bit 0x10, the view-model bit and
                // the full bit. A change to either the channel or its device therefore recomputes
                // both button visibilities.
                if ((dirtyFlags & 0x192L) != 0) {

                        ChannelViewModel channelViewModel = null;
                        if (viewModel != null) {
                            // read viewModel.channel
                            channelViewModel = viewModel.channel;
                        }
                        updateRegistration(1, channelViewModel);

                        DeviceViewModel deviceViewModel = null;
                        if (channelViewModel != null) {
                            // read viewModel.channel.device
                            deviceViewModel = channelViewModel.device;
                        }
                        // Registering the device on slot 4 makes a device change set 0x10 and
                        // rerun this block.
                        updateRegistration(4, deviceViewModel);

                        boolean supportPIR = false;
                        boolean humanDetectionSupported = false;
                        if (deviceViewModel != null) {
                            // With no device both flags stay false, so the PIR and human buttons
                            // end up GONE.
                            supportPIR = deviceViewModel.deviceInfo.isSupportPIR();
                            humanDetectionSupported = EnvironmentHolder.current.isHumanDetectionSupported();
                        }
                        if(supportPIR) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                        if((dirtyFlags & 0x192L) != 0) {
                            if(humanDetectionSupported) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                        // Example: supportPIR true gives VISIBLE and false gives GONE;
                        // humanVisibility follows the same rule.
                        pirVisibility = supportPIR ? View.VISIBLE : View.GONE;
                        humanVisibility = humanDetectionSupported ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x184L) != 0) {

                        ObservableField<Integer> fieldHeaderVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.emptyVisibility
                            fieldHeaderVisibility = viewModel.emptyVisibility;
                        }
                        // Slot 2 watches emptyVisibility, whose value drives the sticky header; a
                        // null value unboxes to 0, which is VISIBLE.
                        updateRegistration(2, fieldHeaderVisibility);

                        // read viewModel.emptyVisibility.get()
                        headerVisibility = ViewDataBinding.safeUnbox(fieldHeaderVisibility != null ? fieldHeaderVisibility.get() : null);
                }
                if ((dirtyFlags & 0x188L) != 0) {

                        ObservableField<Integer> fieldEventType = null;
                        if (viewModel != null) {
                            // read viewModel.channelIndex
                            fieldEventType = viewModel.channelIndex;
                        }
                        // Slot 3 watches channelIndex, the value that holds the active event type
                        // filter.
                        updateRegistration(3, fieldEventType);

                        // read viewModel.channelIndex.get()
                        int fieldEventTypeGet = ViewDataBinding.safeUnbox(fieldEventType != null ? fieldEventType.get() : null);

                        // Each button is selected when channelIndex equals its code: -1 all, 4
                        // alarm-in, 4096 motion, 1 IO, 65536 PIR, 131072 human. At most one flag
                        // is true. A null value unboxes to 0, which matches no code, so no button
                        // is selected.
                        eventTypeInt4096 = (fieldEventTypeGet) == (4096);
                        eventTypeInt65536 = (fieldEventTypeGet) == (65536);
                        eventTypeInt4 = (fieldEventTypeGet) == (4);
                        eventTypeInt131072 = (fieldEventTypeGet) == (131072);
                        eventTypeInt1 = (fieldEventTypeGet) == (1);
                        eventTypeAll = (fieldEventTypeGet) == (-1);
                }
                if ((dirtyFlags & 0x1a0L) != 0) {

                        ObservableField<Integer> fieldLoadingVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.loadingVisibility
                            fieldLoadingVisibility = viewModel.loadingVisibility;
                        }
                        // Slot 5 watches loadingVisibility, which drives the progress bar in slot
                        // 1.
                        updateRegistration(5, fieldLoadingVisibility);

                        // read viewModel.loadingVisibility.get()
                        loadingVisibility = ViewDataBinding.safeUnbox(fieldLoadingVisibility != null ? fieldLoadingVisibility.get() : null);
                }
        }

        // Views are written only after all reads, each under the same mask as its read, so a view
        // is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x184L) != 0) {

            this.stickyHeader.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.eventList.setVisibility(listVisibility);
        }
        // Listeners and motion visibility are applied only on a full rebind; assigning a new view
        // model does not reattach them.
        if ((dirtyFlags & 0x100L) != 0) {

            this.allEventsButton.setOnClickListener(allEventsClickListener);
            this.motionButton.setOnClickListener(motionClickListener);
            this.motionButton.setVisibility(motionVisibility);
            this.alarmInButton.setOnClickListener(alarmInClickListener);
            this.ioButton.setOnClickListener(ioClickListener);
            this.pirButton.setOnClickListener(pirClickListener);
            this.humanButton.setOnClickListener(humanClickListener);
        }
        // Example: a channelIndex of 4096 selects only the motion button and clears the other
        // five.
        if ((dirtyFlags & 0x188L) != 0) {

            this.allEventsButton.setSelected(eventTypeAll);
            this.motionButton.setSelected(eventTypeInt4096);
            this.alarmInButton.setSelected(eventTypeInt4);
            this.ioButton.setSelected(eventTypeInt1);
            this.pirButton.setSelected(eventTypeInt65536);
            this.humanButton.setSelected(eventTypeInt131072);
        }
        if ((dirtyFlags & 0x192L) != 0) {

            this.pirButton.setVisibility(pirVisibility);
            this.humanButton.setVisibility(humanVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView1.setVisibility(loadingVisibility);
        }
    }

    // Switches the event filter to the type of the clicked tab, unless it is already selected
    @Override
    public final void onPositionClick(int sourceId) {
        // Each case reads viewModel into a local once; with a null view model a tap does nothing.
        switch(sourceId) {
            case 1: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // A tap on the filter that is already active returns without clearing, so
                    // repeated taps keep the current results.
                    if (-1 != viewModel.channelIndex.get().intValue()) {
                        // Existing results are cleared before the search with the new type code
                        // starts.
                        viewModel.clearData();
                        viewModel.searchEvents(-1);
                    }
                    return;
                }
                break;
            }
            case 2: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (4 != viewModel.channelIndex.get().intValue()) {
                        viewModel.clearData();
                        viewModel.searchEvents(4);
                    }
                    return;
                }
                break;
            }
            case 3: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (4096 != viewModel.channelIndex.get().intValue()) {
                        viewModel.clearData();
                        viewModel.searchEvents(4096);
                    }
                    return;
                }
                break;
            }
            case 4: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (1 != viewModel.channelIndex.get().intValue()) {
                        viewModel.clearData();
                        viewModel.searchEvents(1);
                    }
                    return;
                }
                break;
            }
            case 5: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (131072 != viewModel.channelIndex.get().intValue()) {
                        viewModel.clearData();
                        viewModel.searchEvents(131072);
                    }
                    return;
                }
                break;
            }
            case 6: {
                com.dallatia.smartcam.ui.event.EventDetailsViewModel viewModel = this.viewModel;
                // Combines the null check and the equality check in one condition; the outcome
                // matches the other cases.
                if (viewModel != null && 65536 != viewModel.channelIndex.get().intValue()) {
                    viewModel.clearData();
                    viewModel.searchEvents(65536);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.listVisibility
        flag 1 (0x2L): viewModel.channel
        flag 2 (0x4L): viewModel.emptyVisibility
        flag 3 (0x8L): viewModel.channelIndex
        flag 4 (0x10L): viewModel.channel.device
        flag 5 (0x20L): viewModel.loadingVisibility
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): EnvironmentHolder.current.isMotionEventSupported() is false
        flag 10 (0x400L): EnvironmentHolder.current.isMotionEventSupported() is true
        flag 11 (0x800L): device.isHumanDetectionSupported() is false
        flag 12 (0x1000L): device.isHumanDetectionSupported() is true
        flag 13 (0x2000L): device.deviceInfo.isSupportPIR() is false
        flag 14 (0x4000L): device.deviceInfo.isSupportPIR() is true
    flag mapping end*/
}
