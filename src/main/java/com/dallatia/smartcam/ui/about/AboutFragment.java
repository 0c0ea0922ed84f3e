/*
 * Shows the About screen as a vertical list. Its header shows app details from AboutInfo, and its
 * rows come from AboutViewModel.items. Row clicks go to the view model's itemClickListener. While
 * attached, the fragment can reach the hosting activity through ToolBarCallback. It hands that
 * activity its toolbar and posts an EnterHome event when the toolbar's left control is tapped.
 * When the view is destroyed, it empties the log temp directory, which is where AboutViewModel
 * writes its log archives.
 */
package com.dallatia.smartcam.ui.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.AboutBinding;
import com.dallatia.smartcam.databinding.AboutBinding2;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.event.ValueHolder;
import com.dallatia.smartcam.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AboutFragment extends BaseFragment {

    /**
     * Set only while attached, and only if the activity implements ToolBarCallback. While it is
     * null, onActivityCreated skips all toolbar wiring, including the back-to-home click handler.
     */
    private BaseFragment.ToolBarCallback host;
    private AboutBinding headerBinding;
    private AboutAdapter adapter;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new AboutViewModel(getActivity());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement the callback is accepted silently. The fragment then
        // simply has no toolbar integration.
        if (context instanceof ToolBarCallback) {
            host = (ToolBarCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detach.
        host = null;
    }

    @Override
    public final void initView() {
        ((AboutBinding2) binding).setViewModel((AboutViewModel) viewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (host != null) {
            // Runs only when a host exists. Without one, the toolbar is neither handed up nor
            // given a left-click handler.
            host.onToolBarReady(((AboutBinding2) binding).aboutToolbar);
            ((AboutBinding2) binding).aboutToolbar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Home navigation is requested through an EventBus event, so this fragment
                    // calls no navigation code itself.
                    EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.EnterHome));
                }
            });
        }
        RecyclerView recyclerView = ((AboutBinding2) binding).aboutRecycle;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable, so every row boundary uses the about-list line
        // shape.
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_about_recycler_line, null));
        recyclerView.addItemDecoration(decoration);
        // The adapter is built only when the view model and its item list exist. Otherwise adapter
        // stays null, and the list ends up with neither header nor adapter.
        if (viewModel != null && ((AboutViewModel) viewModel).items != null) {
            adapter = new AboutAdapter(((AboutViewModel) viewModel).items);
            adapter.setOnItemClickListener(((AboutViewModel) viewModel).itemClickListener);
        }
        // The RecyclerView is passed as parent so the header gets proper layout params.
        // attachToRoot is false because the adapter, not the inflater, inserts the header.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.about_top_header, recyclerView, false);
        headerBinding.setInfo(new AboutInfo(getActivity()));
        if (adapter != null) {
            // The header is added before the adapter is set, so the list shows it from its first
            // layout.
            adapter.addHeaderView(headerBinding.getRoot());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds each AboutItem to one row: its title text plus an arrow icon.
     */
    static final class AboutAdapter extends BaseQuickAdapter<AboutItem, BaseViewHolder> {

        AboutAdapter(@Nullable List<AboutItem> data) {
            super(data);
        }

        @Override
        public final View getItemView(int layoutResId, ViewGroup parent) {
            // Ignores layoutResId and always inflates about_recycle_item, so every row uses the
            // same layout.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.about_recycle_item, parent, false);
        }

        @Override
        public final void convert(BaseViewHolder helper, AboutItem item) {
            // Every row gets the same clickable-arrow image; only the text changes per item.
            helper.setText(R.id.about_recycle_item_text, item.title)
                    .setImageResource(R.id.about_recycle_item_image, R.drawable.arrow_ic_cell_clickable);
        }
    }

    @Override
    public final String getFragmentTag() {
        // Fixed tag string, presumably so the base class can identify this fragment by name.
        return "AboutFragment";
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown. Any archives left in the log temp directory from a log
        // export are deleted at this point.
        super.onDestroyView();
        // clear previous temp files
        FileUtils.deleteAllInDir(FileUtil.getLogTempDir());
    }
}
