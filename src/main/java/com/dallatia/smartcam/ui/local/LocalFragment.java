/*
 * Shows the local settings list. LocalViewModel builds the rows, and LocalRecycViewAdapter renders
 * them in two layouts. Tapping the video quality or aspect ratio row opens LocalConfigActivity for
 * a result, and on return that row's subtitle is re-read from preferences. While resumed, the
 * fragment is subscribed to the default EventBus and sets or clears the window's keep-screen-on
 * flag for each BusEvent with code 256. A host context implementing ToolBarCallback receives the
 * toolbar, and the toolbar's left button then posts an EnterHome action.
 */
package com.dallatia.smartcam.ui.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.LocalRecycViewAdapter;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.LocalBinding;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.event.ValueHolder;
import com.dallatia.smartcam.ui.local.config.LocalConfigActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set only when the host implements ToolBarCallback, and cleared in onDetach so the fragment
     * holds no reference to a detached host.
     */
    private ToolBarCallback listener;

    public static LocalFragment newInstance() {
        Bundle args = new Bundle();
        LocalFragment fragment = new LocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the callback, the toolbar is never handed over and its
        // left button gets no click listener.
        if (context instanceof ToolBarCallback) {
            listener = (ToolBarCallback) context;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    public final String getFragmentTag() {
        return LocalFragment.class.getSimpleName();
    }

    @Override
    public final void initView() {
        ((LocalBinding) binding).setViewModel((LocalViewModel) viewModel);
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new LocalViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (null != listener) {
            listener.onToolBarReady(((LocalBinding) binding).localToolbar);
            ((LocalBinding) binding).localToolbar.setLeftLayoutClickListener(LocalFragment::onLeftClick);
        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_line));
        ((LocalBinding) binding).localRecycler.addItemDecoration(itemDecoration);

        // The adapter works on the view model's own items list, so refreshItem's in-place changes
        // need no new list.
        LocalRecycViewAdapter adapter = new LocalRecycViewAdapter<>(((LocalViewModel) viewModel).items);
        // Each layout id is also used as its item type key, the same ids LocalViewModel gives each
        // ListItem, so every row picks its layout from that value.
        adapter.addItemType(R.layout.local_recycle_item, R.layout.local_recycle_item);
        adapter.addItemType(R.layout.local_recycle_item_type2, R.layout.local_recycle_item_type2);
        ((LocalBinding) binding).localRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if a subscriber registers twice, hence the check; registration is paired
        // with onPause, so events are handled only while resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private static void onLeftClick(View view) {
        EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.EnterHome));
    }

    /**
     * Only code 256 is acted on. Its data must be a Boolean, because the cast and unboxing throw
     * on any other type or on null.
     */
    @Subscribe
    public void Event(BusEvent event) {
        if (event.code == 256) {
            boolean isKeepScreenOn = (boolean) event.data;
            if (isKeepScreenOn) {
                // When the fragment has no activity or window, the event is dropped without
                // effect.
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks that arrive before the view model exists, when the list fails the isNotEmpty
        // check, or that carry a negative position.
        if (viewModel == null || !CollectionUtils.isNotEmpty(((LocalViewModel) viewModel).items) || position < 0) {
            return;
        }
        // Rows are identified by their displayed title compared to the localized string, so only
        // the two titles below open a screen; switch rows do nothing here.
        String value = ((LocalViewModel) viewModel).items.get(position).title.get();
        if (Utils.getApp().getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY).equals(value)) {
            Intent intent = new Intent(getActivity(), LocalConfigActivity.class);
            // The "localConfigType" extra tells LocalConfigActivity which list to show and which
            // preference to write.
            intent.putExtra("localConfigType", "config_stream_type");
            startActivityForResult(intent, REQUEST_MAX_SIZE_STREAM_TYPE);
        } else if (Utils.getApp().getString(R.string.IDS_LOCALSETTING_VIDEO_ASPECT_RATIO).equals(value)) {
            Intent intent = new Intent(getActivity(), LocalConfigActivity.class);
            intent.putExtra("localConfigType", "config_video_size");
            startActivityForResult(intent, REQUEST_VIDEO_ASPECT_RATIO);
        }
    }

    /**
     * Request codes that onActivityResult maps back to the row whose subtitle must be refreshed.
     */
    private static final int REQUEST_MAX_SIZE_STREAM_TYPE = 0;
    private static final int REQUEST_VIDEO_ASPECT_RATIO = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The subtitle is refreshed regardless of resultCode, because LocalConfigActivity writes
        // the preference itself and finishes without setting a result.
        switch (requestCode) {
            case REQUEST_MAX_SIZE_STREAM_TYPE:
                ((LocalViewModel)viewModel).refreshItem(getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY));
                break;
            case REQUEST_VIDEO_ASPECT_RATIO:
                ((LocalViewModel)viewModel).refreshItem(getString(R.string.IDS_LOCALSETTING_VIDEO_ASPECT_RATIO));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so keep-screen-on events posted while paused never reach this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
