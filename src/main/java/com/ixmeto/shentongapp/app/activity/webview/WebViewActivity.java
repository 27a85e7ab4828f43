/*
 * Hosts an H5 course page in AgentWeb and links it to native code. initView reads the url and
 * course values from the Intent and ends by calling goUrl, which builds AgentWeb, applies WebView
 * settings, registers AndroidInterface as the JavaScript object "android" and wires the share
 * button. The first finished page load writes the token and course values into sessionStorage, and
 * onDestroy clears it. Share data arrives through AndroidInterface callbacks into fields that the
 * share button reads later. Lifecycle and key events are forwarded to AgentWeb.
 */
package com.ixmeto.shentongapp.app.activity.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager;
import com.ixmeto.shentongapp.app.base.BaseNoMvpActivity;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;

import org.jetbrains.annotations.Nullable;

public class WebViewActivity extends BaseNoMvpActivity {


    String url; //地址
    @BindView(R.id.webview_course)
    WebView webviewCourse;


    /**
     * Holds an instance built with new rather than launched by the system, so Android runs neither
     * initView nor the lifecycle methods on it.
     */
    public static class WebViewSingHolder {
        @SuppressLint("StaticFieldLeak")
        static WebViewActivity webViewActivity = new WebViewActivity();
    }

    public static WebViewActivity getInstance() {
        return WebViewSingHolder.webViewActivity;
    }

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.img_share)
    ImageView imgShare;

    AgentWeb agentWeb;
    WebView webView;

    public AndroidInterface androidInterface;

    private String imgUrl;//分享图片地址
    private String title;//标题
    private String content;//内容
    private String link;//分享链接

    private int shareType; //分享类型
    private int viewType; //分享操作的界面类型
    private int funType;  //分享操作的类型
    /**
     * yclass, courseNum and courseType come from the Intent and are only written to
     * sessionStorage. courseType stays null when the extra is anything but 1 or 2.
     */
    String yclass;
    int courseNum;

    String courseType;


    //设置AgentWeb
    public void goUrl(String url) {

        // Uses webviewCourse and imgShare, so it needs the views to be bound first; initView calls
        // it last. Loading starts at go(url), before the WebSettings below are applied.
        agentWeb = AgentWeb.with(this)
                .
                        setAgentWebParent(webviewCourse, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        imgShare.setVisibility(View.GONE); //分享按钮隐藏
        webView = agentWeb.getWebCreator().getWebView();
        webView.setVerticalScrollBarEnabled(false); //去掉滚动条

        // The bridge receives this activity as context, and AndroidInterface casts it to Activity
        // and to WebViewActivity.
        androidInterface = new AndroidInterface(agentWeb, this, imgShare);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 200 = 209,715,200 bytes, i.e. 200 MiB of app cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 200);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             * 不允许HTTPS页面加载HTTP混合内容
             */            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }





        //获取分享信息的回调
        androidInterface.setToShareCallback(new AndroidInterface.ToShareCallback() {
            @Override
            public void success(WebShareBean shareData) {
                // The share request must carry data, because its getters are called without a null
                // check.
                shareType = shareData.getType();
                ShareData data = shareData.getData();
                imgUrl = data.getImgUrl();
                title = data.getTitle();
                content = data.getDesc();
                link = data.getLink();
            }

            @Override
            public void error() {
            }

            @Override
            public void shareType(int interactionViewType, int interactionFuncType) {
                viewType = interactionViewType;
                funType = interactionFuncType;
            }
        });

        //h5的回调
        androidInterface.setToWebCallback(new AndroidInterface.ToWebCallback() {
            @Override
            public void RecordCallBack(String word) {


            }

            @Override
            public void ShareUrl(String word) {  //回调分享信息
                // Reached from AndroidInterface.callbackShare, which can run on the JavaScript
                // thread, so hiding the button is posted to the UI thread.
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgShare.setVisibility(View.GONE); //分享按钮隐藏
                    }
                });
            }
        });
        // The page reaches the bridge under this name, as
        // window.android.JavaScriptMessageCommon(json).
        agentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);

        //分享
        imgShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View view) {
                // Example: after a share message with view type 1 and function type 3, a tap
                // shares the stored fields and then sends
                // appToH5({"interactionData":{"data":"","success":1},"interactionFuncType":3,"interactionViewType":1})
                // before hiding the button.
                HomeSysConfig.INSTANCE.shareWx("100", title, content, imgUrl, shareType, link); //分享
                Gson gson = new Gson();
                //通知H5分享成功

                ToWebBean toWebBean = new ToWebBean();
                toWebBean.setInteractionViewType(viewType);
                toWebBean.setInteractionFuncType(funType);
                InterActionData data = new InterActionData("", 1);
                toWebBean.setInteractionData(data);
                String toWeb = gson.toJson(toWebBean);
                agentWeb.getJsAccessEntrace().quickCallJs("appToH5(" + toWeb + ")");

                imgShare.setVisibility(View.GONE); //分享按钮隐藏
            }

            @Override
            protected long timeSlot() {
                // 500 ms debounce window for this listener.
                return 500L;
            }
        });

    }

    /**
     * Set per activity instance, so sessionStorage is written after the first finished load only
     * and later navigation does not rewrite it.
     */
    boolean isFirst = true;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //首次加载完成时写入sessionStorage
            if (isFirst) {
                // Each value is placed between single quotes in a setItem script, and a null field
                // is concatenated as the text "null".
                view.evaluateJavascript("sessionStorage.setItem('payuserauth','" + Constant.getToken() + "');", null);
                view.evaluateJavascript("sessionStorage.setItem('yclass','" + yclass + "');", null);
                view.evaluateJavascript("sessionStorage.setItem('courseNum','" + courseNum + "');", null);



                view.evaluateJavascript("sessionStorage.setItem('courseType','" + courseType + "');",null);
                view.evaluateJavascript("sessionStorage.setItem('classNo','" + YearCourseManager.INSTANCE.getCName() + "');",null);
                view.evaluateJavascript("sessionStorage.setItem('lessonId','" + YearCourseManager.INSTANCE.getLessonId() + "');",null);
                view.evaluateJavascript("sessionStorage.setItem('lessonIndex','" + YearCourseManager.INSTANCE.getLessonIndex() + "');",null);
                view.evaluateJavascript("sessionStorage.setItem('payId','" + NewUserConfig.INSTANCE.getUserId() + "');",null);
                isFirst = false;
            }

            // The title bar follows the page title on every finished load, not just the first.
            String title = view.getTitle();
            tvTitle.setText(title);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {



            super.onProgressChanged(view, newProgress);


        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        showTitleBar(true, false, false);
        tvUserSkip.setVisibility(View.GONE);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View view) {
                ViewManager.getInstance().finishActivity(WebViewActivity.class);
            }

            @Override
            protected long timeSlot() {
                return 500L;
            }
        });
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        yclass = intent.getStringExtra("yclass");
        // courseNum defaults to 0. The courseType extra maps 1 to "NORMAL" and 2 to "REVIEW".
        courseNum = intent.getIntExtra("courseNum",0);

        int ctype = intent.getIntExtra("courseType",0);

        if(ctype ==1){
            courseType = "NORMAL";
        }else if(ctype==2){
            courseType = "REVIEW";
        }


        goUrl(url);

    }

    @Override
    public void onHandlerReceive(Message msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            // sessionStorage is cleared while the WebView still exists, before AgentWeb's
            // onDestroy tears it down; nulling agentWeb keeps this block from running twice.
            agentWeb.getWebCreator().getWebView().evaluateJavascript("sessionStorage.clear();", null);
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, for example to step back in web history; only keys it
        // leaves unhandled reach the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // onPause and onResume use agentWeb without a null check, relying on goUrl having run from
        // initView.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Steps back in web history when possible; otherwise removes the activity from ViewManager
        // and finishes it.
        if (!agentWeb.back()) {
            ViewManager.getInstance().finishActivity(this);
            this.finish();
        }
    }
}
