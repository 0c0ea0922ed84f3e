/*
 * Shows the environment's privacy page in a WebView, with a progress dialog while pages load and a
 * no-internet panel when the main frame fails. The WebView is created in code and placed inside
 * mAboutPrivacyContent. onReceivedError sets networkError and may show the panel. onPageFinished
 * hides the panel only after an error-free load of the starting url, then resets the flag. Each
 * load also schedules a 20-second dismissal of the dialog through the main-looper handler.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.PrivacyBinding;
import com.dallatia.smartcam.util.NetworkUtils;
import com.dallatia.smartcam.util.WeakHandler;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.about_privacy_content)
    FrameLayout mAboutPrivacyContent;
    @BindView(R.id.about_privacy_no_internet)
    ConstraintLayout mAboutPrivacyNoInternet;

    private MainLooperHandler handler;
    private String url;
    private WebView webView;

    /**
     * This flag covers only the current load: onReceivedError sets it and onPageFinished clears
     * it.
     */
    private boolean networkError;

    /**
     * preLayoutInit reads these from the launching intent, and createViewModel passes them to
     * PrivacyViewModel.
     */
    private boolean fromUserPlan;
    private boolean fromMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Because the WebView is built here rather than in the layout, onDestroy has to remove it
        // from its parent and destroy it.
        webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        mAboutPrivacyContent.addView(webView);
        handler = new MainLooperHandler(this);

        url = EnvironmentHolder.current.getPrivacyUrl();

        // The WebView cannot render PDFs itself, so a PDF address is wrapped in an embedded online
        // viewer address. The wrapped string becomes url, which is what onPageFinished compares
        // against.
        if (url.endsWith(".pdf")) {
            url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
        }

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Online, the cache is bypassed so the current page is fetched. Offline, a cached copy is
        // used if one exists, otherwise the network is tried. onViewClicked repeats this choice
        // before reloading.
        if (NetworkUtils.isConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setWebViewClient(webViewClient);

        webView.loadUrl(url);

        ProgressDialog.showProgress(this);
        // If the page never finishes, the handler dismisses the dialog after 20 × 1000 = 20 000
        // ms. Otherwise onPageFinished dismisses it first.
        handler.postDelayed(ProgressDialog::dismissProgress, 20 * 1000);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true tells the WebView the app handled the navigation, so links open in
            // this same WebView instead of an external browser.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            ProgressDialog.showProgress(PrivacyActivity.this);
            handler.postDelayed(ProgressDialog::dismissProgress, 20 * 1000);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Any error during the load, even one for a sub-resource, leaves the panel as it was.
            // The panel is also kept if the finished address differs from the starting url.
            if (!networkError && PrivacyActivity.this.url.equals(url)) {
                mAboutPrivacyNoInternet.setVisibility(View.GONE);
            }
            networkError = false;
            ProgressDialog.dismissProgress();
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            networkError = true;
            // Errors for sub-resources only set the flag; only a main-frame failure shows the
            // panel.
            if (request.isForMainFrame()) {
                mAboutPrivacyNoInternet.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public final void preLayoutInit() {
        fromUserPlan = getIntent().getBooleanExtra("isFromUserPlan", false);
        fromMain = getIntent().getBooleanExtra("isFromMain", false);
    }

    @Override
    public final void initView() {
        ((PrivacyBinding) binding).setViewModel((PrivacyViewModel) viewModel);
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        ((PrivacyBinding) binding).toolbar.setLeftLayoutClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.refresh_internet)
    public void onViewClicked() {
        // The panel is hidden before the reload; onReceivedError shows it again if the main frame
        // still fails.
        mAboutPrivacyNoInternet.setVisibility(View.GONE);

        if (NetworkUtils.isConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.reload();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page replaces the loaded one and the history is cleared before the view is
            // detached and destroyed.
            webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Pending dismissals are removed here. onMessage also skips them once the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; the default handling runs only when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new PrivacyViewModel(this, fromUserPlan, fromMain);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy;
    }

    static final class MainLooperHandler extends WeakHandler {
        MainLooperHandler(PrivacyActivity screen) {
            super(screen, Looper.getMainLooper());
        }

        @Override
        protected final void onMessage(Object screen, Message msg) {
            if (((PrivacyActivity) screen).isDestroyed()) {
                return;
            }
            // Only messages carrying a Runnable in obj are run; all others are ignored.
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    }
}
