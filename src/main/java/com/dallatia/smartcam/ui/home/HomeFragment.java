/*
 * Shows the home tab's device list: GroupRepository groups are flattened into mDataList as header
 * and child rows for HomeDeviceItemAdapter, in one or two columns, reorderable by drag in edit
 * mode. Pull to refresh, resume, back stack changes and a finished WorkManager sync all lead to
 * processDataUpdate, which applies DeviceSyncAdapter's pending changes and rebuilds the list
 * through initData. EventBus events and a FileObserver on the covers directory patch single rows
 * or rebuild the list; row taps arrive through the DeviceActionListener methods. onAttach,
 * onCreateView and onActivityCreated must run in that order, and onDestroy undoes their
 * registrations.
 */
package com.dallatia.smartcam.ui.home;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.account.DeviceSyncAdapter;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceUnBind;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.adapter.HomeDeviceItemAdapter;
import com.dallatia.smartcam.adapter.callback.ItemDragCallback;
import com.dallatia.smartcam.adapter.entity.ExpandableGroupItem;
import com.dallatia.smartcam.adapter.entity.HomeChannelItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.CoverFileEvent;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.model.event.ValueHolder;
import com.dallatia.smartcam.ui.MainActivity;
import com.dallatia.smartcam.ui.devices.AddCardCameraActivity;
import com.dallatia.smartcam.ui.devices.PairingCameraActivity;
import com.dallatia.smartcam.ui.event.EventDetailsActivity;
import com.dallatia.smartcam.ui.event.TaggedValue;
import com.dallatia.smartcam.ui.refresh.RefreshListener;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.widget.dialog.ChangePasswordDialog;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 主页设备列表tab
 */
