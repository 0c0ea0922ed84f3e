/*
 * Lists the .log and .txt files in the app log directory and handles taps on them. A tap opens the
 * file in LogManagerDetailActivity. A long press copies the file into the share directory and
 * offers the copy through the system share chooser. Both listeners index the same logFiles object
 * the adapter displays, so a click position maps straight to its LogFileItem.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class LogManagerViewModel extends BaseViewModel {

    private Context context;
    public LogAdapter adapter;

    /**
     * loadLogFiles fills this list in place, and the adapter is handed the same object, so the
     * rows and both listeners see the same entries.
     */
    private List<LogFileItem> logFiles = new ArrayList<>();
    LogManagerViewModel(Context context) {
        this.context = context;
        loadLogFiles();

        adapter = new LogAdapter(logFiles);

        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {

        String path = logFiles.get(position).fileName;

        if (!path.endsWith(".log") && !path.endsWith(".txt")) {
            ToastUtils.showShort("Not Support Format");
            return;
        }

        Intent intent = new Intent(context, LogManagerDetailActivity.class);
        // The detail screen receives only the bare name under the "fileName" extra, not a full
        // path.
        intent.putExtra("fileName", path);
        ActivityUtils.startActivity(intent);
    };

    private BaseQuickAdapter.OnItemLongClickListener itemLongClickListener = (adapter, view, position) -> {

        String fileName = logFiles.get(position).fileName;
        // Sharing needs an SD card path, so without one the long press returns false and is not
        // consumed.
        if (SDCardUtils.getSDCardPathByEnvironment() == null) {
            ToastUtils.showShort(R.string.IDS_ABOUT_LOG_MANAGER_SDCARD_UNAVAILABLE);
            return false;
        }

        // The directory strings are joined to the name with no separator added, so each must
        // already end in one.
        File file = new File(FileUtil.getLogDir() + fileName);
        FileUtils.createOrExistsDir(FileUtil.getShareDir());
        String share_file = FileUtil.getShareDir() +fileName;
        // The copy, not the original log file, is what the share Uri from FileUtil.getFileUri
        // points at.
        FileUtils.copy(file.getAbsolutePath(), share_file);
        File uri = new File(share_file);
        Uri contentUri = FileUtil.getFileUri(context, uri);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/txt");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.IDS_ABOUT_LOG_MANAGER_SHARE)));
        // The share path returns true, so the long press is reported as consumed.
        return true;
    };

    final class LogAdapter extends BaseQuickAdapter<LogFileItem, BaseViewHolder> {

        LogAdapter(@Nullable List<LogFileItem> data) {
            super(R.layout.about_log_manager_recycle_item, data);
        }

        @Override
        public final void convert(BaseViewHolder holder, LogFileItem item) {
            // Each row shows only the file name and the same fixed collapsed-state icon.
            holder.setText(R.id.about_log_manager_recycle_item_text, item.fileName)
                    .setImageResource(R.id.about_log_manager_recycle_item_image, R.drawable.local_recycle_item_collapsed);
        }
    }

    /**
     * 把本地log文件装在到logFiles里
     */
    private void loadLogFiles() {

        File file = new File(FileUtil.getLogDir());
        // If the log directory does not exist, nothing is loaded and the list keeps its previous
        // contents, which is empty on first load.
        if (file.exists()) {

            String[] fileNames = file.list(new FilenameFilter() {
                @Override
                public final boolean accept(File file, String name) {
                    // Matching is case-sensitive, so "A.LOG" is left out while "a.log" is kept.
                    return name.endsWith(".log") || name.endsWith(".txt");
                }
            });

            // Clearing first makes a repeated load replace the entries rather than append
            // duplicates.
            logFiles.clear();
            for (String fileName : fileNames) {
                logFiles.add(new LogFileItem(fileName));
            }
        }
    }
}
