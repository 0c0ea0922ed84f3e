/*
 * Shows snapshots and recordings in a swipeable pager. The start page and an optional list of
 * paths come from the intent. If there are no paths, the view model loads the stored files. The
 * list LiveData is observed, and each value rebuilds the adapter; an empty list closes the screen.
 * Tapping an item opens RecordPlayActivity with request code 1, and the list is reloaded when that
 * activity returns. Each page change resets any rotation and updates showContent for the selected
 * item.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleActivity;
import com.dallatia.smartcam.databinding.SnapShotDisPlayBinding;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SnapShotDisPlayActivity extends BaseLifecycleActivity<SnapShotDisPlayBinding, SnapShotDisPlayViewModel> {

	public SnapShotPagerAdapter adapter;
	private List<String> pathList;
	public int position;
	public float rotation;//旋转角度

	@Override
	public final Class<SnapShotDisPlayViewModel> viewModelClass() {
		return SnapShotDisPlayViewModel.class;
	}

	@Override
	public final void preLayoutInit() {
		// The start page defaults to 0 when the intent has no position.
		position = getIntent().getIntExtra("position", 0);
		pathList = getIntent().getStringArrayListExtra("mPathList");
	}

	@Override
	public final void initView() {
		binding.setViewModel(viewModel);
		binding.setPresenter(new PhotoPagerHelper());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initToolbar();
		// no paths passed in: load the stored snapshots
		if (com.blankj.utilcode.util.CollectionUtils.isEmpty(pathList)) {
			viewModel.loadSnapshots();
		} else {
			List<RecordFile> snapshots = new ArrayList<>();
			for (String path : pathList) {
				snapshots.add(new RecordFile(path));
			}
			viewModel.snapshots.setValue(snapshots);
		}
		// The observer also fires on values set later, such as reloads after playback and
		// deletions that use setValue.
		viewModel.snapshots.observe(this, this::setupPager);
	}

	private void setupPager(List<RecordFile> items) {
		if (com.blankj.utilcode.util.CollectionUtils.isEmpty(items)) {
			finish();
			return;
		}
		// A new adapter is built for every list value, so adapter.items always points at the
		// latest list.
		adapter = new SnapShotPagerAdapter(this);
		adapter.listener = this::openRecordPlay;
		adapter.items = items;
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (rotation != 0) {
					rotation = 0;
					// The pager has already made the new page primary; the turned one is the page left.
					ImageView left = adapter.imageViews.get(SnapShotDisPlayActivity.this.position);
					if(left != null){
						left.setRotation(rotation);
					}

				}
				SnapShotDisPlayActivity.this.position = position;
				updateNavigation(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		binding.viewPager.setAdapter(adapter);
		// setCurrentItem does not always call onPageSelected, for example when the page is already
		// 0, so navigation is updated directly as well.
		binding.viewPager.setCurrentItem(position);
		updateNavigation(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void initToolbar() {
		super.initToolbar();
		setSupportActionBar(binding.toolbar);
		binding.toolbar.setLeftLayoutClickListener(this::onBackClicked);
	}

	private void onBackClicked(View view) {
		finish();
	}

	private void openRecordPlay(RecordFile file) {
		Intent intent = new Intent(this, RecordPlayActivity.class);
		intent.putExtra("filePath", file.path);
		intent.putExtra("deviceName", file.deviceName);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches openRecordPlay. The reload sends a new list through the observer,
		// which rebuilds the pager.
		if (requestCode == 1) {
			viewModel.loadSnapshots();
		}
	}

	void updateNavigation(int position) {
		// Returns when there is no list or the position is past its end, for example after the
		// last item was deleted.
		if (com.blankj.utilcode.util.CollectionUtils.isEmpty(adapter.items) || adapter.items.size() <= position) {
			return;
		}
		RecordFile file = adapter.items.get(position);
		// showContent is false for MP4 items and true for everything else.
		if (file.isMp4()) {
			viewModel.showContent.set(false);
		} else {
			viewModel.showContent.set(true);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.snapshot_display_activity;
	}

	public final class PhotoPagerHelper {

		public final SnapShotDisPlayActivity activity = SnapShotDisPlayActivity.this;


		public final boolean isLastItem() {
			// Returns true when there is no list or the position is at or beyond its size.
			return adapter.items == null || adapter.items.size() <= position;
		}
		public final void rotateImage(float rotation) {
			// Rotates only the adapter's current primary page.
			PhotoView currentItem = adapter.primaryView.findViewById(R.id.photo_view);
			currentItem.setRotation(rotation);
		}

	}

}
