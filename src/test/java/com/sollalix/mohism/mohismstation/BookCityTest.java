package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.ui.ShareDialog;
import com.sollalix.mohism.ui.user.AuthLoginActivity;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookCityTest {
    private MohismHomeActivity home;
    private MohismHomeBookCityFragment city;
    private WebView web;

    @Before
    public void setUp() {
        TestApp.startServer();
        home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        // Idling after the tab switch commits the fragment so findFragmentByTag finds it.
        home.tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        city = (MohismHomeBookCityFragment) home.getSupportFragmentManager().findFragmentByTag("BOOKCITY");
        web = city.webView;
    }

    /** The page opens a URL; the intent the app starts for it. */
    private Intent open(String url) throws Exception {
        // Encoding keeps the JSON's quotes and braces in one query value. The result is null when
        // nothing was started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mohism://jump?" + URLEncoder.encode(url, "UTF-8"));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The tab loads the page with the spinner while it loads; each pull reloads. */
    @Test
    public void tabLoadsAndReloads() {
        // A regex: t must be digits, platform android, and clientId anything; the dots are escaped
        // to match literally.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(
                "https://th5\\.bookcity\\.example/mose\\?t=\\d+&platform=android&clientId=.*"));
        // The page's JavaScript bridge is registered under this name.
        assertNotNull(shadowOf(web).getJavascriptInterface("ZssqAndroidApi"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        View spinner = city.progressBar;
        // Calling the client's callbacks directly shows the spinner on start and hides it on
        // finish.
        client.onPageStarted(web, "http://th5.bookcity.example/mose", null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onPageFinished(web, "http://th5.bookcity.example/mose");
        assertEquals(View.GONE, spinner.getVisibility());
        PullToRefreshWebView pull = city.getView().findViewById(R.id.bookcity_webView);
        // Two pulls raise the reload count to 1 and then 2. Reporting progress 100 after each pull
        // means each pass starts from a finished load.
        for (int i = 1; i <= 2; i++) {
            pull.setRefreshing();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, shadowOf(web).getReloadInvocations());
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        }
    }

    /** Native jumps open their screens with their extras; monthly pay asks a logged-out user to log in. */
    @Test
    public void nativeJumps() throws Exception {
        // id becomes book_id and source becomes mFromRank; code is sent but not checked.
        Intent book = open("{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"mz001\",\"source\":\"rank\",\"code\":\"3\"}");
        assertEquals(MohismBookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("mz001", book.getStringExtra("book_id"));
        assertEquals("rank", book.getStringExtra("mFromRank"));
        Intent cate = open("{\"jumpType\":\"native\",\"pageType\":\"category\",\"title\":\"百家书局\"}");
        assertEquals(MohismAllCatalogDetailActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("百家书局", cate.getStringExtra("majorCate"));
        // No account is set in this test, so monthly pay leads to the login screen instead.
        Intent pay = open("{\"jumpType\":\"native\",\"pageType\":\"monthlyPay\"}");
        assertEquals(AuthLoginActivity.class.getName(), pay.getComponent().getClassName());
        // Without a pageType nothing is started, so getNextStartedActivity answers null.
        assertNull(open("{\"jumpType\":\"native\",\"id\":\"mz001\"}"));
    }

    /** The webview jump opens the H5 page at the link plus t, platform and clientId, joined by ? or &. */
    @Test
    public void webviewLink() throws Exception {
        String tail = "t=\\d+&platform=android&clientId=.*";
        Intent plain = open("{\"jumpType\":\"webview\",\"title\":\"活动\",\"link\":\"http://h5.example/a\"}");
        assertEquals("活动", plain.getStringExtra("title"));
        assertTrue(plain.getStringExtra("url").matches("http://h5\\.example/a\\?" + tail));
        // The link already has a query, so the extra parameters join with & rather than a second
        // ?.
        Intent query = open("{\"jumpType\":\"webview\",\"title\":\"活动\",\"link\":\"http://h5.example/a?x=1\"}");
        assertTrue(query.getStringExtra("url").matches("http://h5\\.example/a\\?x=1&" + tail));
    }

    /**
     * getUserInfo answers the page's callback with the user's JSON, quotes, backslashes and % escaped, and after a
     * logout or without a user with no former user's data; only a login callback asks for login.
     */
    @Test
    public void userInfoAnswer() {
        // Gson reads this lenient JSON with single quotes. The nickname holds a double quote, one
        // backslash and a percent sign, which the callback must give back as \", \\ and \x25.
        MyApplication.getInstance().updateAccount(new Gson().fromJson("{'ok':true,'token':'tk1',"
                + "'user':{'id':'u9','nickname':'墨\"迹\\\\读者%','avatar':'/img/a.png'}}", Account.class));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "mohism://app?method=getUserInfo&callback=onUser");
        String js = shadowOf(web).getLastLoadedUrl();
        // Only the start and end of the call are checked; the fields between are not.
        assertTrue(js, js.startsWith("javascript:onUser({nick:\"墨\\\"迹\\\\读者\\x25\",token:\"tk1\",userId:\"u9\","));
        assertTrue(js, js.endsWith(",avatar:\"/img/a.png\",isMonthOpen:\"false\",isMonthTime:\"0\"})"));
        // getBalance starts no activity even when a callback is given; only login does.
        client.shouldOverrideUrlLoading(web, "mohism://app?method=getBalance&callback=onBalance");
        assertNull(shadowOf(home).getNextStartedActivity());
        client.shouldOverrideUrlLoading(web, "mohism://app?method=login&callback=onLogin");
        assertEquals(AuthLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After clearAccount every user field comes back as the string "null", not the former
        // user's value.
        MyApplication.getInstance().clearAccount();
        client.shouldOverrideUrlLoading(web, "mohism://app?method=getUserInfo&callback=onUser");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onUser({nick:\"null\",token:\"null\",userId:\"null\","));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(",avatar:\"null\",isMonthOpen:\"false\",isMonthTime:\"0\"})"));
        // An account with only a token fills token and leaves nick and userId as "null".
        MyApplication.getInstance().updateAccount(new Gson().fromJson("{'ok':true,'token':'tk2'}", Account.class));
        client.shouldOverrideUrlLoading(web, "mohism://app?method=getUserInfo&callback=onUser");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onUser({nick:\"null\",token:\"tk2\",userId:\"null\","));
    }

    /** share opens the share dialog; a platform tap shares through the SDK stand-in, whose failure toasts. */
    @Test
    public void shareDialog() throws Exception {
        // The share link carries URL-encoded JSON with title, content and link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mohism://share?"
                + URLEncoder.encode("{\"title\":\"T\",\"content\":\"C\",\"link\":\"http://x\"}", "UTF-8"));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content view holds the platform rows; row 0 is tapped.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        // Idling lets the share result be posted, so the failure toast has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
