// Stand-in for AgentWeb (com.just.agentweb): a real android.webkit.WebView added to the given parent; no progress indicator is drawn.
package com.just.agentweb;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AgentWeb {
    private final WebView webView;

    private AgentWeb(AgentBuilder builder) {
        // JavaScript stays off until addJavaObject runs, while the library's default settings turn
        // it on for every page.
        webView = new WebView(builder.activity);
        // A WebViewClient is always set so that links load in this WebView, not in a browser.
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        if (builder.webChromeClient != null) webView.setWebChromeClient(builder.webChromeClient);
        builder.parent.addView(webView, builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.getSettings().setJavaScriptEnabled(true);
                // Objects are added without checking for @JavascriptInterface methods; the library
                // throws when an object has none.
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace() {
            @Override
            public void quickCallJs(String method) {
                final String js = method.contains("(") ? method : method + "()";
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) webView.evaluateJavascript(js, null);
                        else webView.loadUrl("javascript:" + js);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                else new Handler(Looper.getMainLooper()).post(call);
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        };
    }

    /** The back key goes back in the page history when there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) throw new NullPointerException("ViewGroup is null, please check your parameters");
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
