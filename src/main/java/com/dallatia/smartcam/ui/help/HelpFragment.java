/*
 * Shows the app's help page in a WebView that is built in code and placed inside the help_content
 * frame, with a progress dialog, a 20-second load timeout and a no-internet panel with a retry
 * button. onCreateView configures the WebView, chooses a cache mode from current connectivity and
 * loads the URL that initParam takes from the current environment. The WebViewClient shows
 * progress when a page starts, arms the timeout through HelpHandler on the main looper, and clears
 * both when the page finishes. The loadFailed flag carries an error from onReceivedError to
 * onPageFinished, which decides whether the panel stays visible. onDestroyView tears the WebView
 * down, unbinds the views and drops pending handler callbacks.
 */
package com.dallatia.smartcam.ui.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.databinding.HelpBinding;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.ui.refresh.RefreshListener;
import com.dallatia.smartcam.util.NetworkUtils;
import com.dallatia.smartcam.util.WeakHandler;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public class HelpFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.help_content)
    FrameLayout helpContent;
    protected String url;
    private WebView webView;
    @BindView(R.id.no_internet_layout)
    ConstraintLayout noInternetLayout;
    /**
     * Set by onReceivedError for any failed resource, then read and cleared by onPageFinished, so
     * the no-internet panel stays up after a failed load and is hidden after a clean one.
     */
    private boolean loadFailed = Boolean.FALSE;
    Activity activity;
    private ToolBarCallback activityListener;
    @BindView(R.id.help_process_bar)
    ProgressBar helpProcessBar;
    private HelpHandler handler;
    @BindView(R.id.refresh_internet)
    Button refreshInternet;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity reference is used as the WebView's context and for connectivity checks; it
        // is kept only when the host implements RefreshListener and otherwise stays null.
        if (context instanceof RefreshListener) {
            this.activity = (Activity) context;
        }
        if (context instanceof ToolBarCallback) {
            this.activityListener = (ToolBarCallback) context;
        }
    }

    @Override
    public final String getFragmentTag() {
        return "HelpFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        HelpBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);
        View view = binding.getRoot();
        unbinder = ButterKnife.bind(this, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The WebView fills the help_content frame through MATCH_PARENT params; onDestroyView
        // later detaches and destroys it on its own.
        webView = new WebView(activity);
        webView.setLayoutParams(params);
        helpContent.addView(webView);

        handler = new HelpHandler(this);

        // initParam must run before loadUrl below, since it fills url.
        initParam();

        webView.canGoBack();
        webView.goBack();

        WebSettings webSettings = webView.getSettings();
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        // Online, each page comes fresh from the network; offline, the WebView uses any cached
        // copy and goes to the network only when there is none.
        if (NetworkUtils.isConnected(activity)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The client is set before loadUrl so the first page's start, finish and error callbacks
        // drive the dialog and the error panel.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This dialog covers the first load; the posted dismissal closes it after 20000 ms even if
        // no page callback does.
        ProgressDialog.showProgress(getActivity());
        handler.postDelayed(ProgressDialog::dismissProgress, 20 * 1000);
        if (activityListener != null) {
            activityListener.onToolBarReady(mToolBar);
            // The toolbar's left button steps back in the WebView history and does nothing when
            // there is none; it is wired only when a ToolBarCallback host exists.
            mToolBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main looper; a message whose obj is a Runnable runs only while the fragment is
     * not detached, and other messages are ignored.
     */
    static final class HelpHandler extends WeakHandler {
        HelpHandler(HelpFragment fragment) {
            super(fragment, Looper.getMainLooper());
        }

        @Override
        protected void onMessage(Object context, Message msg) {
            HelpFragment fragment = (HelpFragment) context;
            if (!fragment.isDetached() && msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog still shown so it does not outlive the visible fragment.
        ProgressDialog.dismissProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        activityListener = null;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        unbinder.unbind();
        // Dropping pending callbacks keeps timeoutRunnable and the delayed dismissal from firing
        // after teardown, when webView is already null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void initParam() {

        url = EnvironmentHolder.current.getHelpUrl();
        if (url.endsWith(".pdf")) {
            url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Forwards to the string overload so both API paths follow one rule.
            return shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) return true;
            switch (scheme) {
                case "http":
                case "https":
                    //consume it
                    HelpFragment.this.webView.loadUrl(url);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start arms a 20000 ms timeout that onPageFinished removes, so only a load
            // still unfinished after 20 s reaches timeoutRunnable.
            ProgressDialog.showProgress(getActivity());
            handler.postDelayed(timeoutRunnable, 20 * 1000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A subresource error also sets loadFailed, so it keeps an already visible panel from
            // being hidden, although only main-frame errors show the panel.
            if (!loadFailed) {
                noInternetLayout.setVisibility(View.GONE);
            }
            loadFailed = false;
            ProgressDialog.dismissProgress();
            handler.removeCallbacks(timeoutRunnable);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            loadFailed = true;
            if (request.isForMainFrame()) noInternetLayout.setVisibility(View.VISIBLE);
        }
    };

    private Runnable timeoutRunnable = new Runnable() {
        public void run() {
            ToastUtils.showShort(R.string.IDS_TIMEOUT);
            webView.stopLoading();
        }
    };

    @OnClick(R.id.refresh_internet)
    public void onViewClicked() {
        // Picks the cache mode again from current connectivity, as onCreateView does, before
        // reloading the current page.
        noInternetLayout.setVisibility(View.GONE);
        if (NetworkUtils.isConnected(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.reload();
    }

}
