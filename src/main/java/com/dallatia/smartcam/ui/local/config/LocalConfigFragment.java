/*
 * Shows SelectItem rows supplied by its host through the package fields items and listener, which
 * must be set before onActivityCreated builds the adapter. On each resume it re-reads the stored
 * index for its config type and recomputes which rows are checked. A tap either selects that row's
 * index and reports it through onIndexSelected, or, for an expanded row that is not enabled, asks
 * the host to open its children through onItemSelected.
 */
package com.dallatia.smartcam.ui.local.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.LocalConfigAdapter;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.model.data.SelectItem;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import java.util.List;

public class LocalConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    List<SelectItem> items;
    ConfigCallback listener;
    private LocalConfigAdapter adapter;
    private String configType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_local_config, container, false);
        recyclerView = rootView.findViewById(R.id.rv_config);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter shares the items list, so changes made by selectItem appear once
        // notifyDataSetChanged runs.
        adapter = new LocalConfigAdapter(items);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        // Set by newInstance; reading it here means the type is known before selectItem checks it.
        configType = getArguments().getString("localConfigType");
        // refresh ui
        if (null != items) {
            // The value 2 remains only when configType matches neither case below.
            int checkedIndex = 2;
            switch (configType) {
                case "config_stream_type":
                    checkedIndex = PreferenceHelper.getInt(getContext(), "configMaxSizeStreamType", EnvironmentHolder.current.getDefaultStreamType());
                    break;
                case "config_video_size":
                    checkedIndex = PreferenceHelper.getInt(getContext(), "configVideoAspectRatio", 1);
                    break;
            }
            // Re-syncing on every resume makes a value stored from a child list show up when Back
            // returns to this one.
            selectItem(checkedIndex);
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * A row whose own index matches is checked. A row with children is checked, and takes the
     * child's title as its subtitle, when any child matches; otherwise it is unchecked. Childless
     * rows that do not match are handled per config type below.
     */
    private void selectItem(int index) {
        for (SelectItem selectItem : items) {
            if (selectItem.index.get() == index) {
                selectItem.setChecked(true);
            } else {
                if (null != selectItem.children) {
                    boolean found = false;
                    for (SelectItem item : selectItem.children) {
                        if (item.index.get() == index) {
                            selectItem.setChecked(true);
                            selectItem.setSubtitle(item.title.get());
                            found =true;
                            break;
                        }
                    }
                    if (!found) {
                        selectItem.setChecked(false);
                    }
                } else {
                    if ("config_stream_type".equals(configType)) {
                        // For stream type, a non-matching row 0 is checked only when the index is
                        // neither 1 nor 2 (a stored 3 checks row 0); every other non-matching row
                        // is cleared.
                        if (selectItem.index.get() == 0 && index != 1 && index != 2) {
                            selectItem.setChecked(true);
                        } else if (selectItem.index.get() == 1 && index != 1 && index != 2) {
                            selectItem.setChecked(false);
                        } else {
                            selectItem.setChecked(false);
                        }
                    } else if ("config_video_size".equals(configType)) {
                        // For video size, every non-matching row is cleared; other config types
                        // leave these rows as they were.
                        selectItem.setChecked(false);
                    }
                }
            }
        }
    }

    public static LocalConfigFragment newInstance(String configType) {

        Bundle args = new Bundle();
        args.putString("localConfigType", configType);
        LocalConfigFragment fragment = new LocalConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps when the list fails the isNotEmpty check or the position is negative.
        if (!CollectionUtils.isNotEmpty(items) || position < 0) {
            return;
        }
        SelectItem selectItem = items.get(position);
        // Only a row that is expanded and not enabled opens its children; every other row is
        // chosen directly and its index is passed to the host, which stores it and finishes.
        if (selectItem.enabled.get() || !selectItem.expanded.get()) {
            selectItem(selectItem.index.get());
            adapter.notifyDataSetChanged();
            listener.onIndexSelected(selectItem.index.get());
        } else {
            listener.onItemSelected(selectItem);
        }

    }

    @Override
    public final String getFragmentTag() {
        return null;
    }
}
