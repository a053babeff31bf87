/*
 * Shows a URL from the "url" extra in a full-screen WebView built in code, under a transparent or
 * translucent status bar. The settings enable JavaScript and DOM storage, stop file URLs from
 * reaching other origins and block mixed content, while the clients mostly keep the default
 * behaviour and log page events. Pages can call three methods on a JavaScript object named "emu":
 * open an http or https link outside the app, close this screen, or read a number derived from
 * DisplayInfo. Back first walks the page history, and onDestroy clears cookies and destroys the
 * WebView.
 */
package com.valranex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.Logger;
import com.valranex.app.util.StatusBarUtil;

/**
 * WEBview页面
 */
public class WebViewActivity extends Activity {
    WebSettings webSettings;
    WebView webView;

    /**
     * The only input is the "url" extra, which onCreate loads as given.
     */
    public static void start(Context context,String url) {
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history before it leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //----------------设置状态栏----------------------
        StatusBarUtil.getInstance();

        // Status bar flags are applied before super.onCreate and before any content view:
        // transparent from Lollipop, the translucent flag on KitKat, and nothing on earlier
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明
            StatusBarUtil.setTransparentStatusBar(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //状态栏透明内容在状态栏下面
            StatusBarUtil.setTranslucentFlag(this, true);
        }
        StatusBarUtil.release();
        //----------------设置状态栏-----------------------
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Keeps the renderer at bound priority; true lets that priority be waived while the
            // app is not visible.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        webSettings = webView.getSettings();
        //允许页面内容访问的权限
        webSettings.setAllowContentAccess(true);
        // Content and file URLs are allowed, but from Jelly Bean, pages loaded from file URLs
        // cannot read other files or other origins.
        webSettings.setAllowFileAccess(true);
        //设置是否允许在file中访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //设置是否在file定域下读取其他定域内容
            webSettings.setAllowFileAccessFromFileURLs(false);
            //是否允许通过file定域执行来自其他定域的
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        //debug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load any HTTP subresource.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setAppCacheEnabled(false);
        //是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否从网络下载图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default false leaves every link loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on a certificate error; this override only
                // adds a log line.
                super.onReceivedSslError(view, handler, error);
                // getClass here is the anonymous client class, so log entries carry that class
                // rather than the activity.
                Logger.logPair(getClass(), "onReceivedSslError---:");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Logger.logPair(getClass(), "onLoadResource---url:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.logPair(getClass(), "onPageFinished:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.logPair(getClass(), "onPageStarted:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.logPair(getClass(), "onReceivedError---errorCode:" + errorCode + ", " +
                        "description:" + description + ", failingUrl:" + failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType,
                                          SafeBrowsingResponse callback) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // Goes back to a safe page, and true also sends a report; below 8.1 the
                    // callback is not used.
                    callback.backToSafety(true);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                    String defaultValue, JsPromptResult result) {
                Logger.logPair(getClass(),"message:" + message);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Logger.logPair(getClass(),"message:" + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.logPair(getClass(),"consoleMessage:" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                Logger.logPair(getClass(),"onShowCustomView");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Pages reach the methods below through the global object named "emu".
        webView.addJavascriptInterface(new Object() {
            // Called from page script. Only http and https links open, in another app through
            // ACTION_VIEW with the new-task flag; any other scheme, or none, returns without
            // action.
            @JavascriptInterface
            public final void startArticle(String articleUrl) {
                Uri article = Uri.parse(articleUrl);
                if (!"http".equalsIgnoreCase(article.getScheme()) && !"https".equalsIgnoreCase(article.getScheme())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(article);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @JavascriptInterface
            public final void back() {
                finish();
            }

            // Returns the integer quotient of densityDpi over density from DisplayInfo; for
            // example, 480 and 3.0 give 160.
            @JavascriptInterface
            public final int getActionBarHeight() {
                return (int)(DisplayInfo.instance.densityDpi / DisplayInfo.instance.density);
            }
        }, "emu");
        String url = getIntent().getStringExtra("url");
        // Loaded after all settings, clients and the interface are in place, so the first page
        // already sees them.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除Cookie即可。
        CookieSyncManager.createInstance(this);
        // Older platforms need CookieSyncManager created before CookieManager is used;
        // removeAllCookie clears the cookies of every page this app's WebViews have loaded, not
        // only this one.
        CookieManager.getInstance().removeAllCookie();
        if (webView != null) {
            // The view is emptied and stopped before destroy, and the field is then nulled so
            // later code cannot reach the destroyed WebView.
            webView.loadUrl("");
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
