/*
 * Builds the About list entries from a resource array and handles row clicks. A click either opens
 * a sub-page, opens the store listing, or exports the logs. An export zips the log and crash
 * directories into the log temp directory on an IO thread, with a progress dialog shown meanwhile.
 * Then, on the main thread, it hands the archive either to an email app as feedback or to a share
 * chooser. AboutFragment reads items and itemClickListener after construction to fill and wire its
 * list.
 */
package com.dallatia.smartcam.ui.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.ui.about.subpage.PrivacyActivity;
import com.dallatia.smartcam.ui.about.subpage.ShareActivity;
import com.dallatia.smartcam.ui.about.subpage.UserPlanActivity;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutViewModel extends BaseViewModel {

    /**
     * Used for resources, the package manager, toasts and the progress dialog, so its lifetime
     * bounds this view model's use.
     */
    private Context context;
    /**
     * Order follows the resource array with the skipped entries removed. itemClickListener indexes
     * this list by the clicked position.
     */
    public List<AboutItem> items;

    AboutViewModel(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The same array is read twice: once as strings for the row titles, and once as a
        // TypedArray for each entry's string resource id. Index i pairs the two. For example, if
        // entry i references IDS_ABOUT_RECYCLE_PRIVACY, res is that id and the title is its text.
        String[] strings = this.context.getResources().getStringArray(R.array.about_recycler_values);
        TypedArray resIds = this.context.getResources().obtainTypedArray(R.array.about_recycler_values);
        items.clear();
        for (int i = 0; i < strings.length; i++) {
            // getResourceId yields -1 for an entry that is not a resource reference. Such an entry
            // matches none of the filters, so it is still added, and clicking it matches no case
            // and does nothing.
            int res = resIds.getResourceId(i, -1);
            // User-plan and share-app entries are always left out of the list.
            if (res != R.string.IDS_ABOUT_RECYCLE_USER_PLAN
                    && res != R.string.IDS_ABOUT_RECYCLE_SHARE_APP) {
                // The string comparison is between two equal literals, so it holds and the
                // export-logs entry is left out as well.
                if (res == R.string.IDS_ABOUT_RECYCLE_EXPORT_LOGS
                        && "release".equalsIgnoreCase("release")) {
                    continue;
                }
                items.add(new AboutItem(res, strings[i]));
            }
        }
        // The TypedArray is recycled only after every id has been read, as the TypedArray contract
        // requires.
        resIds.recycle();
    }

    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter
            .OnItemClickListener() {
        @Override
        public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked position must index items directly. The switch then dispatches on the
            // entry's string resource id, not on its title.
            int res = items.get(position).resourceId;
            switch (res) {
                case R.string.IDS_ABOUT_RECYCLE_EXPORT_LOGS:
                    // Export uses the share-chooser path; feedback uses the email path.
                    shareLogs(false);
                    break;
                case R.string.IDS_ABOUT_RECYCLE_FEEDBACK:
                    shareLogs(true);
                    break;
                case R.string.IDS_ABOUT_RECYCLE_PRIVACY:
                    ActivityUtils.startActivity(PrivacyActivity.class);
                    break;
                case R.string.IDS_ABOUT_RECYCLE_RATE_APP:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.homecamera"));
                    // The intent is started only if some activity can handle it. The catch still
                    // covers the handler disappearing between resolving and starting.
                    ResolveInfo r = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (r != null) {
                        try {
                            ActivityUtils.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.string.IDS_ABOUT_RECYCLE_SHARE_APP:
                    ActivityUtils.startActivity(ShareActivity.class);
                    break;
                case R.string.IDS_ABOUT_RECYCLE_USER_PLAN:
                    ActivityUtils.startActivity(UserPlanActivity.class);
                    break;
            }
        }
    };

    /**
     * Zips the logs and shares the archive. feedback selects both the file-name form and the
     * target: email with the archive attached, or a generic share chooser.
     */
    @SuppressLint("CheckResult")
    private void shareLogs(boolean feedback) {
        String logDir = FileUtil.getLogDir();
        String logTempDir = FileUtil.getLogTempDir();
        String crashDir = FileUtil.getCrashDir();
        final List<String> files = new ArrayList<>();
        files.add(logDir);
        files.add(crashDir);
        // Colons are removed so the timestamp can form part of a file name. For example, a time
        // part of 12:30:45 becomes 123045.
        String currentTime = TimeUtils.currentDateTime().replace(":", "");
        // Both name forms start with the app name and end in ".zip", so logFilter matches either one.
        final String zipFile = feedback ? logTempDir + AppUtils.getAppName() + "-(Android)-1.0.4-"
                + currentTime + ".zip" : logTempDir + AppUtils.getAppName() + "(Android)" + currentTime + ".zip";
        final String tempDir = logTempDir;
        // Matches any zip in the temp directory whose name starts with the app name. It is used
        // three ways: to clear old archives before zipping, to remove a partial archive after
        // failure, and to find the new archive afterwards.
        final FileFilter logFilter = new FileFilter() {
            @Override
            public final boolean accept(File pathname) {
                return pathname.getName().endsWith(".zip") && (pathname.getName().startsWith(AppUtils.getAppName()));
            }
        };

        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Object> emitter) {
                        // Old archives are deleted first, so the listing in onComplete should
                        // contain only the archive made now, which is then taken as element 0.
                        FileUtils.deleteFilesInDirWithFilter(tempDir, logFilter);
                        // Buffered log output is flushed to disk before zipping, so the archive
                        // includes the latest lines.
                        Logger.flush();
                        try {
                            ZipUtils.zipFiles(files, zipFile);
                            // No item is ever emitted; the observer acts only in onComplete or
                            // onError.
                            emitter.onComplete();
                        } catch (IOException e) {
                            emitter.onError(e);
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread before the IO work starts, so
                        // the dialog appears as soon as the row is clicked.
                        ProgressDialog.showProgress(context);
                    }

                    @Override
                    public final void onNext(Object value) {

                    }

                    @Override
                    public final void onError(Throwable e) {
                        ProgressDialog.dismissProgress();
                        // Removes any partly written archive so a failed attempt leaves nothing
                        // behind.
                        FileUtils.deleteFilesInDirWithFilter(tempDir, logFilter);
                        Toast.makeText(context, R.string.IDS_ABOUT_LOG_COMPRESSED_FAILED, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public final void onComplete() {
                        ProgressDialog.dismissProgress();
                        // The directory is listed again rather than using zipFile. The result may
                        // be null, which both branches check.
                        List<File> files = FileUtils.listFilesInDirWithFilter(tempDir, logFilter);

                        if (feedback) {
                            // An ACTION_SENDTO intent with a mailto: URI is used as the selector,
                            // limiting the choice to email apps. The ACTION_SEND intent still
                            // carries the subject, text and attachment.
                            Intent send = new Intent(Intent.ACTION_SENDTO);
                            Uri selector = Uri.parse("mailto:");
                            send.setData(selector);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                    new String[]{"support@mail.example"});
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppUtils.getAppName() + "(Android)");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.IDS_ABOUT_FEED_BACK_TEXT_ISSUE));
                            intent.setSelector(send);
                            if (files != null) {
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, FileUtil.getFileUri(context, files.get(0)));
                            }
                            // From API 30, package visibility can make resolveActivity return null
                            // even when an email app exists. So the intent is started directly,
                            // and a missing handler is only logged.
                            if (Build.VERSION.SDK_INT >= 30) {
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Logger.debug("TAG", "no email app to feed back");
                                }
                            } else if (intent.resolveActivity(context.getPackageManager()) != null) {
                                ActivityUtils.startActivity(intent);
                            }
                        } else {
                            if (files != null) {
                                Uri data = FileUtil.getFileUri(context, files.get(0));
                                Intent share_intent = new Intent();
                                share_intent.setAction(Intent.ACTION_SEND);
                                // NEW_TASK lets the chooser start even when context is not an
                                // activity.
                                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                share_intent.putExtra(Intent.EXTRA_STREAM, data);
                                share_intent.setType("*/*");
                                share_intent.putExtra(Intent.EXTRA_MIME_TYPES, "application/zip");
                                Intent chooser = Intent.createChooser(share_intent, context.getString(R.string.IDS_ABOUT_SHARE_SEND_TITLE));
                                ActivityUtils.startActivity(chooser);
                            } else {
                                // Shown when the temp directory listing returned null, so there is
                                // no archive to share.
                                Toast.makeText(context, R.string.IDS_ABOUT_LOG_FILE_MISSING, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

}
