/*
 * Tests the drawer's help page, a HelpFragment shown in a DrawerHost, through the shadow of its
 * WebView. One test checks that the environment's help URL is loaded without the cache and with
 * JavaScript enabled, that links open in the same WebView, and that the toolbar goes back in its
 * history. The other test starts offline, so the cache is tried first, then checks the timeout
 * toast, the error layout and the retry that reloads from the network. The helpers reach the
 * WebView, read the text of the last toast, and build a request that marks a failure as the page's
 * own.
 */
package com.dallatia.smartcam.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.ui.DrawerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

/** The help page of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * The WebView is expected to be the first child of helpContent; if it is not, the cast fails.
     */
    static WebView webOf(HelpFragment page) {
        return (WebView) page.helpContent.getChildAt(0);
    }

    /** The text of the last toast, which utilcode's ToastUtils shows in a view of its own. */
    static String toastText() {
        // Throws if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A failed load of the page itself, as the WebView reports it. */
    static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            // A true isForMainFrame marks the error as a failure of the page itself rather than of
            // one of its resources; the other methods return fixed values.
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theHelpPageShowsTheEnvironmentsHelpUrlFollowsItsLinksAndGoesBack() {
        HelpFragment page = HelpFragment.newInstance();
        DrawerHost.show(page);
        WebView web = webOf(page);
        ShadowWebView shadow = shadowOf(web);

        assertEquals(EnvironmentHolder.current.getHelpUrl(), shadow.getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Returning true means the page takes the link itself, and it loads that link in the same
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://help.vendor.example/topic.html"));
        assertEquals("https://help.vendor.example/topic.html", shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);
        // The count is read before the click, so the assertion counts only the back step that the
        // toolbar triggers.
        int back = shadow.getGoBackInvocations();
        page.mToolBar.getLeftLayout().performClick();
        assertEquals(back + 1, shadow.getGoBackInvocations());
    }

    @Test
    public void withoutNetworkTheCachedPageIsAskedForAFailureOffersRetryAndASlowPageTimesOut() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the network can be restored before the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network while the page is created, so it asks for the cached page first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HelpFragment page = HelpFragment.newInstance();
        DrawerHost.show(page);
        WebView web = webOf(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = EnvironmentHolder.current.getHelpUrl();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());

        client.onPageStarted(web, url, null);
        // Moving the clock by 20 s runs the delayed timeout, and the idle that follows runs what
        // it posted, the toast among it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.IDS_TIMEOUT), toastText());

        // A main-frame error followed by the end of the load shows the no-internet layout.
        client.onReceivedError(web, mainFrame(url), null);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.noInternetLayout.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        int reloads = shadowOf(web).getReloadInvocations();
        page.refreshInternet.performClick();
        assertEquals(View.GONE, page.noInternetLayout.getVisibility());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        // Retry with the network back hides the layout, stops using the cache, and reloads exactly
        // once.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }
}
