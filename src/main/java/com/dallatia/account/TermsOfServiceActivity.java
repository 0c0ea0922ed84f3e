/*
 * Shows the terms of service or the privacy policy in a WebView and returns RESULT_OK only when
 * the user agrees. onCreate chooses the title and URL from Intent extras, builds and configures
 * the WebView, and starts loading it. The client callbacks share the loadFailed flag and the
 * scroll timer to switch between the page and a "no internet" panel. The agree button is enabled
 * only once the page has been scrolled to within 10 pixels of its end. onDestroy takes down the
 * timer, the WebView and the handler's pending messages.
 */
package com.dallatia.account;

import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallatia.common.rx.DelayedTask;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.util.NetworkUtils;
import com.dallatia.smartcam.util.WeakHandler;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public class TermsOfServiceActivity extends BaseToolBarSupportActivity {

    /**
     * Container the WebView is added to at runtime; the binding class fills these fields from the
     * layout.
     */
    @BindView(R.id.terms_service_content)
    FrameLayout     mTermsServiceContent;
    @BindView(R.id.terms_service_no_internet)
    ConstraintLayout    mTermsServiceNoInternet;
    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    @BindView(R.id.btn_disagree)
    Button mBtnDisagree;
    /**
     * Set for "file" URLs, whose load errors never show the "no internet" panel.
     */
    private boolean isLocalFile;
    private ActivityHandler handler;
    private String          url;
    /**
     * Set by any load error and cleared at every page finish, so it only covers the load in
     * progress.
     */
    private boolean         loadFailed;
    /**
     * Handle to the post-load task that waits for a content height; kept so that a later page
     * finish or onDestroy can cancel it.
     */
    private Disposable scrollTimer;
    WebView          webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);
        ButterKnife.bind(this);
        initToolBar();

        boolean isFromServiceTerms = getIntent().getBooleanExtra("isFromServiceTerms", false);
        boolean isFromCollectPersonalInfo = getIntent().getBooleanExtra("isFromCollectPersonalInfo", false);
        if (isFromServiceTerms) {
            mToolBar.setTitle(getResources().getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ACCOUNT_TERM_TITLE));
            url = EnvironmentHolder.current.getTermsUrl();
        } else if (isFromCollectPersonalInfo) {
            mToolBar.setTitle(getResources().getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ACCOUNT_POLICY_TITLE));
            url =EnvironmentHolder.current.getPrivacyPolicyUrl();
        }
        // PDFs are opened through an online document viewer, which is given the original address
        // as its url parameter.
        if (url.endsWith(".pdf")) {
            url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
        }

        if (url.startsWith("file")) {
            isLocalFile = true;
        }

        // the WebView is created in code so that it can be detached and destroyed in onDestroy
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(params);
        mTermsServiceContent.addView(webView);
        handler = new ActivityHandler(this);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
        // When online, the cache is bypassed so the current text is shown; offline, cached pages
        // are used where they exist.
        if (NetworkUtils.isConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(webViewClient);
        webView.setOnScrollChangeListener(onScrollChangeListener);
        webView.loadUrl(url);
        ProgressDialog.showProgress(this);
        // Fallback so the progress dialog never stays past 20 seconds if no finish callback
        // arrives.
        handler.postDelayed(ProgressDialog::dismissProgress, 20000);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link, including links to other sites, opens inside this same WebView instead
            // of an external browser.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ProgressDialog.showProgress(TermsOfServiceActivity.this);
            handler.postDelayed(ProgressDialog::dismissProgress, 20000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loadFailed) {
                // The panel is hidden only when the finished page is the starting URL and no error
                // was flagged during this load.
                if (TermsOfServiceActivity.this.url.equals(url)) {
                    mTermsServiceNoInternet.setVisibility(View.GONE);
                }
            }
            loadFailed = false;
            ProgressDialog.dismissProgress();
            // wait until the page has a height, then enable agreeing if it is already scrolled to the end
            if (scrollTimer != null) {
                DelayedTask.cancel(scrollTimer);
            }
            scrollTimer = DelayedTask.start(new DelayedTask.DelayedTaskCallback() {
                @Override
                public void doNext(long l) {
                    if (webView.getContentHeight() != 0) {
                        // Content height is in CSS pixels; multiplying by the scale gives screen
                        // pixels, from which the visible bottom edge is subtracted. Example:
                        // height 1000 at scale 2 gives 2000; a view 1500 high scrolled to 495
                        // gives a gap of 5, so agree is enabled.
                        float gap = (webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + webView.getScrollY());
                        if (gap <= 10) {
                            mBtnAgree.setEnabled(true);
                        }
                        // Once the page has a height the check is not repeated; later scrolling is
                        // handled by the scroll listener.
                        DelayedTask.cancel(scrollTimer);
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Sub-resource errors also set the flag, so a failed image can still leave the panel
            // shown after the main page finishes.
            loadFailed = true;
            if (request.isForMainFrame()) {
                if (!isLocalFile) {
                    mTermsServiceNoInternet.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    View.OnScrollChangeListener onScrollChangeListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            float gap = (webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + webView.getScrollY());
            if (gap <= 10) {
                mBtnAgree.setEnabled(true);
            }
        }
    };

    @Override
    public void initToolBar() {
        super.initToolBar();
        mToolBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.refresh_internet)
    public void refreshWebView() {
        mTermsServiceNoInternet.setVisibility(View.GONE);
        // Picks the cache mode again because connectivity may have changed since onCreate.
        if (NetworkUtils.isConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.reload();
    }

    @OnClick({R.id.btn_agree, R.id.btn_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // No break: agree falls through so that it also finishes, while disagree finishes
                // without a result, which leaves the Activity default of RESULT_CANCELED.
                setResult(RESULT_OK);
            case R.id.btn_disagree:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (scrollTimer != null) {
            DelayedTask.cancel(scrollTimer);
            scrollTimer = null;
        }
        if(webView != null){
            // Blanks the page and clears its history before the view is detached and destroyed;
            // destroy comes last, once the WebView has left the layout.
            webView.loadDataWithBaseURL("about:blank","","text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (handler != null) {
            // Drops the delayed progress-dismiss posts so none runs after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView and closes the screen only when
        // there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity through WeakHandler and runs a Runnable passed as the message object
     * unless the activity is already destroyed.
     */
    static final class ActivityHandler extends WeakHandler<TermsOfServiceActivity> {

        ActivityHandler(TermsOfServiceActivity reference) {
            super(reference, Looper.getMainLooper());
        }

        @Override
        public void onMessage(TermsOfServiceActivity reference, Message msg) {
            if (reference.isDestroyed()) return;

            if (msg.obj instanceof Runnable)
                ((Runnable) msg.obj).run();
        }

    }

}
