/*
 * Wraps a WebView that, once initWebView is called, loads one starting URL and routes everything
 * it cannot load itself to other apps. DefaultWebViewClient decides per navigation whether the
 * WebView loads the URL, another app is started, or the URL is dropped. ChromeClient turns page
 * script alerts and confirms into CustomDialog windows, and turns popup windows into throwaway
 * views whose links go to a browser app. Both inner clients reach back into the outer view for its
 * context, TAG, history and dialog helpers, so they only work attached to a CommonWebView whose
 * context is an Activity.
 */
package com.torrizo.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommonWebView extends WebView {
    /**
     * Starting page kept by initWebView; it stays empty until that call.
     */
    private String MAIN_URL = "";
    private final String TAG = getClass().getSimpleName();

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once after construction, since the constructors leave the default WebView
     * setup; it returns this so the call can be chained onto construction.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView initWebView(String url, DownloadListener downloadListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Static switch, so it turns off remote debugging for every WebView in the process,
            // not just this one.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        MAIN_URL = url;

        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setLoadWithOverviewMode(true);
        // A fixed user agent replaces the default one, so the server sees the same string on every
        // device.
        getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/BuildID) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");

        getSettings().setBuiltInZoomControls(true);
        // Needed for pages to open windows at all; ChromeClient.onCreateWindow is only called with
        // this on.
        getSettings().setSupportMultipleWindows(true);

        // Every load goes to the network, so pages are never served from the local cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //캐싱 사용하지 않음.
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        requestFocus();

        setScrollbarFadingEnabled(true);
        setVerticalScrollbarOverlay(true);
        setBackgroundColor(Color.WHITE);

        setDownloadListener(downloadListener);
        setWebViewClient(new DefaultWebViewClient());
        setWebChromeClient(new ChromeClient());

        // Loading starts only after both clients are set, so the very first navigation already
        // passes through them.
        loadUrl(MAIN_URL);

        return this;
    }

    /**
     * Finds a browser to hand popup links to by asking which activities accept a browsable http
     * view intent. It returns the first match marked as default, else the first match, else null
     * when nothing matches.
     */
    private String browserIntentPackageName(){
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setData(Uri.fromParts("http", "", null));

        List<ResolveInfo> list = getContext().getPackageManager().
                queryIntentActivities (browserIntent, 0);

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.isDefault) {
                return info.activityInfo.packageName;
            }
        }
        if (!list.isEmpty()) {
            return list.get(0).activityInfo.packageName;
        }
        return null;
    }

    /**
     * Each way out of the dialog settles the JsResult: OK confirms it and a back-key cancel
     * cancels it, so the page's script always gets its answer.
     */
    private void showAlert(String strMessage, JsResult jsResult) {
        CustomDialog dlg = new CustomDialog(getContext());
        dlg.setMessage(strMessage);
        dlg.setPositiveButton(getContext().getString(android.R.string.ok), (dialog, which) -> jsResult.confirm());
        dlg.setOnCancelListener(dialog -> jsResult.cancel());
        dlg.show();
    }

    /**
     * Confirm variant with two buttons, so CustomDialog.show lays out both; either button or a
     * back-key cancel settles the JsResult.
     */
    private void showConfirm(WebView view, String url, String strMessage, JsResult jsResult) {
        CustomDialog dlg = new CustomDialog(getContext());
        dlg.setMessage(strMessage);
        dlg.setPositiveButton("확인", (dialog, which) -> jsResult.confirm());
        dlg.setNegativeButton("취소", (dialog, which) -> jsResult.cancel());
        dlg.setOnCancelListener(dialog -> jsResult.cancel());
        dlg.show();
    }

    /**
     * Plain system dialog with no JsResult, for native errors; it cannot be cancelled, so only its
     * button closes it.
     */
    private void showAlert (String strMessage){
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.getContext());
        dlg.setCancelable(false);
        dlg.setTitle("알림");
        dlg.setMessage(strMessage);
        dlg.setPositiveButton("예" , (dialog, which) -> dialog.dismiss());
        dlg.show();
    }

    class DefaultWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Log.e(TAG,"onReceivedSslError="+error.toString());
            Log.e(TAG,"onReceivedSslError.NotBeforeDate="+sdf.format(error.getCertificate().getValidNotBeforeDate()));
            Log.e(TAG,"onReceivedSslError.NotAfterDate="+sdf.format(error.getCertificate().getValidNotAfterDate()));
            ((Activity)getContext()).runOnUiThread(() -> handler.cancel());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading : " + url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Clearing history when one of these pages is reached means the back list cannot
                // lead to pages visited before it.
                if (url.contains("login_form.jsp") || url.contains("main.jsp")) {
                    clearHistory();
                }
                return false;
            } else if (url.endsWith(".apk")) {
                // Only reached for non-http URLs ending in .apk; the default WebViewClient answer
                // is false, so the WebView tries to load it.
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("intent://")) {
                Log.i(TAG, "startsWithUrl(\"intent://\"):" + url);
                try {
                    //로컬앱구동: parsed as an intent URI, reachable only by apps that accept
                    // browsable links, as from a browser.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing any explicit component and selector parsed from the URI leaves the
                    // system to pick the target by action, data and category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlert("지원 되지 않는 기능입니다.");
                }

            }
            else if (url.startsWith("tel:")) {
                //전화걸기: a device with no dialer gets the same alert.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showAlert("지원 되지 않는 기능입니다.");
                }
            }

            // Every URL not handled above, for example a mailto: link, also ends here, so it is
            // silently dropped and never loaded.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i(TAG, "onReceivedError : " + failingUrl);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            Log.i(TAG, "onFormResubmission : " + view.getUrl());
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            Log.i(TAG, "onTooManyRedirects : " + view.getUrl());
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            Log.i(TAG, "onReceivedLoginRequest : " + view.getUrl());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.i(TAG, "onLoadResource : " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted : " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished : " + url);
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert : " + message + ", " + url);
            showAlert(message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            super.onJsConfirm(view, url, message, result);
            Log.i(TAG, "onJsConfirm : " + message + ", " + url);
            showConfirm(view, url, message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i(TAG, "onJsPrompt : " + url);
            // Leaves prompts to the default WebChromeClient behaviour.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.i(TAG, "onCreateWindow  isDialog=" + isDialog + ", isUserGesture=" + isUserGesture + ", Message=" + resultMsg.what);
            WebView newPopUpWebView = new CommonWebView(getContext());
            WebViewTransport transport = (WebViewTransport) resultMsg.obj;
            transport.setWebView(newPopUpWebView);
            resultMsg.sendToTarget();
            // Links opened in the popup window are handed to an external browser
            newPopUpWebView.setWebViewClient(new DefaultWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String packageName = browserIntentPackageName();
                        // With no browser found, no package is set and the system chooses which
                        // app opens the link.
                        if(!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The popup never loads pages itself; every URL goes out, and failures are
                    // only printed.
                    return true;
                }
            });
            return true;
        }
    }
}
