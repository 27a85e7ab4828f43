/*
 * Landscape variant of WebViewActivity that only swaps in its own layout and hides the close
 * button; all page loading and JS handling comes from the parent.
 */
package com.ixmeto.shentongapp.app.activity.webview;

import android.view.View;

import com.ixmeto.shentongapp.R;

/**
 * 横屏游戏页（年课游戏）：与 WebViewActivity 相同的 AgentWeb 页面与 JS 交互（"url"），横屏由清单指定。
 * The views keep WebViewActivity's ids, so its ButterKnife binding serves this layout too.
 */
public class HorizontalWebView extends WebViewActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_horizontal_web_view;
    }

    @Override
    public void initView() {
        // The parent's setup runs first, on this layout, and only then is the close button hidden.
        super.initView();
        // WebViewActivity's close button finishes WebViewActivity.class; back (img_back) closes this page.
        imgClose.setVisibility(View.GONE);
    }
}
