/*
 * Drives a side bar of six image buttons, a control bar and a divider from a LiveToolbarViewModel
 * held as presenter and a LiveViewModel, and routes clicks to presenter toggles. Setters and
 * observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock, re-reads only the observables behind set bits, re-registers them
 * in slots 0 to 6 and writes the view state. Unlike LiveBottomBarBinding, the view model's
 * splitModeB also sets controlBar's visibility, snapshot hides splitButton6 instead of a layout,
 * and splitButton4's image is not bound.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveToolbarViewModel;
import com.dallatia.smartcam.ui.live.LiveViewModel;

public final class LiveSideBarBinding extends LiveLayoutBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Six listeners with fixed positions from 1 to 6. The numbers 11 to 16 in their names line up
   * with neither buttons nor positions; executeBindings decides the pairing.
   */
  @Nullable
  private final View.OnClickListener mCallback13;

  @Nullable
  private final View.OnClickListener mCallback14;

  @Nullable
  private final View.OnClickListener mCallback15;

  @Nullable
  private final View.OnClickListener mCallback16;

  @Nullable
  private final View.OnClickListener mCallback11;

  @Nullable
  private final View.OnClickListener mCallback12;

  public LiveSideBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers 8 views here. There is no separate layout, so index 0 is cast to
    // LinearLayout, index 7 to View, and the rest to ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LiveSideBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 observable slots, one more than the bottom bar, because splitModeB takes slot 0 and shifts
    // the other slots up by one.
    super(bindingComponent, root, 7
      , (ImageView) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[1]
      , (ImageView) bindings[5]
      , (ImageView) bindings[4]
      , (ImageView) bindings[6]
      , (LinearLayout) bindings[0]
      , (View) bindings[7]
      );
    this.splitButton1.setTag(null);
    this.splitButton2.setTag(null);
    this.splitButton3.setTag(null);
    this.splitButton4.setTag(null);
    this.splitButton5.setTag(null);
    this.splitButton6.setTag(null);
    this.controlBar.setTag(null);
    this.divider.setTag(null);
    // Tags cleared once the array is built, then root is tied to this binding.
    setRootTag(root);
    // listeners
    mCallback13 = new PositionClickListener(this, 5);
    mCallback14 = new PositionClickListener(this, 6);
    mCallback15 = new PositionClickListener(this, 3);
    mCallback16 = new PositionClickListener(this, 4);
    mCallback11 = new PositionClickListener(this, 1);
    mCallback12 = new PositionClickListener(this, 2);
    // Must stay last, so that the all-ones starting flags give way to the single full-pass bit.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The full-pass bit is 0x200 here because splitModeB's bit 0x1 shifts every other bit up
        // one place. Every block mask in executeBindings contains it.
        mDirtyFlags = 0x200L;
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
    // Ids 13 and 10 match the ids passed to notifyPropertyChanged by setPresenter and
    // setViewModel. Any other id returns false, and an object of the wrong type throws
    // ClassCastException.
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
      // Bit 0x80 is in masks 0x282, 0x288, 0x290, 0x2c0 and 0x2c4, so every presenter-driven view
      // is recomputed.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public final void setViewModel(@Nullable LiveViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x100 is in 0x301 and 0x320, so both controlBar's and splitButton4's visibility are
      // recomputed. A null view model gives 0, View.VISIBLE, for both.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSplitModeB(fieldId);
      case 1 :
        return onChangePresenterZoomEnabled(fieldId);
      case 2 :
        return onChangePresenterRecordEnabled(fieldId);
      case 3 :
        return onChangePresenterTalkEnabled(fieldId);
      case 4 :
        return onChangePresenterFullScreenEnabled(fieldId);
      case 5 :
        return onChangeViewModelVisibilityA(fieldId);
      case 6 :
        return onChangePresenterSnapshotEnabled(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSplitModeB(int fieldId) {
    // Only fieldId 0 sets a bit; every other id returns false. The six handlers below follow the
    // same rule, each with the bit from the flag table.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterZoomEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterRecordEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterTalkEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterFullScreenEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisibilityA(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterSnapshotEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Copies and zeroes mDirtyFlags under the lock, then works from the copy, so bits set during the
   * pass wait for the next one. Variables are read once into locals for the same reason.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveToolbarViewModel presenter = mPresenter;
    LiveViewModel viewModel = mViewModel;
    ObservableBoolean presenterZoomEnabled = null;
    boolean presenterZoomEnabledGet = false;
    int presenterZoomEnabledGetViewVisibleViewGone = 0;
    ObservableBoolean presenterTalkEnabled = null;
    boolean presenterTalkEnabledGet = false;
    boolean presenterTalkEnabledNot = false;
    ObservableBoolean presenterFullScreenEnabled = null;
    boolean presenterFullScreenEnabledGet = false;
    ObservableBoolean presenterSnapshotEnabled = null;
    boolean presenterSnapshotEnabledGet = false;
    int presenterSnapshotEnabledGetViewGoneViewVisible = 0;
    int presenterSnapshotEnabledGetViewVisibleViewGone = 0;
    ObservableField<Integer> viewModelSplitModeB = null;
    int viewModelSplitModeBGetValue = 0;
    ObservableField<Integer> viewModelVisibilityA = null;
    int viewModelVisibilityAGetValue = 0;
    ObservableBoolean presenterRecordEnabled = null;
    boolean presenterRecordEnabledNot = false;
    boolean splitButton5Hidden = false;
    int splitButton5Visibility = 0;

    // 0x2de is the union of the five presenter masks, so a pass with only view model bits skips
    // every presenter read.
    if ((dirtyFlags & 0x2deL) != 0) {

        // A zoom change sets 0x2, and 0x2 & 0x282 is non-zero, so only this presenter block and
        // the divider update run.
        if ((dirtyFlags & 0x282L) != 0) {

            if (presenter != null) {
              // read presenter.zoomEnabled
              presenterZoomEnabled = presenter.zoomEnabled;
            }
            updateRegistration(1, presenterZoomEnabled);

            if (presenterZoomEnabled != null) {
              // read presenter.zoomEnabled.get()
              presenterZoomEnabledGet = presenterZoomEnabled.get();
            }
            if((dirtyFlags & 0x282L) != 0) {
              if(presenterZoomEnabledGet) {
                      dirtyFlags |= 0x20000L;
              }
              else {
                      dirtyFlags |= 0x10000L;
              }
            }

            // read presenter.zoomEnabled.get() ? View.VISIBLE : View.GONE
            presenterZoomEnabledGetViewVisibleViewGone = ((presenterZoomEnabledGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Talk feeds only splitButton4's enabled state and splitButton5's selected state here,
        // with no image swap.
        if ((dirtyFlags & 0x288L) != 0) {

            if (presenter != null) {
              // read presenter.talkEnabled
              presenterTalkEnabled = presenter.talkEnabled;
            }
            updateRegistration(3, presenterTalkEnabled);

            if (presenterTalkEnabled != null) {
              // read presenter.talkEnabled.get()
              presenterTalkEnabledGet = presenterTalkEnabled.get();
            }

            // read !presenter.talkEnabled.get()
            presenterTalkEnabledNot = !presenterTalkEnabledGet;
        }
        if ((dirtyFlags & 0x290L) != 0) {

            if (presenter != null) {
              // read presenter.fullScreenEnabled
              presenterFullScreenEnabled = presenter.fullScreenEnabled;
            }
            updateRegistration(4, presenterFullScreenEnabled);

            if (presenterFullScreenEnabled != null) {
              // read presenter.fullScreenEnabled.get()
              presenterFullScreenEnabledGet = presenterFullScreenEnabled.get();
            }
        }
        // 0x2c4 holds record's bit 0x4 alongside snapshot's 0x40, because splitButton5 depends on
        // both values.
        if ((dirtyFlags & 0x2c4L) != 0) {

            if (presenter != null) {
              // read presenter.snapshotEnabled
              presenterSnapshotEnabled = presenter.snapshotEnabled;
            }
            updateRegistration(6, presenterSnapshotEnabled);

            if (presenterSnapshotEnabled != null) {
              // read presenter.snapshotEnabled.get()
              presenterSnapshotEnabledGet = presenterSnapshotEnabled.get();
            }
            if((dirtyFlags & 0x2c4L) != 0) {
              if(presenterSnapshotEnabledGet) {
                      dirtyFlags |= 0x800L;
              }
              else {
                      // Adding 0x400 on the local copy is the only way the recordEnabled block
                      // runs, so record is read only while snapshot is off.
                      dirtyFlags |= 0x400L;
              }
            }
            // 0x2c0 leaves out record's bit, so a record change alone does not rewrite the four
            // snapshot-only views.
            if ((dirtyFlags & 0x2c0L) != 0) {
                if(presenterSnapshotEnabledGet) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x80000L;
                }else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                // read presenter.snapshotEnabled.get() ? View.GONE : View.VISIBLE
                presenterSnapshotEnabledGetViewGoneViewVisible = ((presenterSnapshotEnabledGet) ? (View.GONE) : (View.VISIBLE));
                // read presenter.snapshotEnabled.get() ? View.VISIBLE : View.GONE
                presenterSnapshotEnabledGetViewVisibleViewGone = ((presenterSnapshotEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
    }
    // 0x321 is the union of the two view model masks below, 0x301 and 0x320.
    if ((dirtyFlags & 0x321L) != 0) {

        // A null view model, field or value unboxes to 0, View.VISIBLE. Any other value goes
        // straight to controlBar.setVisibility.
        if ((dirtyFlags & 0x301L) != 0) {

            if (viewModel != null) {
              // read viewModel.splitModeB
              viewModelSplitModeB = viewModel.splitModeB;
            }
            updateRegistration(0, viewModelSplitModeB);

            // read viewModel.splitModeB.get()
            viewModelSplitModeBGetValue = ViewDataBinding.safeUnbox(viewModelSplitModeB != null ? viewModelSplitModeB.get() : null);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            if (viewModel != null) {
              // read viewModel.visibilityA
              viewModelVisibilityA = viewModel.visibilityA;
            }
            updateRegistration(5, viewModelVisibilityA);

            // read viewModel.visibilityA.get()
            viewModelVisibilityAGetValue = ViewDataBinding.safeUnbox(viewModelVisibilityA != null ? viewModelVisibilityA.get() : null);
        }
    }
    // Worked case with snapshot off: a record change sets 0x4, block 0x2c4 reads snapshot as false
    // and adds 0x400, and record is read here. A null field counts as record off.
    if ((dirtyFlags & 0x400L) != 0) {

        if (presenter != null) {
          // read presenter.recordEnabled
          presenterRecordEnabled = presenter.recordEnabled;
        }
        updateRegistration(2, presenterRecordEnabled);

        // read !presenter.recordEnabled.get()
        presenterRecordEnabledNot = (presenterRecordEnabled == null) || !presenterRecordEnabled.get();
    }
    // GONE when snapshot is on or record is off. For example, snapshot false and record true give
    // VISIBLE.
    if ((dirtyFlags & 0x2c4L) != 0) {

        // read presenter.snapshotEnabled.get() ? true : !presenter.recordEnabled.get()
        splitButton5Hidden = presenterSnapshotEnabledGet || presenterRecordEnabledNot;
        if((dirtyFlags & 0x2c4L) != 0) {
          if(splitButton5Hidden) {
                  dirtyFlags |= 0x2000L;
          }
          else {
                  dirtyFlags |= 0x1000L;
          }
        }

        splitButton5Visibility = ((splitButton5Hidden) ? (View.GONE) : (View.VISIBLE));
    }
    // Only on a full pass. splitButton1 toggles talk, splitButton2 snapshot, splitButton3 record,
    // splitButton4 full screen, splitButton5 togglePtz, and splitButton6 audio.
    if ((dirtyFlags & 0x200L) != 0) {

        this.splitButton1.setOnClickListener(mCallback12);
        this.splitButton2.setOnClickListener(mCallback15);
        this.splitButton3.setOnClickListener(mCallback11);
        this.splitButton4.setOnClickListener(mCallback13);
        this.splitButton5.setOnClickListener(mCallback16);
        this.splitButton6.setOnClickListener(mCallback14);
    }
    // Snapshot on shows splitButton1 and hides splitButton2, splitButton3 and splitButton6.
    // Snapshot off, or a null presenter, does the reverse.
    if ((dirtyFlags & 0x2c0L) != 0) {

        this.splitButton1.setVisibility(presenterSnapshotEnabledGetViewVisibleViewGone);
        this.splitButton2.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
        this.splitButton3.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
        this.splitButton6.setVisibility(presenterSnapshotEnabledGetViewGoneViewVisible);
    }
    // splitButton4 is enabled while talk is off, and splitButton5 is selected while talk is on.
    if ((dirtyFlags & 0x288L) != 0) {

        this.splitButton4.setEnabled(presenterTalkEnabledNot);
        this.splitButton5.setSelected(presenterTalkEnabledGet);
    }
    if ((dirtyFlags & 0x290L) != 0) {

        this.splitButton4.setSelected(presenterFullScreenEnabledGet);
    }
    // The view model alone sets splitButton4's visibility.
    if ((dirtyFlags & 0x320L) != 0) {

        this.splitButton4.setVisibility(viewModelVisibilityAGetValue);
    }
    if ((dirtyFlags & 0x2c4L) != 0) {

        this.splitButton5.setVisibility(splitButton5Visibility);
    }
    // controlBar's visibility comes straight from splitModeB, with null giving VISIBLE.
    if ((dirtyFlags & 0x301L) != 0) {

        this.controlBar.setVisibility(viewModelSplitModeBGetValue);
    }
    // The divider shows only while zoomEnabled is true.
    if ((dirtyFlags & 0x282L) != 0) {

        this.divider.setVisibility(presenterZoomEnabledGetViewVisibleViewGone);
    }
  }

  @Override
  public final void onPositionClick(int position) {
    switch (position) {
      // Position 1 comes from mCallback11, which executeBindings attaches to splitButton3.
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
        flag 0 (0x1L): viewModel.splitModeB
        flag 1 (0x2L): presenter.zoomEnabled
        flag 2 (0x4L): presenter.recordEnabled
        flag 3 (0x8L): presenter.talkEnabled
        flag 4 (0x10L): presenter.fullScreenEnabled
        flag 5 (0x20L): viewModel.visibilityA
        flag 6 (0x40L): presenter.snapshotEnabled
        flag 7 (0x80L): presenter
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
