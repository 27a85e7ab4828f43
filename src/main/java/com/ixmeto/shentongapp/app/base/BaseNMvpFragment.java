/*
 * Base for fragments without a presenter, built on ImmersionFragment. onCreateView inflates the
 * layout from getLayoutId(), and a value of 0 gives no view. It then binds ButterKnife, calls
 * initView and then initData through lazyLoad, so data loads once for each view created.
 * initImmersionBar hides the system bars for a full-screen layout. findView caches lookups against
 * the current root view, and a BaseHandler passes messages to onHandlerReceive until the fragment
 * is destroyed or detached. Page start and end are reported to analytics on resume and pause.
 */
package com.ixmeto.shentongapp.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.inter.IFragment;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.ToolbarConfig;
import com.ixmeto.shentongapp.app.widget.dialog.MyConfirmDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyLoadingDialog;

/**
 * 功能描述：不带mvp的基础fragment
 */
@Keep
public abstract class BaseNMvpFragment
        extends ImmersionFragment implements IFragment {

    /**
     * Created in onCreate with this fragment as its weak target; pending messages are cleared in
     * onDestroy and onDetach.
     */
    public Handler mHandler;
    public Activity mActivity;
    protected Context mContext;
    private MyConfirmDialog mConfirmDialog;

    private MyLoadingDialog mLoadingDialog;
    private Unbinder mUnBinder;
    /**
     * Lookup cache keyed by view id; it is created in onCreate and cleared for each new root view.
     */
    private SparseArray<View> mViews;
    private View mRootView;
    //界面是否可见
    private boolean isVisible = false;

    private boolean isInitView = false;
    private boolean isFirstLoad = true;

    public String TAG = getClass().getSimpleName();

    /**
     * Private, and called only from onCreateView after isInitView is set, so there it always runs
     * initData and returns.
     */
    private void lazyLoad() {
        if (isInitView) {
            initData();
            return;
        }

        isFirstLoad = false;
    }


    /**
     * Returns the cached view, or looks the id up in the current root view and caches it. It
     * returns null before onCreateView, and a missing id is searched again on the next call
     * because the cached null counts as a miss. The cast is unchecked.
     */
    @Override
    public <Vi extends View> Vi findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            if (mRootView != null) {
                view = mRootView.findViewById(viewId);
                mViews.put(viewId, view);
            }
        }
        return (Vi) view;
    }

    @Override
    public Activity getHoldingActivity() {
        return mActivity;
    }

    /**
     * Clears the field after hiding, so the next showLoadingDialog creates a new dialog.
     */
    protected void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        mLoadingDialog = null;
    }

    /**
     * Hides both the status bar and the navigation bar and lets content run full screen beneath
     * them instead of fitting system windows.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .fullScreen(true)
                .init();
    }

    /**
     * Works only when the layout has a view with id include. Its back button navigates up through
     * the controller found from the clicked view, and an empty title keeps the current text.
     */
    public void initTitle(Context mContext, String title) {
        View viewById = findView(R.id.include);
        if (viewById == null) return;
        ImageView backButton = viewById.findViewById(R.id.iv_back);
        if (backButton != null) backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigateUp();
            }
        });
        TextView tv_title = viewById.findViewById(R.id.tv_title);
        if (tv_title != null && !StringUtils.isEmpty(title))
            tv_title.setText(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once; getHoldingActivity returns this value.
        mActivity = getActivity();
        mHandler = new BaseHandler(this);
        mViews = new SparseArray<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getLayoutId() == 0) {
            return null;
        }

        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Views cached from an earlier view of this fragment are dropped.
        mViews.clear();
        // Bound before initView so ButterKnife fields can be used there; isInitView is set next so
        // that lazyLoad loads data.
        mUnBinder = ButterKnife.bind(this, mRootView);
        initView();
        isInitView = true;
        lazyLoad();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY means nothing was bound, so it is not unbound.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mUnBinder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, keyed by the runtime class name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        OSUtils.isEMUI3_x();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records visibility; unlike BaseFragment, a visible hint does not trigger loading
        // here.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    protected void showConfirmDialog(@NonNull String confirmTitle,
                                     @Nullable String confirmContent,
                                     @Nullable String cancelTxt,
                                     @Nullable View.OnClickListener cancelListener,
                                     @Nullable String confirmTxt,
                                     @Nullable View.OnClickListener confirmListener) {
        // A single dialog is reused, and every call resets its title, message and both buttons.
        if (mConfirmDialog == null) {
            mConfirmDialog = new MyConfirmDialog(mContext);
        }

        mConfirmDialog.setTitle(confirmTitle)
                .setMessage(confirmContent)
                .setCancelButton(cancelTxt, cancelListener)
                .setConfirmButton(confirmTxt, confirmListener)
                .showDialog();
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(mContext);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.showDialog();
    }

    /**
     * Each flag shows its title bar view or sets it to GONE; views missing from the include bar
     * are skipped.
     */
    public void showTitleBar(boolean showBack, boolean showClose, boolean showSkip) {

        View viewById = findView(R.id.include);
        if (viewById == null) return;
        ImageView backButton = viewById.findViewById(R.id.iv_back);
        ImageView closeButton = viewById.findViewById(R.id.iv_close);
        TextView skipView = viewById.findViewById(R.id.tv_user_skip);
        if (backButton != null) {
            backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(showSkip ? View.VISIBLE : View.GONE);
        }

    }

    protected void showToast(String msg) {
        // Null or empty text is not shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }


    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onHandlerReceive(Message msg) {

    }

    @Override
    public boolean onToolBarClick(boolean isOnRightClick) {
        return false;
    }

    @Override
    public boolean userHandler() {
        return false;
    }
}
