/*
 * Builds the alarm audio list widget: it inflates a data-bound layout, creates its own
 * LiveAlarmListViewModel and shows that model's items in a vertical RecyclerView with dividers and
 * an "add more" footer. The adapter is given the view model's itemModels list. The model edits
 * that list and then reports what changed through the AlarmListListener, which passes each report
 * to the matching adapter notify call. The footer hides when canAddAudio turns false, and a tap on
 * it posts an addAudioEvent on the view model's event stream. Callers reach the model through
 * getViewModel to feed it data and observe its events.
 */
package com.dallatia.smartcam.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.databinding.LiveMusicBinding;

public class LiveAlarmListView extends FrameLayout {
    private LiveAlarmListViewModel viewModel;
    private LiveMusicBinding binding;
    private Context context;
    private AlarmListAdapter adapter;
    private View footerView;

    public LiveAlarmListView(@NonNull Context context) {
        this(context, null);
    }

    public LiveAlarmListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAlarmListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.live_alarm_list_view, this, true);
        viewModel = new LiveAlarmListViewModel();
        // Field initializers run before this constructor body, so listListener already exists
        // here; it is attached before any data source is set, so the first load reaches the
        // adapter.
        viewModel.listListener = listListener;
        binding.setMusicState(viewModel);
        binding.executePendingBindings();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        binding.alarmRecycler.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration, getContext().getTheme()));
        binding.alarmRecycler.addItemDecoration(decoration);

        // The adapter receives the view model's own itemModels list, which the model later appends
        // to and removes from before it calls listListener.
        adapter = new AlarmListAdapter(viewModel.itemModels);
        // Registers the row layout as its own type key, matching what
        // AlarmItemViewModel.getItemType returns.
        adapter.addItemType(R.layout.live_alarm_item, R.layout.live_alarm_item);
        footerView = LayoutInflater.from(this.context).inflate(R.layout.live_alarm_add_more_item, LiveAlarmListView.this, false);
        footerView.setOnClickListener(clickListener);
        adapter.addFooterView(footerView);
        binding.alarmRecycler.setAdapter(adapter);

        // The "add more" footer is only shown while the list is not full
        viewModel.canAddAudio.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, final int propertyId) {
                // ObservableBoolean only calls back when the value actually changes, so the footer
                // keeps its inflated visibility until the flag first flips.
                if (footerView != null) {
                    if (viewModel.canAddAudio.get()) {
                        footerView.setVisibility(VISIBLE);
                    } else {
                        footerView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    public LiveAlarmListViewModel getViewModel() {
        return viewModel;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that no child takes, so taps on empty space inside the list don't
        // fall through to views behind it.
        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The tap does nothing while the list is full, matching the hidden footer.
            if (viewModel != null && viewModel.canAddAudio.get()) {
                viewModel.getEvents().setValue(new LifecycleEvent("addAudioEvent"));
            }
        }
    };

    private AlarmListListener listListener = new AlarmListListener() {
        @Override
        public final void onDataSetChanged() {
            // Returns quietly if the adapter has not been created yet.
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onItemChanged(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public final void onItemInserted(int position) {
            adapter.notifyItemInserted(position);
        }

        @Override
        public final void onItemRemoved(int position) {
            adapter.notifyItemRemoved(position);
        }
    };

    /**
     * Position-based change reports sent by LiveAlarmListViewModel after it has already edited
     * itemModels; each position is an index into that list.
     */
    public interface AlarmListListener {
        void onDataSetChanged();

        void onItemChanged(int position);

        void onItemInserted(int position);

        void onItemRemoved(int position);
    }
}
