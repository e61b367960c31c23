/*
 * Robolectric tests that drive a CommonWebView hosted by ExampleActivity through its own client
 * callbacks and read the results from Robolectric shadows. setUp starts the activity with a view
 * Intent carrying URL, so every test gets a view that initWebView has already set up. Each test
 * calls WebViewClient or WebChromeClient methods directly, then checks the started Intent, the
 * latest dialog, the loaded URL or a JsResult. After dialog clicks or back presses, idle() runs
 * the queued main-looper tasks before results are checked.
 */
package com.torrizo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.torrizo.lib.CommonWebView;
import com.torrizo.lib.CustomDialog;
import com.torrizo.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    /**
     * Used as the activity Intent's data, which ExampleActivity passes to initWebView, so it is
     * also the URL the view should load first.
     */
    private static final String URL = "https://example.com/index.jsp";

    private ExampleActivity activity;
    private CommonWebView view;

    @Before
    public void setUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // ExampleActivity sets the CommonWebView as its only content view, so it is child 0 of the
        // android.R.id.content frame.
        view = (CommonWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The receiver does nothing; tests read the outcome through getResult and the shadow's
     * wasCancelled.
     */
    private static JsResult jsResult() {
        return new JsResult(result -> { });
    }

    /**
     * Passes only if the first result was confirmed (true and not cancelled) and the second was
     * cancelled.
     */
    private static void assertConfirmed(JsResult confirmed, JsResult cancelled) {
        assertTrue(confirmed.getResult());
        assertFalse(shadowOf(confirmed).wasCancelled());
        assertTrue(shadowOf(cancelled).wasCancelled());
    }

    /**
     * Robolectric removes the Intent it returns, so each call yields the next unread start, or
     * null once none are left. The tests rely on this to prove that a URL started nothing.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private CustomDialog latestDialog() {
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job1_initWebViewLoadsTheUrlWithItsSettingsAndClients() {
        // The loaded URL is the Intent's, JavaScript and multiple windows are on, and both clients
        // are classes declared inside CommonWebView, not the default ones.
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().supportMultipleWindows());
        assertSame(CommonWebView.class, view.getWebViewClient().getClass().getEnclosingClass());
        assertSame(CommonWebView.class, view.getWebChromeClient().getClass().getEnclosingClass());

        // Fires the listener that initWebView installed; ExampleActivity's listener starts a view
        // Intent, so its data proves the download URL was passed through unchanged.
        shadowOf(view).getDownloadListener().onDownloadStart("https://example.com/app.apk", "", "", "", 1);
        assertEquals(Uri.parse("https://example.com/app.apk"), nextStarted().getData());
    }

    @Test
    public void job2_linksAreRoutedByScheme() {
        WebViewClient client = view.getWebViewClient();
        // Web links stay in the view (false); of these two, only loading main.jsp clears the back
        // history.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/list.jsp"));
        assertFalse(shadowOf(view).wasClearHistoryCalled());
        assertFalse(client.shouldOverrideUrlLoading(view, "http://example.com/main.jsp"));
        assertTrue(shadowOf(view).wasClearHistoryCalled());
        assertNull(nextStarted());

        // tel: is handled (true) by starting a view Intent with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0101234"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse("tel:0101234"), call.getData());

        // An unknown scheme is handled, yet no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(view, "foo://bar"));
        assertNull(nextStarted());

        assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;end"));
        Intent app = nextStarted();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("zxing://scan/"), app.getData());

        // With activity checking on, startActivity throws when nothing resolves the Intent. Both
        // URLs must then still return true and show the fixed unsupported-feature alert instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String url : new String[] {"intent://scan/#Intent;scheme=zxing;end", "tel:0101234"}) {
            // Cleared each round so the latest alert can only be the one this URL raised.
            ShadowAlertDialog.reset();
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            assertEquals("지원 되지 않는 기능입니다.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void job3_jsAlertConfirmsOnTheButtonAndCancelsOnBack() {
        WebChromeClient chrome = view.getWebChromeClient();
        JsResult ok = jsResult(), back = jsResult();
        // onJsAlert returns true to take over the alert and shows it in a CustomDialog with a
        // single button labelled with the platform OK string.
        assertTrue(chrome.onJsAlert(view, URL, "저장되었습니다", ok));
        CustomDialog dialog = latestDialog();
        assertEquals("저장되었습니다", ((TextView) dialog.findViewById(R.id.alert_message_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_two_btn_layout).getVisibility());
        Button button = dialog.findViewById(R.id.alert_single_btn);
        assertEquals(activity.getString(android.R.string.ok), button.getText().toString());
        button.performClick();
        idle();

        // A second alert dismissed with back must cancel its JsResult, not confirm it.
        chrome.onJsAlert(view, URL, "again", back);
        latestDialog().onBackPressed();
        idle();
        assertConfirmed(ok, back);
    }

    @Test
    public void job4_jsConfirmConfirmsOnOkAndCancelsOnCancel() {
        WebChromeClient chrome = view.getWebChromeClient();
        JsResult ok = jsResult(), cancel = jsResult();
        // Confirm uses the two-button row: the positive button confirms and the negative one
        // cancels.
        assertTrue(chrome.onJsConfirm(view, URL, "삭제할까요?", ok));
        Button pos = latestDialog().findViewById(R.id.alert_pos_btn);
        assertEquals("확인", pos.getText().toString());
        pos.performClick();
        idle();

        chrome.onJsConfirm(view, URL, "삭제할까요?", cancel);
        Button neg = latestDialog().findViewById(R.id.alert_neg_btn);
        assertEquals("취소", neg.getText().toString());
        neg.performClick();
        idle();
        assertConfirmed(ok, cancel);
    }

    @Test
    public void job5_popupIsHandedOverAndItsLinksGoToTheBrowser() {
        // Registers org.example.browser for a browsable http Intent, so the package manager has a
        // browser to send popup links to.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);

        List<Message> sent = new ArrayList<>();
        // Records messages instead of dispatching them, so the test can see whether onCreateWindow
        // sent the transport back.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> sent.add(msg));
        WebView.WebViewTransport transport = view.new WebViewTransport();
        // The transport travels as the message's obj; onCreateWindow must put a new CommonWebView
        // into it and send the message once, which idle() delivers.
        assertTrue(view.getWebChromeClient().onCreateWindow(view, false, true, handler.obtainMessage(7, transport)));
        idle();
        assertEquals(1, sent.size());
        WebView popup = transport.getWebView();
        assertTrue(popup instanceof CommonWebView);

        // The popup loads nothing itself: a link becomes a view Intent aimed at the resolved
        // browser package and started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue(popup.getWebViewClient().shouldOverrideUrlLoading(popup, "https://example.com/ad"));
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("https://example.com/ad"), out.getData());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("org.example.browser", out.getPackage());
        assertNull(shadowOf(popup).getLastLoadedUrl());
    }

    @Test
    public void job6_sslErrorCancelsTheLoad() {
        // Validity ends one second after the epoch, matching the SSL_EXPIRED error passed below.
        SslCertificate cert = new SslCertificate("example.com", "CA", new Date(0), new Date(1000));
        List<String> calls = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                calls.add("cancel");
            }

            @Override
            public void proceed() {
                calls.add("proceed");
            }
        };
        view.getWebViewClient().onReceivedSslError(view, handler, new SslError(SslError.SSL_EXPIRED, cert, URL));
        idle();
        // Exactly one call, cancel, and proceed is never reached.
        assertEquals(Arrays.asList("cancel"), calls);
    }
}
