/*
 * Keeps a bottom bar of six image buttons, a divider and an inner ConstraintLayout in step with a
 * LiveToolbarViewModel held as presenter and a LiveViewModel, and turns button clicks into
 * presenter toggles. Setters and observable change callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the lock and re-reads only
 * the observables whose bits are set. It re-registers each of them in a fixed slot from 0 to 5 and
 * writes visibility, enabled, selected and image state to the views. Click listeners are built
 * once in the constructor and are attached only on the full pass that invalidateAll starts.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveToolbarViewModel;
import com.dallatia.smartcam.ui.live.LiveViewModel;

/**
 * Binds a bottom bar of six image buttons, a divider and a ConstraintLayout to a
 * LiveToolbarViewModel (presenter) and a LiveViewModel. Each observable read sets one bit in
 * mDirtyFlags, and executeBindings touches only the views whose bits are set.
 */
public final class LiveBottomBarBinding extends LiveLayoutBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Held only by this class and not passed to the superclass, so executeBindings sets its
   * visibility directly.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Six click listeners, each built in the constructor with a fixed position from 1 to 6 and never
   * replaced. The number in a field's name matches neither its button nor its position;
   * executeBindings decides which button gets which.
   */
  @Nullable
  private final View.OnClickListener mCallback18;

  @Nullable
  private final View.OnClickListener mCallback19;

  @Nullable
  private final View.OnClickListener mCallback20;

  @Nullable
  private final View.OnClickListener mCallback21;

  @Nullable
  private final View.OnClickListener mCallback16;

  @Nullable
  private final View.OnClickListener mCallback17;

  public LiveBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers the 9 views under root into an array, and the private constructor casts
    // each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LiveBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange and the
    // ids given to updateRegistration. In the array, 0 is controlBar, 6 the ConstraintLayout (not the root)
    // and 8 the divider.
    super(bindingComponent, root, 6
      , (ImageView) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[1]
      , (ImageView) bindings[5]
      , (ImageView) bindings[4]
      , (ImageView) bindings[7]
      , (LinearLayout) bindings[0]
      , (View) bindings[8]
      );
    // Each view's tag is cleared once the array is built, and setRootTag then ties root to this
    // binding.
    this.splitButton1.setTag(null);
    this.splitButton2.setTag(null);
    this.splitButton3.setTag(null);
    this.splitButton4.setTag(null);
    this.splitButton5.setTag(null);
    this.splitButton6.setTag(null);
    this.controlBar.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[6];
    this.mboundView0.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // listeners
    mCallback18 = new PositionClickListener(this, 5);
    mCallback19 = new PositionClickListener(this, 6);
    mCallback20 = new PositionClickListener(this, 3);
    mCallback21 = new PositionClickListener(this, 4);
    mCallback16 = new PositionClickListener(this, 1);
    mCallback17 = new PositionClickListener(this, 2);
    // Must stay last. It replaces the all-ones starting value of mDirtyFlags with just the
    // full-pass bit and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x100L;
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
      setPresenter((LiveToolbarViewModel) variable);
    }
    else if (10 == variableId) {
      setViewModel((LiveViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPresenter(@Nullable LiveToolbarViewModel Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public final void setViewModel(@Nullable LiveViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePresenterZoomEnabled(fieldId);
      case 1 :
        return onChangePresenterRecordEnabled(fieldId);
      case 2 :
        return onChangePresenterTalkEnabled(fieldId);
      case 3 :
        return onChangePresenterFullScreenEnabled(fieldId);
      case 4 :
        return onChangeViewModelVisibilityA(fieldId);
      case 5 :
        return onChangePresenterSnapshotEnabled(fieldId);
    }
    return false;
  }
  private boolean onChangePresenterZoomEnabled(int fieldId) {
    // Only fieldId 0 marks the bar dirty; any other id returns false and sets no bit. The five
    // handlers below follow the same rule, each with its own bit.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterRecordEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterTalkEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterFullScreenEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisibilityA(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterSnapshotEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * The lock is held only to copy and zero mDirtyFlags. A change that arrives during the pass
   * therefore sets fresh bits for the next pass instead of being lost. The pass then works only
   * from the local copy.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The variables are read once into locals, so a setter called during the pass takes effect on
    // the next one.
    LiveToolbarViewModel presenter = mPresenter;
    LiveViewModel viewModel = mViewModel;
    ObservableBoolean presenterZoomEnabled = null;
    boolean presenterZoomEnabledGet = false;
    int presenterZoomEnabledGetViewVisibleViewGone = 0;
    ObservableBoolean presenterTalkEnabled = null;
    boolean presenterTalkEnabledGet = false;
    boolean presenterTalkEnabledNot = false;
    Drawable srcCompatButtonViewAndroidDrawableLiveToolbarIcAutotrackingInvalidSplitButton4ButtonViewAndroidDrawableLiveToolbarIcAutotrackingWhite = null;
    ObservableBoolean presenterFullScreenEnabled = null;
    boolean presenterFullScreenEnabledGet = false;
    ObservableBoolean presenterSnapshotEnabled = null;
    boolean presenterSnapshotEnabledGet = false;
    int presenterSnapshotEnabledGetViewGoneViewVisible = 0;
    int presenterSnapshotEnabledGetViewVisibleViewGone = 0;
    ObservableField<Integer> viewModelVisibilityA = null;
    int viewModelVisibilityAGetValue = 0;
    ObservableBoolean presenterRecordEnabled = null;
    boolean presenterRecordEnabledNot = false;
    boolean splitButton5Hidden = false;
    int splitButton5Visibility = 0;

    // 0x16f is the union of all the presenter masks below, so a pass with only view model bits
    // skips every presenter read.
    if ((dirtyFlags & 0x16fL) != 0) {

        // 0x141 means a full pass, the presenter, or zoomEnabled. For example, a zoom change sets
        // 0x1, and 0x1 & 0x141 is non-zero, while blocks 0x144, 0x148 and 0x162 stay skipped.
        if ((dirtyFlags & 0x141L) != 0) {

            if (presenter != null) {
              // read presenter.zoomEnabled
              presenterZoomEnabled = presenter.zoomEnabled;
            }
            // Runs even with a null field, so slot 0 follows whatever the current presenter holds,
            // including nothing.
            updateRegistration(0, presenterZoomEnabled);

            if (presenterZoomEnabled != null) {
              // read presenter.zoomEnabled.get()
              presenterZoomEnabledGet = presenterZoomEnabled.get();
            }
            if((dirtyFlags & 0x141L) != 0) {
              if(presenterZoomEnabledGet) {
                      dirtyFlags |= 0x40000L;
              }
              else {
                      dirtyFlags |= 0x20000L;
              }
            }

            // read presenter.zoomEnabled.get() ? View.VISIBLE : View.GONE
            presenterZoomEnabledGetViewVisibleViewGone = ((presenterZoomEnabledGet) ? (View.VISIBLE) : (View.GONE));
        }
        // talkEnabled feeds three outputs: splitButton4's enabled state, splitButton4's image and
        // splitButton5's selected state. A null field counts as false, which gives an enabled
        // button with the white auto tracking image.
        if ((dirtyFlags & 0x144L) != 0) {

            if (presenter != null) {
              // read presenter.talkEnabled
              presenterTalkEnabled = presenter.talkEnabled;
            }
            updateRegistration(2, presenterTalkEnabled);

            if (presenterTalkEnabled != null) {
              // read presenter.talkEnabled.get()
              presenterTalkEnabledGet = presenterTalkEnabled.get();
            }

            // read !presenter.talkEnabled.get()
            presenterTalkEnabledNot = !presenterTalkEnabledGet;
            if((dirtyFlags & 0x144L) != 0) {
              if(presenterTalkEnabledNot) {
                      dirtyFlags |= 0x10000L;
              }
              else {
                      dirtyFlags |= 0x8000L;
              }
            }

            // read !presenter.talkEnabled.get() ? @drawable/live_toolbar_ic_auto_tracking_white : @drawable/live_toolbar_ic_auto_tracking_invalid
            srcCompatButtonViewAndroidDrawableLiveToolbarIcAutotrackingInvalidSplitButton4ButtonViewAndroidDrawableLiveToolbarIcAutotrackingWhite = ((presenterTalkEnabledNot) ? (getDrawableFromResource(this.splitButton4, R.drawable.live_toolbar_ic_auto_tracking_white)) : (getDrawableFromResource(this.splitButton4, R.drawable.live_toolbar_ic_auto_tracking_invalid)));
        }
        // fullScreenEnabled feeds only splitButton4's selected state.
        if ((dirtyFlags & 0x148L) != 0) {

            if (presenter != null) {
              // read presenter.fullScreenEnabled
              presenterFullScreenEnabled = presenter.fullScreenEnabled;
            }
            updateRegistration(3, presenterFullScreenEnabled);

            if (presenterFullScreenEnabled != null) {
              // read presenter.fullScreenEnabled.get()
              presenterFullScreenEnabledGet = presenterFullScreenEnabled.get();
            }
        }
        // 0x162 holds recordEnabled's bit 0x2 as well as snapshot's 0x20, because splitButton5's
        // visibility depends on both. A record change therefore re-reads snapshot too.
        if ((dirtyFlags & 0x162L) != 0) {

            if (presenter != null) {
              // read presenter.snapshotEnabled
              presenterSnapshotEnabled = presenter.snapshotEnabled;
            }
            updateRegistration(5, presenterSnapshotEnabled);

            if (presenterSnapshotEnabled != null) {
              // read presenter.snapshotEnabled.get()
              presenterSnapshotEnabledGet = presenterSnapshotEnabled.get();
            }
            if((dirtyFlags & 0x162L) != 0) {
              if(presenterSnapshotEnabledGet) {
                      dirtyFlags |= 0x400L;
              }
              else {
                      // Setting 0x200 on the local copy is what lets the recordEnabled block run.
                      // Record is read only while snapshot is off, since the OR for splitButton5
                      // is already true when snapshot is on.
                      dirtyFlags |= 0x200L;
              }
            }
            // 0x160 leaves out record's bit, so a record change alone does not rewrite the four
            // views that depend only on snapshot.
            if ((dirtyFlags & 0x160L) != 0) {
                if(presenterSnapshotEnabledGet) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x100000L;
                }else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x160L) != 0) {
                // read presenter.snapshotEnabled.get() ? View.GONE : View.VISIBLE
                presenterSnapshotEnabledGetViewGoneViewVisible = ((presenterSnapshotEnabledGet) ? (View.GONE) : (View.VISIBLE));
                // read presenter.snapshotEnabled.get() ? View.VISIBLE : View.GONE
                presenterSnapshotEnabledGetViewVisibleViewGone = ((presenterSnapshotEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
    }
    // safeUnbox turns a null view model, null field or null value into 0, which is View.VISIBLE,
    // so splitButton4 shows by default. Any other value goes straight to setVisibility.
    if ((dirtyFlags & 0x190L) != 0) {

        if (viewModel != null) {
          // read viewModel.visibilityA
          viewModelVisibilityA = viewModel.visibilityA;
        }
        updateRegistration(4, viewModelVisibilityA);

        // read viewModel.visibilityA.get()
        viewModelVisibilityAGetValue = ViewDataBinding.safeUnbox(viewModelVisibilityA != null ? viewModelVisibilityA.get() : null);
    }
    // Worked case with snapshot off: record changes and sets 0x2. Block 0x162 reads snapshot as
    // false and adds 0x200, and this block then reads record. A false value or a null field makes
    // presenterRecordEnabledNot true. With snapshot on, this block is skipped and the value stays
    // false.
    if ((dirtyFlags & 0x200L) != 0) {

        if (presenter != null) {
          // read presenter.recordEnabled
          presenterRecordEnabled = presenter.recordEnabled;
        }
        updateRegistration(1, presenterRecordEnabled);

        // read !presenter.recordEnabled.get()
        presenterRecordEnabledNot = (presenterRecordEnabled == null) || !presenterRecordEnabled.get();
    }
    // splitButton5 is GONE when snapshot is on or record is off. For example, snapshot false and
    // record true give false || false, so the button is VISIBLE.
    if ((dirtyFlags & 0x162L) != 0) {

        // read presenter.snapshotEnabled.get() ? true : !presenter.recordEnabled.get()
        splitButton5Hidden = presenterSnapshotEnabledGet || presenterRecordEnabledNot;
        if((dirtyFlags & 0x162L) != 0) {
          if(splitButton5Hidden) {
                  dirtyFlags |= 0x1000L;
          }
          else {
                  dirtyFlags |= 0x800L;
          }
        }

        splitButton5Visibility = ((splitButton5Hidden) ? (View.GONE) : (View.VISIBLE));
    }
    // Runs only on a full pass. The resulting mapping is: splitButton1 toggles talk, splitButton2
    // snapshot, splitButton3 record, splitButton4 full screen, splitButton5 togglePtz, and
    // splitButton6 audio.
    if ((dirtyFlags & 0x100L) != 0) {

        this.splitButton1.setOnClickListener(mCallback17);
        this.splitButton2.setOnClickListener(mCallback20);
        this.splitButton3.setOnClickListener(mCallback16);
        this.splitButton4.setOnClickListener(mCallback18);
        this.splitButton5.setOnClickListener(mCallback21);
        this.splitButton6.setOnClickListener(mCallback19);
    }
    // Snapshot on shows splitButton1 and hides splitButton2, splitButton3 and the
    // ConstraintLayout at 6. Snapshot off does the reverse.
    if ((dirtyFlags & 0x160L) != 0) {

        this.splitButton1.setVisibility(presenterSnapshotEnabledGetViewVisibleViewGone);
        this.splitButton2.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
        this.splitButton3.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
        this.mboundView0.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
    }
    // splitButton4 is enabled, and shows the white image, only while talk is off. splitButton5 is
    // selected while talk is on.
    if ((dirtyFlags & 0x144L) != 0) {

        this.splitButton4.setEnabled(presenterTalkEnabledNot);
        ImageViewBindingAdapter.setImageDrawable(this.splitButton4, srcCompatButtonViewAndroidDrawableLiveToolbarIcAutotrackingInvalidSplitButton4ButtonViewAndroidDrawableLiveToolbarIcAutotrackingWhite);
        this.splitButton5.setSelected(presenterTalkEnabledGet);
    }
    // This block and the talk block both write splitButton4 but set different properties, so their
    // order does not matter.
    if ((dirtyFlags & 0x148L) != 0) {

        this.splitButton4.setSelected(presenterFullScreenEnabledGet);
    }
    // splitButton4's visibility comes from the view model, independently of its presenter-driven
    // enabled and selected states.
    if ((dirtyFlags & 0x190L) != 0) {

        this.splitButton4.setVisibility(viewModelVisibilityAGetValue);
    }
    if ((dirtyFlags & 0x162L) != 0) {

        this.splitButton5.setVisibility(splitButton5Visibility);
    }
    // The divider shows only while zoomEnabled is true, so a null presenter or field hides it.
    if ((dirtyFlags & 0x141L) != 0) {

        this.divider.setVisibility(presenterZoomEnabledGetViewVisibleViewGone);
    }
  }

  @Override
  public final void onPositionClick(int position) {
    switch (position) {
      // Position 1 comes from mCallback16, which executeBindings attaches to splitButton3.
      case 1: {
        // localize variables for thread safety
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.toggleRecord();
        }
        break;
      }
      case 2: {
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.toggleTalk();
        }
        break;
      }
      case 3: {
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.toggleSnapshot();
        }
        break;
      }
      case 4: {
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.togglePtz();
        }
        break;
      }
      // Position 5 comes from mCallback18, which is attached to splitButton4, the button whose
      // selected state mirrors fullScreenEnabled.
      case 5: {
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.toggleFullScreen();
        }
        break;
      }
      case 6: {
        LiveToolbarViewModel presenter = mPresenter;
        if (presenter != null) {
            presenter.toggleAudio();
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
        flag 0 (0x1L): presenter.zoomEnabled
        flag 1 (0x2L): presenter.recordEnabled
        flag 2 (0x4L): presenter.talkEnabled
        flag 3 (0x8L): presenter.fullScreenEnabled
        flag 4 (0x10L): viewModel.visibilityA
        flag 5 (0x20L): presenter.snapshotEnabled
        flag 6 (0x40L): presenter
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