public class HomeFragment extends Fragment implements
        FragmentManager.OnBackStackChangedListener,
        SwipeRefreshLayout.OnRefreshListener, DeviceActionListener {
    /**
     * Set in onAttach only when the host is a MainActivity and cleared in onDetach;
     * onActivityCreated passes it to WorkManager.getInstance, so it must be set by then.
     */
    private MainActivity mActivity;
    /**
     * Host callback that receives the toolbar in setupToolBar; when the host does not implement
     * it, the toolbar is never handed over and its left click is not wired.
     */
    private BaseFragment.ToolBarCallback mainCallback;
    /**
     * Host listener run by the toolbar's left layout click; it is null-checked at click time
     * because onDetach clears it.
     */
    private RefreshListener menuCallback;
    private GridLayoutManager mLayoutManager;
    /**
     * Always the decoration currently attached to mRecyclerView. showGridLayout removes this exact
     * instance before adding its replacement, so replacing the field without removing it first
     * would leave two decorations stacked.
     */
    private RecyclerView.ItemDecoration decoration;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Last device whose settings menu was opened. onResume copies its current name into the menu
     * title, so a rename made while another screen was on top shows when the user comes back.
     */
    private DeviceViewModel mClickedDevice;

    /**
     * Watches the covers directory of the id read in onActivityCreated; a new one replaces the old
     * only after the old one stops watching, and onDestroy stops it.
     */
    private CameraCoverFileObserver mFileObserver;

    @BindView(R.id.ll_content) RelativeLayout mContentLayout;
    @BindView(R.id.toolbar) RSToolBar mToolBar;
    @BindView(R.id.edit_devices) Button mBtnEditModel;
    @BindView(R.id.layout_devices) Button mBtnShowGridLayout;
    @BindView(R.id.channel_rv) RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.emptySwipeLayout) SwipeRefreshLayout mEmptySwipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * Built on mDataList itself, and setNewData is always given that same list, so the adapter and
     * this fragment read and change one shared list.
     */
    HomeDeviceItemAdapter mAdapter;
    /**
     * Flat list of header rows followed by their expanded child rows, in display order. Positions
     * in it are adapter positions, which is why the drag handler and row listeners find rows with
     * indexOf at the moment they run.
     */
    List<MultiItemEntity> mDataList = new ArrayList<>();

    /**
     * Flipped only by editDevice. While true, the row action methods return early, and onResume,
     * onBackStackChanged and an emptied list call editDevice(null) to leave edit mode.
     */
    private boolean mEditMode = false;
    /**
     * Flipped only by showGridLayout; false is one column, true is two.
     */
    private boolean mGridMode = false;
    /**
     * Created on first use by getSettingMenu so onResume, showDeviceSettingsMenu and onEvent all
     * act on one menu instance.
     */
    private SettingMenuManager settingMenu;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept so onDestroy can unbind the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The data list is filled before the adapter is built from it. During this first build
        // mAdapter is still null on a new fragment, which is why the recorder listeners created in
        // initData check mAdapter before touching it.
        initData();
        mAdapter = new HomeDeviceItemAdapter(mDataList);

        // drag & drop
        DraggableController itemDraggableController = mAdapter.draggableController;
        // Saves new sibling order when a drag ends. Dragging turns the pull to refresh off so the
        // vertical move of a row is not taken as a pull, and the end handler turns it back on
        // whatever the outcome.
        itemDraggableController.setOnItemDragListener(new OnItemDragListener() {
            // Position at drag start, compared with the end position; when they match nothing is
            // written to the database.
            int fromPosition;
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                fromPosition = pos;
                // disable SwipeRefreshLayout when dragging
                mSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int toPosition) {
                // The moved row's siblings are renumbered by their distance below their header.
                // Example: header at 3 and children at 4, 5, 6 get 0, 1, 2. Channel rows store it
                // as channelRecord.level and device rows as dbDevice.channelCount, the keys
                // initData and the recorder listener sort by.
                if (fromPosition != toPosition) {
                    MultiItemEntity entity = mDataList.get(toPosition);
                    int parentPosition = mAdapter.getParentPosition(entity);
                    if (entity instanceof HomeChannelItem) {
                        List<ParamEntity> entities = new ArrayList<>();
                        // Channel rows are only ever built as children of recorder headers in
                        // initData, so the parent of a HomeChannelItem is cast to
                        // HomeDeviceNvrItem.
                        HomeDeviceNvrItem deviceItem = (HomeDeviceNvrItem) mDataList.get(parentPosition);
                        List<HomeChannelItem> subItems = deviceItem.getSubItems();
                        for (HomeChannelItem subItem : subItems) {
                            int pos = mDataList.indexOf(subItem);
                            subItem.channel.channelRecord.level = pos - parentPosition - 1;
                            entities.add(subItem.channel.channelRecord);
                        }
                        DallaTiaDatabaseProvider.getDatabase().channelDao().updateChannels(entities);
                    } else if (entity instanceof HomeDeviceItem) {
                        List<DeviceModel> entities = new ArrayList<>();
                        // Device rows are only built under the IPC group header, so the parent of
                        // a HomeDeviceItem is cast to ExpandableGroupItem.
                        ExpandableGroupItem groupItem = (ExpandableGroupItem) mDataList.get(parentPosition);
                        List<HomeDeviceItem> subItems = groupItem.getSubItems();
                        for (HomeDeviceItem subItem : subItems) {
                            int pos = mDataList.indexOf(subItem);
                            subItem.device.dbDevice.channelCount = pos - parentPosition - 1;
                            entities.add(subItem.device.dbDevice);
                        }
                        DallaTiaDatabaseProvider.getDatabase().deviceDao().updateDevices(entities);
                    }
                }
                // enable SwipeRefreshLayout
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
        // The callback needs both the drag controller and the adapter to move rows. Dragging
        // starts disabled; editDevice enables it with mItemTouchHelper when edit mode begins.
        ItemDragCallback itemDragAndSwipeCallback = new ItemDragCallback(itemDraggableController);
        itemDragAndSwipeCallback.adapter = mAdapter;
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        itemDraggableController.disableDragItem();

        // Set hint colors shown in the refreshing progress bar
        mSwipeRefreshLayout.setColorSchemeColors(
                QMUIResHelper.getAttrColor(getContext(), R.attr.app_skin_progress_bar_progress_color));
        // Both the list and the empty-state layout report pulls to onRefresh, so a sync can be
        // started even when there are no rows.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEmptySwipeRefreshLayout.setColorSchemeColors(
                QMUIResHelper.getAttrColor(getContext(), R.attr.app_skin_progress_bar_progress_color));
        mEmptySwipeRefreshLayout.setOnRefreshListener(this);

        // A grid with one span behaves as a list; showGridLayout changes only the span count on
        // this same manager instead of replacing it.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        decoration = new HomeLinearItemDecoration(SizeUtils.dp2px(4));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setAdapter(mAdapter);
        // Expanding every header puts its child rows into mDataList so they are displayed; each
        // later rebuild also calls expandAll after setNewData.
        mAdapter.expandAll();
        mAdapter.listener = this;

        // Removing before adding keeps the listener registered once when the view is built again
        // on a fragment instance that is already registered.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
        setupToolBar();

        // EventBus throws when an object registers twice, hence the check. Registration happens
        // after mAdapter exists because the sticky IndexedValue subscriber can run right away and
        // calls setNewData.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The covers directory is keyed by the application's appVersion field; when it is empty no
        // observer is created and cover changes are not reported.
        String userId = DallaTiaApplication.getInstance().appVersion;
        if (!TextUtils.isEmpty(userId)) {
            if (mFileObserver != null) {
                mFileObserver.stopWatching();
            }
            mFileObserver = new CameraCoverFileObserver(FileUtil.getDeviceCoversDir(userId));
            mFileObserver.startWatching();
        } else {
            Logger.info("HomeFragment", "mUserId is NULL");
        }
        WorkManager workManager = WorkManager.getInstance(mActivity);

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed. Each
        // succeeded WorkInfo in the list triggers processDataUpdate only while the sync adapter
        // reports pending changes.
        workManager.getWorkInfosForUniqueWorkLiveData("SyncDevListWorker")
                .observe(getViewLifecycleOwner(), workInfoList -> {
                    if (workInfoList == null) {
                        Logger.info("HomeFragment", "doWork : WorkInfo is null");
                        return;
                    }
                    for (WorkInfo workInfo : workInfoList) {
                        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            Logger.info("HomeFragment", "doWork : refresh HomeFragment devList");
                            if (DeviceSyncAdapter.INSTANCE.hasPendingChanges()) {
                                processDataUpdate();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds mDataList from the GroupRepository groups. The IPC group becomes one
     * ExpandableGroupItem with a HomeDeviceItem per device. Every other group becomes a single
     * HomeDeviceNvrItem built from its first device only. Groups with no devices add nothing, so
     * they never appear. The old items are released first.
     */
    private void initData() {
        Logger.debug("HomeFragment", "initData");
        releaseItems();
        mDataList.clear();

        // List order here is display order; moveGroupToTop reorders this same list.
        List<DeviceGroup> groupList = GroupRepository.INSTANCE.groups;
        Logger.debug("HomeFragment", "groupList.size(): %d", groupList.size());
        for (DeviceGroup group : groupList) {
            // The IPC group is recognised by entity.time equal to the IPC group id; every other
            // group is treated as a recorder group.
            if (group.entity.time == DeviceEnums.IpcGroup.IPCGroup.groupId) {
                ExpandableGroupItem groupItem = new ExpandableGroupItem();
                groupItem.deviceData = group;
                if (!group.devices.isEmpty()) {
                    List<HomeDeviceItem> items = new ArrayList<>();
                    for (DeviceViewModel device : group.devices) {
                        HomeDeviceItem item = new HomeDeviceItem(device);
                        // A device with no channels gets a default channel named Channel01 with
                        // type 0, linked to the device by time holding the device id. It is
                        // inserted first and then its id is queried back, so the row always has a
                        // channel with a database id to preview.
                        if (device.channels.isEmpty()) {
                            // 当设备已同步到手机后，主要防止没有通道数据的情况出现
                            ParamEntity view = new ParamEntity();
                            view.type = 0;
                            String name = "Channel01";
                            view.name = name;
                            view.time = device.dbDevice.id; // Associated with the device

                            ChannelViewModel channel = new ChannelViewModel(view);
                            channel.setDevice(device);
                            device.channels.add(channel);
                            channel.insertChannels(view);

                            long channelId = channel.queryChannelId(device.dbDevice.id);
                            view.id = channelId;

                            item.setChannel(channel);
                        } else {
                            item.setChannel(device.channels.get(0));
                        }
                        items.add(item);
                    }
                    // Orders devices by dbDevice.channelCount, the position the drag handler
                    // saves, with -1 after every other value. Example: counts 2, -1, 0 sort to 0,
                    // 2, -1. Collections.sort is stable, so equal counts keep repository order.
                    Collections.sort(items, (o1, o2) -> {
                        int level1 = o1.device.dbDevice.channelCount;
                        int level2 = o2.device.dbDevice.channelCount;
                        if (level1 == level2) {
                            return 0;
                        }
                        if (level1 == -1) return 1;
                        if (level2 == -1) return -1;
                        return level1 - level2;
                    });
                    groupItem.setSubItems(items);
                    mDataList.add(groupItem);
                }
            } else {
                // A recorder group yields one header from its first device only; its channel rows
                // are added by the listener below.
                if (!group.devices.isEmpty()) {
                    DeviceViewModel nvrDevice = group.devices.get(0);
                    HomeDeviceNvrItem nvrItem = new HomeDeviceNvrItem(nvrDevice);
                    nvrItem.deviceData = group;
                    mDataList.add(nvrItem);
                    // Children are rebuilt only while the NVR is connected. Old children are
                    // released and removed first. The device's own channels list is then sorted in
                    // place by level, with -1 last. Channels still at -1 get their index in that
                    // sorted list saved as their level, so the next sort keeps them where they are.
                    nvrItem.listener = () -> {
                        Logger.info("HomeFragment", "[%s] OnDeviceConnectionChange##onConnectStatus", nvrDevice.dbDevice.address);
                        if (nvrDevice.connected.get()) {
                            // The header position is read before its children are rebuilt, and the
                            // collapse and expand below use this value.
                            int position = mDataList.indexOf(nvrItem);
                            if (!CollectionUtils.isEmpty(nvrDevice.channels)) {
                                while (nvrItem.hasSubItem()) {
                                    nvrItem.getSubItem(0).release();
                                    nvrItem.removeSubItem(0);
                                }
                                List<ChannelViewModel> channels = nvrDevice.channels;
                                // sort
                                Collections.sort(channels, (o1, o2) -> {
                                    int level1 = o1.channelRecord.level;
                                    int level2 = o2.channelRecord.level;
                                    if (level1 == level2) {
                                        return 0;
                                    }
                                    if (level1 == -1) return 1;
                                    if (level2 == -1) return -1;
                                    return level1 - level2;
                                });

                                for (int i = 0; i < channels.size(); i++) {
                                    ChannelViewModel channel = channels.get(i);
                                    HomeChannelItem channelItem = new HomeChannelItem(channel);
                                    // Any change on a channel refreshes the recorder's header row,
                                    // looked up when the change happens because positions shift
                                    // after reorders and rebuilds.
                                    channelItem.changeListener = () -> {
                                        if (mAdapter != null) {
                                            int position1 = mDataList.indexOf(nvrItem);
                                            mAdapter.notifyItemChanged(position1);
                                        }
                                    };
                                    nvrItem.addSubItem(channelItem);
                                    // Example: levels 0, -1, -1 sort unchanged; the channel at
                                    // index 1 saves level 1 and the one at index 2 saves level 2.
                                    if (channel.channelRecord.level == -1) {
                                        channel.channelRecord.level = i;
                                        channel.saveChannel();
                                    }
                                }
                            }
                            // Collapse followed by expand redraws the children from the new sub
                            // items at the item's current position. The first build has no adapter
                            // yet; onActivityCreated expands them.
                            if (mAdapter != null) {
                                mAdapter.collapse(position);
                                mAdapter.expand(position);
                            }
                        }
                    };
                    // A recorder connected already sees no change of connected: its channel rows
                    // are filled now.
                    if (nvrDevice.connected.get()) nvrItem.listener.onTriggered();
                    // Any status text other than Connected collapses the recorder's header, taking
                    // its channel rows out of the list; without an adapter nothing happens.
                    nvrItem.statusListener = (status) -> {
                        Logger.info("HomeFragment", "[%s] onConnectStatus, status: %s", nvrDevice.dbDevice.address, status);
                        if (mAdapter != null) {
                            int position = mDataList.indexOf(nvrItem);
                            if (!status.equals("Connected")) {
                                mAdapter.collapse(position);
                            }
                        }
                    };
                }
            }
        }
        Logger.info("HomeFragment", "initData, mDataList size: %d", mDataList.size());
        // Each rebuild ends by choosing between the list and the empty layout.
        updateEmptyView();
    }

    /**
     * Removes the registrations the list's items hold on the devices and channels, which would
     * otherwise keep them and their listeners alive. Children are reached through their headers,
     * since collapsed ones are not in mDataList.
     */
    private void releaseItems() {
        for (MultiItemEntity entity : mDataList) {
            if (entity instanceof ExpandableGroupItem && ((ExpandableGroupItem) entity).hasSubItem()) {
                for (HomeDeviceItem item : ((ExpandableGroupItem) entity).getSubItems()) item.release();
            } else if (entity instanceof HomeDeviceNvrItem) {
                HomeDeviceNvrItem nvrItem = (HomeDeviceNvrItem) entity;
                nvrItem.release();
                if (nvrItem.hasSubItem()) for (HomeChannelItem item : nvrItem.getSubItems()) item.release();
            }
        }
    }

    /**
     * A non-empty list shows the content layout and hides the empty one; an empty list does the
     * opposite.
     */
    private void updateEmptyView() {
        if (CollectionUtils.isNotEmpty(mDataList)) {
            mEmptySwipeRefreshLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptySwipeRefreshLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        Logger.verbose("HomeFragment", "onRefresh");
        // Both refresh indicators are stopped on success and failure since either layout may have
        // started the sync. On success the changes are applied only while MainActivity is on top
        // with this fragment shown; otherwise they stay pending for onResume or
        // onBackStackChanged.
        DeviceSyncAdapter.INSTANCE.sync(getActivity(), new DeviceSyncAdapter.SyncCallback() {
            @Override
            public void onSuccess() {
                Logger.debug("HomeFragment", "DeviceSyncAdapter.fetchData success");
                mSwipeRefreshLayout.setRefreshing(false);
                mEmptySwipeRefreshLayout.setRefreshing(false);
                if (getActivity() == null ||
                        !(ActivityUtils.getTopActivity() instanceof MainActivity) ||
                        !isHomeFragmentOnTop()) {
                    Logger.verbose("HomeFragment", "current is not on top");
                    return;
                }
                if (DeviceSyncAdapter.INSTANCE.hasPendingChanges()) {
                    processDataUpdate();
                } else {
                    Logger.debug("HomeFragment", "Not need to update data");
                }
            }

            @Override
            public void onFailure() {
                Logger.debug("HomeFragment", "DeviceSyncAdapter.fetchData failed");
                mSwipeRefreshLayout.setRefreshing(false);
                mEmptySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Called from onActivityCreated and again whenever the back stack returns to this fragment, so
     * the host gets this toolbar back after another fragment has used its own.
     */
    private void setupToolBar() {
        if (mainCallback != null) {
            mainCallback.onToolBarReady(mToolBar);
            mToolBar.setLeftLayoutClickListener(v -> {
                if (menuCallback != null)
                    menuCallback.onRefresh();
            });
        }
    }

    /**
     * False when detached; otherwise true only when the top shown fragment of the activity's
     * manager is this class.
     */
    private boolean isHomeFragmentOnTop() {
        if (getActivity() == null) return false;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment currentFragment = FragmentUtils.getTopShow(fragmentManager);
        return currentFragment instanceof HomeFragment;
    }

    /**
     * Runs before onActivityCreated, so the host callbacks and mActivity are in place for
     * setupToolBar and WorkManager.getInstance there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragment.ToolBarCallback) {
            mainCallback = (BaseFragment.ToolBarCallback) context;
        }
        if (context instanceof RefreshListener) {
            menuCallback = (RefreshListener) context;
        }
        if (context instanceof MainActivity) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainCallback = null;
        this.menuCallback = null;
        this.mActivity = null;
    }

    /**
     * Returning to the fragment ends edit mode. Data is rebuilt when changes are pending or
     * appBuildId differs from appVersion, and only when this fragment is on top; appBuildId is set
     * to appVersion first, so a difference triggers one rebuild only.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose("HomeFragment", "onResume");
        if (mEditMode)
            editDevice(null);

        String buildId = DallaTiaApplication.getInstance().appBuildId;
        if (DeviceSyncAdapter.INSTANCE.hasPendingChanges() || !buildId.equals(DallaTiaApplication.getInstance().appVersion)) {
            Logger.debug("HomeFragment", "hasUpdatedData");
            if (isHomeFragmentOnTop()) {
                DallaTiaApplication.getInstance().appBuildId = DallaTiaApplication.getInstance().appVersion;
                processDataUpdate();
            }
        } else {
            Logger.debug("HomeFragment", "Not need to update data");
        }
        if (mClickedDevice != null) {
            getSettingMenu().setTitle(mClickedDevice.dbDevice.devName);
        }
    }

    /**
     * Runs on every back stack change, including ones that leave another fragment on top;
     * rebuilding, toolbar setup and leaving edit mode happen only when this fragment is on top
     * again.
     */
    @Override
    public void onBackStackChanged() {
        Logger.verbose("HomeFragment", "onBackStackChanged");
        if (DeviceSyncAdapter.INSTANCE.hasPendingChanges()) {
            Logger.debug("HomeFragment", "hasUpdatedData");
            if (isHomeFragmentOnTop()) {
                processDataUpdate();
            }
        } else {
            Logger.debug("HomeFragment", "Not need to update data");
        }
        if (isHomeFragmentOnTop()) {
            setupToolBar();
            if (mEditMode) {
                editDevice(null);
            }
        }
    }

    /**
     * The three pending lists are applied in order, updated, new, then removed, and clearPending
     * runs only after all three have been read. The list is then rebuilt and expanded. Edit mode
     * ends when nothing is left to edit, and the sync time is saved under the user id unless the
     * fragment is detached.
     */
    @SuppressLint("CheckResult")
    final void processDataUpdate() {
        Logger.debug("HomeFragment", "processDataUpdate");
        for (DeviceModel device : DeviceSyncAdapter.INSTANCE.updatedDevices) {
            Logger.debug("HomeFragment", "update device: %s", device.toString());
            DeviceRepository.INSTANCE.updateDevice(new DeviceViewModel(device));
        }
        for (DeviceModel device : DeviceSyncAdapter.INSTANCE.newDevices) {
            Logger.debug("HomeFragment", "add device: %s", device.toString());
            DeviceRepository.INSTANCE.insertDevice(new DeviceViewModel(device));
        }
        for (DeviceModel device : DeviceSyncAdapter.INSTANCE.removedDevices) {
            Logger.debug("HomeFragment", "delete device: %s", device.toString());
            // Only devices whose status is 1 get a push-stop request before removal; every removed
            // device also loses its stored cover files.
            if (device.status == 1) {
                stopDevicePush(device.uuid);
            }
            DeviceRepository.INSTANCE.removeDevice(device.uuid);
            FileUtil.deleteCoverFiles(device.id);
        }

        DeviceSyncAdapter.INSTANCE.clearPending();

        initData();
        mAdapter.setNewData(mDataList);
        mAdapter.expandAll();
        if (mDataList.isEmpty() && mEditMode) {
            editDevice(null);
        }
        if (getActivity() == null) return;
        String userId = UserPrefs.getUserId(getActivity().getApplicationContext());
        UserPrefs.saveSyncDevTimestamp(getActivity().getApplicationContext(), userId, TimeUtils.currentDateTime());
    }

    /**
     * Sends the uuid to PushRegisterIntentService with the close-push action name; it needs an
     * attached activity to build the intent and start the service.
     */
    private void stopDevicePush(String uuid) {
        Intent intent = new Intent(getActivity(), PushRegisterIntentService.class);
        intent.putExtra("uuid", uuid);
        intent.setAction(DeviceEnums.ActionType.ProcessSyncDeviceCloseDevicePush.actionName);
        getActivity().startService(intent);
    }

    /**
     * One SettingMenuManager per fragment, created on first use.
     */
    private SettingMenuManager getSettingMenu() {
        if (settingMenu == null) {
            settingMenu = new SettingMenuManager();
        }
        return settingMenu;
    }

    /**
     * With no devices, a reload is started and nothing else happens. With one device, its first
     * channel goes straight to EventDetailsActivity after the channel, online and password checks;
     * the channel is posted sticky before the activity starts so it can read it on registering.
     * With several devices, an IntentToEvents event is posted instead.
     */
    @OnClick(R.id.btn_events)
    public void showEvents(View v) {
        List<DeviceViewModel> devices = DeviceRepository.INSTANCE.devices;
        if (devices.isEmpty()) {
            Logger.info("HomeFragment", "Device list isEmpty");
            DeviceRepository.INSTANCE.reloadAllDevices();
            return;
        }
        if (devices.size() == 1) {
            DeviceViewModel device = devices.get(0);
            if (device == null || !CollectionUtils.isNotEmpty(device.channels)) {
                Logger.info("HomeFragment", "data error !!!");
                return;
            }
            ChannelViewModel channel = device.channels.get(0);
            if (!channel.playing.get()) {
                ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                return;
            }
            if (!PasswordChecker.isStrong(channel.device.dbDevice.password)) {
                showWeakPasswordDialog(channel.device);
                return;
            }
            TaggedValue<ChannelViewModel> value = new TaggedValue<>(2);
            value.value = channel;
            EventBus.getDefault().postSticky(value);
            ActivityUtils.startActivity(new Intent(getActivity(), EventDetailsActivity.class));
        } else {
            EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.IntentToEvents));
        }
    }

    /**
     * Also called with null from inside this class to toggle back. Entering edit mode shows the
     * done text, turns off pull to refresh and enables dragging; leaving restores the icon and
     * both. Every row is rebound so all rows redraw with the adapter's new mode.
     */
    @OnClick(R.id.edit_devices)
    public void editDevice(View v) {
        mEditMode = !mEditMode;

        if (mEditMode) {
            mBtnEditModel.setBackground(null);
            mBtnEditModel.setText(R.string.IDS_HOMEPAGE_EDIT_DONE);
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.draggableController.enableDragItem(mItemTouchHelper);
        } else {
            mBtnEditModel.setBackgroundResource(R.drawable.home_edit);
            mBtnEditModel.setText("");
            mSwipeRefreshLayout.setEnabled(true);
            mAdapter.draggableController.disableDragItem();
        }

        mAdapter.editMode = mEditMode;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Both add buttons post the same HomeAddDevice event with 0 as its value.
     */
    @OnClick({R.id.ib_add_device, R.id.add_devices})
    public void addDevice(View v) {
        EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.HomeAddDevice, Integer.valueOf(0)));
    }

    /**
     * The current decoration is removed before its replacement is added. In two columns, view
     * types 1 and 3 take both spans and other rows one, so two such rows share a line. The span
     * lookup stays installed in list mode, where it returns 1. All rows are then rebound with
     * compactMode.
     */
    @OnClick(R.id.layout_devices)
    public void showGridLayout(View v) {
        mGridMode = !mGridMode;
        mRecyclerView.removeItemDecoration(decoration);

        mAdapter.compactMode = mGridMode;
        if (mAdapter.compactMode) {
            mBtnShowGridLayout.setBackgroundResource(R.drawable.layout_list);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = mAdapter.getItemViewType(position);
                    if (mLayoutManager.getSpanCount() > 1) {
                        // item view types 1 and 3 take the full row
                        if (itemViewType == 1 || itemViewType == 3) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } else {
                        return 1;
                    }
                }
            });
            mLayoutManager.setSpanCount(2);
            decoration = new HomeGridItemDecoration(SizeUtils.dp2px(4));
            mRecyclerView.addItemDecoration(decoration);
        } else {
            mBtnShowGridLayout.setBackgroundResource(R.drawable.layout_grid);
            mLayoutManager.setSpanCount(1);
            decoration = new HomeLinearItemDecoration(SizeUtils.dp2px(4));
            mRecyclerView.addItemDecoration(decoration);
        }

        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreateView and onActivityCreated set up: view bindings, bus registration,
        // the cover watcher, the back stack listener and the list items' registrations.
        super.onDestroy();
        releaseItems();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
        // Removing the back stack listener needs the activity's fragment manager, so it is skipped
        // when already detached.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
    }

    /**
     * Ignored in edit mode. The username field is shown for every type except IPC. Either confirm
     * form saves nothing unless all its fields are non-empty; a save stores the values, updates
     * the repository and clears loginFailed.
     */
    @Override
    public void showEditCredentialsDialog(DeviceViewModel device) {
        if (mEditMode) return;

        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(getActivity())
                .setTitle((CharSequence) device.deviceName.get())
                .setUsername(device.dbDevice.user)
                .setShowUsername(device.deviceType != DeviceEnums.DeviceType.IPC)
                .setPasswordToggleVisible(true);
        builder.listener = new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, String username, String password) {
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    device.dbDevice.user = username;
                    device.dbDevice.password = password;
                    DeviceRepository.INSTANCE.updateDevice(device);
                    device.loginFailed.set(false);
                }
            }

            @Override
            public void onConfirm(Dialog dialog, String password) {
                if (!TextUtils.isEmpty(password)) {
                    device.dbDevice.password = password;
                    DeviceRepository.INSTANCE.updateDevice(device);
                    device.loginFailed.set(false);
                }
            }

            @Override
            public void onCancel(Dialog dialog) {}
        };
        builder.show();
    }

    /**
     * Ignored in edit mode and for every type except IPC; an IPC device opens
     * AddCardCameraActivity with its address as p2pId and check_p2p false.
     */
    @Override
    public void addCardCamera(DeviceViewModel device) {
        if (mEditMode) {
            return;
        }

        if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            Intent intent = new Intent(getActivity(), AddCardCameraActivity.class);
            intent.putExtra("p2pId", device.dbDevice.address);
            intent.putExtra("check_p2p", false);
            startActivity(intent);
        }
    }

    /**
     * A channel that is not playing is routed to addCardCamera, which acts only on IPC devices.
     * Both branches post the same StartChannelPreview event with the channel record id; the IPC
     * branch first requires a strong password and shows the weak-password dialog otherwise.
     */
    @Override
    public void onChannelClick(ChannelViewModel channel) {
        if (mEditMode) {
            return;
        }

        if (!channel.playing.get()) {
            addCardCamera(channel.device);
            return;
        }
        if (channel.device.deviceType == DeviceEnums.DeviceType.IPC) {
            if (!PasswordChecker.isStrong(channel.device.dbDevice.password)) {
                showWeakPasswordDialog(channel.device);
                return;
            }
            EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.StartPreview,
                    DeviceEnums.ActionType.StartChannelPreview, channel.channelRecord.id));
        } else {
            EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.StartPreview,
                    DeviceEnums.ActionType.StartChannelPreview, channel.channelRecord.id));
        }
    }

    /**
     * Ignored in edit mode; otherwise posts StartDevicePreview with the device's database id.
     */
    @Override
    public void previewDevice(DeviceViewModel device) {
        if (mEditMode) {
            return;
        }

        EventBus.getDefault().post(new ValueHolder(DeviceEnums.ActionType.StartPreview,
                DeviceEnums.ActionType.StartDevicePreview, device.dbDevice.id));
    }

    /**
     * Not blocked by edit mode. An offline device gets a toast and a weak password the change
     * dialog; only then is the device remembered for onResume and the menu shown.
     */
    @Override
    public void showDeviceSettingsMenu(DeviceViewModel device) {
        if (!device.connected.get()) {
            ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
            return;
        }
        if (!PasswordChecker.isStrong(device.dbDevice.password)) {
            showWeakPasswordDialog(device);
            return;
        }
        mClickedDevice = device;
        getSettingMenu().show(getActivity(), device);
    }

    /**
     * After confirmation the unbind request needs a stored username and a cached auth token;
     * peekAuthToken returns only a cached token, so without one nothing is sent. The request runs
     * on the io scheduler with results on the main thread. The device is removed locally only in
     * onNext, so a failed unbind keeps it; onError maps InvalidToken and InvalidParam to their own
     * toasts and anything else to a generic failure.
     */
    @Override
    public void confirmDeleteDevice(DeviceViewModel device) {
        DialogFactory.showDialog(getActivity(),
                getString(R.string.IDS_DEVICE_DELETE_DIALOG_CONTENT),
                getString(R.string.IDS_DIALOG_BTN_CONFIRM),
                getString(R.string.IDS_DIALOG_BTN_CANCEL),
                true,
                new Dialogs.ButtonClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        if (getActivity() == null) return;

                        String username = UserPrefs.getUserName(getActivity().getApplicationContext());
                        if (TextUtils.isEmpty(username)) {
                            Logger.error("HomeFragment", "deleteDevice, username is empty");
                            return;
                        }

                        Account account = new Account(username, "com.dallatia.homecamera");
                        AccountManager manager = AccountManager.get(getActivity());
                        String authToken = manager.peekAuthToken(account, "Full access");
                        if (TextUtils.isEmpty(authToken)) {
                            Logger.error("HomeFragment", "deleteDevice, get authToken failed");
                            return;
                        }

                        AccountServiceFactory.createServiceWithToken(authToken)
                                .unbindDevice(new DeviceUnBind.RequestParam(device.dbDevice.uuid))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable o) {
                                        ProgressDialog.showProgress(getActivity());
                                    }
                                })
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}

                                    @Override
                                    public void onNext(Object result) {
                                        if (device.dbDevice.status == 1) {
                                            stopDevicePush(device.dbDevice.uuid);
                                        }
                                        DeviceRepository.INSTANCE.deleteDeviceByUuid(device.dbDevice.uuid);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ProgressDialog.dismissProgress();
                                        if (e instanceof AccountException) {
                                            String errorCode = ((AccountException) e).errorCode;
                                            Logger.info("HomeFragment", "unBind failed, errorCode: %s", errorCode);
                                            if ("InvalidToken".equals(errorCode)) {
                                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_TOKEN);
                                                return;
                                            }
                                            if ("InvalidParam".equals(errorCode)) {
                                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                                                return;
                                            }
                                        } else {
                                            Logger.info("HomeFragment", "unBind failed, message: %s", e.getMessage());
                                        }
                                        ToastUtils.showShort(R.string.IDS_FAILED);
                                    }

                                    @Override
                                    public void onComplete() {
                                        ProgressDialog.dismissProgress();
                                        ToastUtils.showShort(R.string.IDS_SUCCESS);
                                    }
                                });
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The group moves to index 0 and every group's entity.code is set to its new index before
     * saving. Example: A, B, C with C moved gives C, A, B with codes 0, 1, 2. In mDataList the
     * children are inserted at 0 before the header, so the header ends up first with its children
     * after it.
     */
    @Override
    public void moveGroupToTop(DeviceGroup source, MultiItemEntity entity) {
        List<DeviceGroup> groupList = GroupRepository.INSTANCE.groups;
        groupList.remove(source);
        groupList.add(0, source);
        for (DeviceGroup group : groupList) {
            int pos = groupList.indexOf(group);
            group.entity.code = pos;
        }
        GroupRepository.saveGroups(groupList);
        if (entity instanceof ExpandableGroupItem) {
            ExpandableGroupItem groupItem = (ExpandableGroupItem) entity;
            mDataList.remove(groupItem);
            if (!CollectionUtils.isEmpty(groupItem.getSubItems())) {
                mDataList.removeAll(groupItem.getSubItems());
                mDataList.addAll(0, groupItem.getSubItems());
            }
            mDataList.add(0, groupItem);
            mAdapter.setNewData(mDataList);
        } else if (entity instanceof HomeDeviceNvrItem) {
            HomeDeviceNvrItem nvrItem = (HomeDeviceNvrItem) entity;
            mDataList.remove(nvrItem);
            if (!CollectionUtils.isEmpty(nvrItem.getSubItems())) {
                mDataList.removeAll(nvrItem.getSubItems());
                mDataList.addAll(0, nvrItem.getSubItems());
            }
            mDataList.add(0, nvrItem);
            mAdapter.setNewData(mDataList);
            // A recorder header that was collapsed is expanded and collapsed again at its new
            // position after the list is replaced.
            boolean expanded = nvrItem.isExpanded();
            if (!expanded) {
                int position = mDataList.indexOf(nvrItem);
                mAdapter.expand(position);
                mAdapter.collapse(position);
            }
        }
    }

    /**
     * The channel's type, not its record id, is sent as channel_no and logged. A detached fragment
     * makes this method throw NullPointerException instead of starting the activity.
     */
    @Override
    public void pairChannel(DeviceViewModel device, ChannelViewModel channel) {
        Logger.info("HomeFragment", "onPair, device[%s], channel id: %d", device.dbDevice.uuid, channel.channelRecord.type);

        Bundle bundle = new Bundle();
        bundle.putString("device_uuid", device.dbDevice.uuid);
        bundle.putInt("channel_no", channel.channelRecord.type);

        Activity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException("Argument 'activity' of type Activity (#1 out of 3, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        ActivityUtils.startActivity(bundle, activity, activity.getPackageName(), PairingCameraActivity.class.getName());
    }

    /**
     * Confirming opens a password change dialog whose results are 1-based, mapped through
     * values()[result - 1]. Example: result 1 picks the first entry; a result below 1 throws.
     * INVALID and MISMATCH only toast and keep the dialog open. SUCCESS sends the change on the io
     * scheduler and dismisses the dialog right away without waiting.
     */
    private void showWeakPasswordDialog(DeviceViewModel device) {
        DialogFactory.showDialog(getActivity(),
                getString(R.string.IDS_DEVICE_PASSWORD_WEAK),
                getString(R.string.IDS_DIALOG_BTN_CONFIRM),
                getString(R.string.IDS_DIALOG_BTN_CANCEL),
                new Dialogs.ButtonClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        ChangePasswordDialog.ChangePasswordBuilder builder = new ChangePasswordDialog.ChangePasswordBuilder(getActivity())
                                .setOkText().setCancelText();
                        builder.listener = new ChangePasswordDialog.ChangePasswordBuilder.PasswordChangeListener() {
                            @Override
                            public void onResult(Dialog dialog, int result, String password) {
                                // 修改密码
                                int changePasswordResult =
                                        ChangePasswordDialog.ChangePasswordResult.values()[result - 1];
                                switch (changePasswordResult) {
                                    case ChangePasswordDialog.ChangePasswordResult.INVALID:
                                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                                        break;
                                    case ChangePasswordDialog.ChangePasswordResult.MISMATCH:
                                        ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                                        break;
                                    case ChangePasswordDialog.ChangePasswordResult.SUCCESS:
                                        ProgressDialog.showProgress(getActivity());

                                        Observable.create((ObservableOnSubscribe<DeviceEnums.ResultCode>) emitter -> emitter.onNext(ParamHelper.setParameter(device, 505, 800, password)))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(result1 -> {
                                                    ProgressDialog.dismissProgress();
                                                    // Only rs_success stores the new password locally;
                                                    // any other code keeps the old one and logs the
                                                    // code.
                                                    if (result1 == DeviceEnums.ResultCode.rs_success) {
                                                        device.dbDevice.password = password;
                                                        DeviceRepository.INSTANCE.updateDevice(device);
                                                        ToastUtils.showShort(R.string.IDS_SUCCESS);
                                                    } else {
                                                        ToastUtils.showShort(R.string.IDS_FAILED);
                                                        Logger.info("HomeFragment", "changePassword" + result1.resultCode);
                                                    }
                                                }, throwable -> {
                                                    ProgressDialog.dismissProgress();
                                                    ToastUtils.showShort(R.string.IDS_FAILED);
                                                });
                                        dialog.dismiss();
                                        break;
                                }
                            }

                            @Override
                            public void onResultWithText(Dialog dialog, int result, String password, String username) {
                                // 修改用户名和密码
                                int changePasswordResult =
                                        ChangePasswordDialog.ChangePasswordResult.values()[result - 1];
                                switch (changePasswordResult) {
                                    case ChangePasswordDialog.ChangePasswordResult.INVALID:
                                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                                        break;
                                    case ChangePasswordDialog.ChangePasswordResult.MISMATCH:
                                        ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                                        break;
                                    case ChangePasswordDialog.ChangePasswordResult.SUCCESS:
                                        ProgressDialog.showProgress(getActivity());

                                        // Username and password are sent together as a JSON string
                                        // under UserName and Password, with 801 where the
                                        // password-only form uses 800. A JSONException thrown
                                        // while building it reaches the error consumer and shows
                                        // the failure toast.
                                        Observable.create((ObservableOnSubscribe<DeviceEnums.ResultCode>) emitter -> {
                                            JSONObject param = new JSONObject();
                                            param.put("UserName", username);
                                            param.put("Password", password);
                                            emitter.onNext(ParamHelper.setParameter(device, 505, 801, param.toString()));
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(result1 -> {
                                                    ProgressDialog.dismissProgress();
                                                    if (result1 == DeviceEnums.ResultCode.rs_success) {
                                                        device.dbDevice.user = username;
                                                        device.dbDevice.password = password;
                                                        DeviceRepository.INSTANCE.updateDevice(device);
                                                        ToastUtils.showShort(R.string.IDS_SUCCESS);
                                                    } else {
                                                        ToastUtils.showShort(R.string.IDS_FAILED);
                                                        Logger.info("HomeFragment", "changePassword" + result1.resultCode);
                                                    }
                                                }, throwable -> {
                                                    ProgressDialog.dismissProgress();
                                                    ToastUtils.showShort(R.string.IDS_FAILED);
                                                });
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        builder.show();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sticky, so the last IndexedValue posted before registration is delivered on register. Index
     * 3 adds the payload device to its group and rebuilds; 4 rebuilds then deletes the covers of
     * the device id in tag; 9 deletes one channel's covers; 5 refreshes the first row of that
     * device; 6, 7 and 8 dismiss the settings menu; others do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(IndexedValue event) {
        Logger.debug("HomeFragment", "onEvent <<RSDeviceEvent>>, type: %d", event.index);

        if (event.index == 3 || event.index == 4) {
            if (event.index == 3) {
                DeviceViewModel device = (DeviceViewModel) event.payload;
                GroupRepository.INSTANCE.insertDeviceToGroup(device);
            }
            initData();
            Logger.info("HomeFragment", "mDataList.size(): %d", mDataList.size());
            mAdapter.setNewData(mDataList);
            mAdapter.expandAll();
            if (mDataList.isEmpty() && mEditMode) {
                editDevice(null);
            }
            if (event.index != 4) {
                return;
            }
            long deviceId = (Long) event.tag;
            FileUtil.deleteCoverFiles(deviceId);
        } else if (event.index == 9) {
            ChannelViewModel channel = (ChannelViewModel) event.tag;
            FileUtil.deleteChannelCoverFiles(channel.device.dbDevice.id, channel.channelRecord.type);
        } else if (event.index == 5) {
            DeviceViewModel device = (DeviceViewModel) event.tag;
            if (mAdapter != null && !mDataList.isEmpty()) {
                for (int i = 0; i < mDataList.size(); i++) {
                    MultiItemEntity entity = mDataList.get(i);
                    // Only device and recorder header rows are matched by uuid; channel rows are
                    // not searched, and only the first match is refreshed.
                    if (entity instanceof HomeDeviceItem) {
                        HomeDeviceItem deviceItem = (HomeDeviceItem) entity;
                        if (deviceItem.device.dbDevice.uuid.equals(device.dbDevice.uuid)) {
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    } else if (entity instanceof HomeDeviceNvrItem) {
                        HomeDeviceNvrItem deviceItem = (HomeDeviceNvrItem) entity;
                        if (deviceItem.device.dbDevice.uuid.equals(device.dbDevice.uuid)) {
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
            return;
        } else if (event.index != 6 && event.index != 7 && event.index != 8) {
            return;
        }
        getSettingMenu().dismiss();
    }

    /**
     * Posted from the observer's thread and delivered on the main thread. Each row's expected
     * cover path is rebuilt and compared with the event path; type 1 sets the cover and type 2
     * clears it, and the search stops at the first match. Device rows without a channel never
     * match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverFileEvent event) {
        for (MultiItemEntity entity : mDataList) {
            if (entity instanceof HomeDeviceItem) {
                HomeDeviceItem deviceItem = (HomeDeviceItem) entity;
                if (deviceItem.channel != null) {
                    String coverPath = FileUtil.getDeviceCoverPath(deviceItem.channel, "IMAGE");
                    if (coverPath.equals(event.path)) {
                        if (event.type == 1) {
                            deviceItem.setCoverPath(event.path);
                        } else if (event.type == 2) {
                            deviceItem.setCoverPath("");
                        }
                        break;
                    }
                }
            } else if (entity instanceof HomeDeviceNvrItem) {
                // NVR items are skipped
            } else if (entity instanceof HomeChannelItem) {
                HomeChannelItem channelItem = (HomeChannelItem) entity;
                String coverPath = FileUtil.getDeviceCoverPath(channelItem.channel, "IMAGE");
                if (coverPath.equals(event.path)) {
                    if (event.type == 1) {
                        // A channel with long power supply available has its cover cleared even
                        // when the file was just written.
                        if (channelItem.channel.isLongPowerSupplyAvailable()) {
                            channelItem.setCoverPath("");
                        } else {
                            channelItem.setCoverPath(event.path);
                        }
                    } else if (event.type == 2) {
                        channelItem.setCoverPath("");
                    }
                    break;
                }
            }
        }
    }

    /**
     * A static nested class, so it holds no reference to the fragment; it reports through EventBus
     * instead. The event is masked with ALL_EVENTS to drop flag bits before the switch. A write is
     * reported only if the file still exists and a delete only if it is still gone, so a state
     * that changed again meanwhile is not reported.
     */
    static final class CameraCoverFileObserver extends FileObserver {
        /**
         * FileObserver reports names relative to the watched directory, so this path is joined
         * with each name to get the full path the subscriber compares.
         */
        private String dirPath;
        public CameraCoverFileObserver(String path) {
            super(path);
            this.dirPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            event &= FileObserver.ALL_EVENTS;
            switch (event) {
                case FileObserver.CLOSE_WRITE: {
                    File file = new File(dirPath, path);
                    if (file.exists()) {
                        Logger.debug("CameraCoverFileObserver", "file: %s is Modified", file.getPath());
                        EventBus.getDefault().post(new CoverFileEvent(1, file.getPath()));
                    }
                    break;
                }
                case FileObserver.DELETE:
                case FileObserver.DELETE_SELF: {
                    File file = new File(dirPath, path);
                    if (!file.exists()) {
                        Logger.debug("CameraCoverFileObserver", "file: %s is Deleted", file.getPath());
                        EventBus.getDefault().post(new CoverFileEvent(2, file.getPath()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
