/*
 * Base for fragments that work with a presenter of type T. onCreateView inflates the layout from
 * getLayoutId(), and a value of 0 gives no view. It then creates the presenter, attaches this
 * fragment to it, binds ButterKnife, calls initView and finally initData through lazyLoad. onPause
 * detaches the presenter and onResume attaches it again. findView caches lookups against the
 * current root view, and a BaseHandler passes messages to onHandlerReceive until the fragment is
 * destroyed or detached. The ImmersionBar status bar setup is applied again on view creation, on
 * configuration change, when the fragment is shown again, and on resume when OSUtils.isEMUI3_x()
 * is true.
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
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.inter.IFragment;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.ToolbarConfig;
import com.ixmeto.shentongapp.app.widget.dialog.MyConfirmDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyLoadingDialog;

@Keep
public abstract class BaseFragment<T extends BasePresenter, V extends BaseView>
        extends Fragment implements IFragment {

    public Activity mActivity;

    private MyConfirmDialog mConfirmDialog;
    protected Context mContext;

    protected Handler mHandler;
    private MyLoadingDialog mLoadingDialog;
    protected T mPresenter;
    private View mRootView;
    private Unbinder mUnBinder;
    /**
     * Lookup cache keyed by view id; it is created in onCreate and cleared each time a new root
     * view is inflated.
     */
    private SparseArray<View> mViews;
    //界面是否可见
    private boolean isVisible = false;
    /**
     * Set true only at the end of view setup in onCreateView; until then lazyLoad does nothing, so
     * a visible hint that arrives before the view exists does not load data.
     */
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    public String TAG = getClass().getSimpleName();


    /**
     * Gives a light status bar with dark icons and keeps content clear of the system bars.
     */
    private void imersionInit() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Runs initData once the view is set up: first from onCreateView, then again on each
     * setUserVisibleHint(true) that comes later, so initData can run more than once for the same
     * view.
     */
    private void lazyLoad() {
        if (!isInitView) {
            return;
        }

        imersionInit();
        initData();
        isFirstLoad = false;
    }

    /**
     * Returns the cached view, or looks the id up in the current root view and caches the result.
     * It returns null before onCreateView and needs onCreate to have run first, since mViews is
     * created there. A missing id stores null, which counts as a miss, so the next call searches
     * again. The cast is unchecked, so a wrong Vi fails at the caller.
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
     * Drops the dialog after hiding it, so the next showLoadingDialog builds a new one.
     */
    protected void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        mLoadingDialog = null;
    }

    /**
     * Expects the layout to hold a view with id include that contains the title bar, and does
     * nothing without it. The back button navigates up through the controller found from the
     * clicked view. An empty title leaves the current text.
     */
    public void initTitle(Context mContext, String title) {
        View viewById = findView(R.id.include);
        if (viewById == null) return;
        ImageView backButton = viewById.findViewById(R.id.iv_back);
        if (backButton != null)
            backButton.setOnClickListener(new View.OnClickListener() {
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
        imersionInit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; getHoldingActivity returns it and onResume checks it for
        // BaseActivity.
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
        // The presenter must exist before attachView. Casting this to BaseView requires the
        // subclass to implement BaseView whenever createPresenter returns non-null.
        mPresenter = createPresenter();
        imersionInit();
        if (mPresenter != null) {
            mPresenter.attachView((BaseView) this);
        }
        // Bound before initView so ButterKnife fields are ready to use there.
        mUnBinder = ButterKnife.bind(this, mRootView);
        initView();
        // Set before lazyLoad, which otherwise returns without loading.
        isInitView = true;
        lazyLoad();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is the ButterKnife value for "nothing bound", so it is skipped.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }

        if (mHandler != null) {
            // Drops pending messages and callbacks so none are delivered after destruction.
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
        // Applies the status bar styling again when the fragment is shown.
        if (!isHidden()) {
            imersionInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (mPresenter != null) {
            // Between onPause and the next onResume the presenter has no view attached.
            mPresenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (OSUtils.isEMUI3_x()) {
            imersionInit();
        }
        if (mPresenter != null) {
            mPresenter.attachView((BaseView) this);
        }
        // isVisible holds the last value passed to setUserVisibleHint; the BaseActivity is told
        // this fragment is visible only when it is true.
        if (isVisible) {
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).onFragmentVisible(this);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // Loads data if the view already exists; otherwise onCreateView loads it later.
            lazyLoad();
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
        // One dialog is reused, and each call overwrites its title, message and both buttons.
        if (mConfirmDialog == null) {
            mConfirmDialog = new MyConfirmDialog(mContext);
        }

        mConfirmDialog.setTitle(confirmTitle)
                .setMessage(confirmContent)
                .setCancelButton(cancelTxt, cancelListener)
                .setConfirmButton(confirmTxt, confirmListener)
                .showDialog();
    }

    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(mContext);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.showDialog();
    }

    /**
     * Each flag sets its view to VISIBLE or GONE; views missing from the include bar are skipped.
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
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 构建一个presenter
     */
    protected abstract T createPresenter();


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
