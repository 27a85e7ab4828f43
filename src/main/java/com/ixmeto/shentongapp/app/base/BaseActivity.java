/*
 * Base activity that screens extend for shared setup. onCreate registers it with ViewManager and,
 * when getLayoutId() is non-zero, inflates the layout, styles the status bar, binds views with
 * ButterKnife, creates the handler and attaches the presenter, then calls initView and initData in
 * that order. onDestroy undoes these: unbind, detach the presenter, clear handler messages and
 * tell ViewManager. Back presses route through isNav, the last visible BaseFragment and the
 * fragment back stack. Dialog helpers build each dialog on first use and keep it for reuse.
 */
package com.ixmeto.shentongapp.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.Screen;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.inter.IActivity;
import com.ixmeto.shentongapp.app.utils.ActivityHook;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtils;
import com.ixmeto.shentongapp.app.utils.ToolbarConfig;
import com.ixmeto.shentongapp.app.widget.dialog.MyConfirmDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyLoadingDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyShareDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 *
 * 基类activity
 */
public abstract  class BaseActivity<T extends BasePresenterImpl<V>, V extends BaseView> extends AppCompatActivity implements IActivity, BaseView {
   /**
    * Created only when a layout is set in onCreate, so it stays null for layout-less subclasses;
    * onDestroy clears its pending messages.
    */
   public Handler mHandler;
    /**
     * Built by createPresenter in onCreate and detached in onDestroy; null when the subclass
     * returns none or the layout id is 0.
     */
    protected T mPresenter;
    public String TAG = getClass().getSimpleName();
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always only shows the toast.
     */
    private long mExitTime = 0;
    /**
     * Maps view id to view for findView; it is created in onCreate, so findView must not be called
     * before that.
     */
    private SparseArray<View> mViews;
    private Unbinder mUnBinder;
    
    /**
     * dialog
     */
    private MyShareDialog myShareDialog;
    /**
     * Shared by every showConfirmDialog and showColorConfirmDialog call, so each call reconfigures
     * the same instance.
     */
    private MyConfirmDialog mConfirmDialog;
    /**
     * Rebuilt after each hideLoadingDialog, because hiding sets it to null.
     */
    private MyLoadingDialog mLoadingDialog;

    /**
     * 判断是否是嵌套页面
     *
     * @return
     */
    protected abstract boolean isNav();
    /**
     * Copied from isNav() in onCreate only when a layout is set; otherwise it stays false and
     * onBackPressed takes the non-nested path.
     */
    public boolean isNav;
    /**
     * 返回Toolbar配置
     *
     * @return 返回null代表不使用Toolbar
     * @description
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }
    /**
     * 创建 presenter
     */
    protected abstract T createPresenter();


    @Override
    public void onToolBarClick(boolean isLeft) {
        // Only a left click is handled, by calling ViewManager.finishActivity() with no argument;
        // right clicks do nothing unless a subclass overrides.
        if (isLeft) ViewManager.getInstance().finishActivity();
    }

    //获取上下文
    @Override
    public Context getContext() {
        // Returns the application context, not this activity, so the dialog helpers below pass
        // this instead.
        return getApplicationContext();
    }

    //通过mViews缓存已查找的view
    @Override
    public <W extends View> W findView(int viewId) {
        // A miss, or a cached null, falls through to findViewById and stores the result, so an id
        // absent from the layout is looked up again on every call. The cast to W is unchecked, so
        // a wrong type fails where the caller uses the result.
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (W) view;
    }

    @Override
    public boolean userHandler() {
        return false;
    }

    /**
     * 接收Handler消息
     *
     * @param msg
     */
    @Override
    public void onHandlerReceive(Message msg) {
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation,
        // so on that API level only the orientation is reset through reflection; it must run
        // before super.onCreate, where that check happens.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // Created before the layout check so findView also works for subclasses whose layout id is
        // 0.
        mViews = new SparseArray<>();
        //管理activity
        ViewManager.getInstance().addActivity(this);
        //获取xml中的layoutid
        if (getLayoutId() != 0) {
            // Everything up to initData depends on the inflated layout, so a subclass returning 0
            // gets no binding, handler or presenter.
            setContentView(getLayoutId());
            
           //初始化状态栏
            immersionInit();
            
            //是内部control 还是外部层级表示
            isNav = isNav();
            // ButterKnife binding needs the content view, so it must follow setContentView.
            mUnBinder = ButterKnife.bind(this);
            mHandler = new BaseHandler(this);
            //注册presenter
            mPresenter = createPresenter();
            if (mPresenter != null) {
                // Attached before initView and initData so both can already call the presenter.
                mPresenter.attachView((V) this);
            }
            //初始化view和data
            initView();
            initData();
        }
    }


    /**
     * 设置activity标题
     *
     */
    public void initTitle(final Context context, String title) {
        // The title bar is found through R.id.include; a layout without it leaves the title
        // untouched.
        View titleBar = findView(R.id.include);
        if (titleBar == null) return;
        ImageView mBack = titleBar.findViewById(R.id.back_img);
        if (mBack != null) mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity only on click, so a non-activity context throws
                // ClassCastException at that point.
                ViewManager.getInstance().finishActivity((Activity) context);
            }
        });
        TextView mTitle = titleBar.findViewById(R.id.title_tv);
        // An empty or null title keeps whatever text the layout already shows.
        if (mTitle != null && !StringUtils.isEmpty(title)) mTitle.setText(title);
    }


    /**
     * 初始化状态栏
     */
    private  void immersionInit() {
        // Default style: content laid out inside the system windows with dark status-bar text;
        // re-applied on resume for EMUI 3.x and after each configuration change.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)  //设置状态栏字体颜色 true黑 false白
                .init();
    }

    /**
     * 初始化状态栏
     */
    protected void initImmersionBar() {
        // Full-screen alternative that hides the system bars and lets content draw under them;
        // subclasses call it themselves, after onCreate has applied the default style.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init();
    }
    
    
    /**
     * 简单显示一个titleBar
     */
    public void showTitleBar(boolean back, boolean menu, boolean add) {
        View titleBar = findView(R.id.include);
        if (titleBar == null) return;
        ImageView mBack = titleBar.findViewById(R.id.back_img);
        ImageView mMenu = titleBar.findViewById(R.id.menu);
        TextView mUserSkip = titleBar.findViewById(R.id.tv_user_skip);
        // Each flag maps to VISIBLE or GONE, so false also removes the view from layout; views
        // missing from the title bar are skipped.
        if (mBack != null) mBack.setVisibility(back ? View.VISIBLE : View.GONE);
        if (mMenu != null) mMenu.setVisibility(menu ? View.VISIBLE : View.GONE);
        if (mUserSkip != null) mUserSkip.setVisibility(add ? View.VISIBLE : View.GONE);
    }

    //带有更多显示的
    public void showTitleBar(boolean back, boolean menu, boolean add,boolean add2) {
        View titleBar = findView(R.id.include);
        if (titleBar == null) return;
        // Reuses the three-flag overload for back, menu and skip, then sets the extra more button.
        showTitleBar(back, menu, add);
        ImageView mMore = titleBar.findViewById(R.id.more);
        if (mMore != null) mMore.setVisibility(add2 ? View.VISIBLE : View.GONE);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (OSUtils.isEMUI3_x()) {
            immersionInit();// 适配华为EMUI3.x
        }
        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null && floatWindow.isShowing()) {
            // If a floating window is showing, its vertical position is recomputed from
            // Screen.height with a fixed ratio on every resume.
            floatWindow.updateY(Screen.height, 0.86806595F);
        }
        MobclickAgent.onResume(this);
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        IFloatWindow floatWindow = FloatWindow.get();
        // Hidden only if BaseApplication.isForeground is already false at pause time; when
        // switching between this app's activities the outgoing one is still counted as started, so
        // the window stays.
        if (!BaseApplication.isForeground && floatWindow != null && floatWindow.isShowing()) {
            floatWindow.hide();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //把view销毁
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        //P层和m层销毁[释放资源]
        if (mPresenter != null) mPresenter.detachView();
        //hander释放资源
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        ViewManager.getInstance().finishActivity(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to onBackPressed; any other key returns false without
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Nested pages use the default back behaviour. Other pages first give the visible
        // BaseFragment a chance to consume the press. With an empty fragment back stack, the last
        // activity goes through the double-press exit and any other activity just finishes.
        // Otherwise the fragment's nav controller pops one entry, or the fragment manager does
        // while no BaseFragment has reported itself visible.
        if (isNav) {
            super.onBackPressed();
        } else {
            if (mFragment != null && mFragment.onBackPressed()) return;
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (ViewManager.getInstance().isLastActivity(this))
                    doExit();
                else
                    ViewManager.getInstance().finishActivity(this);
            } else if (mFragment != null) {
                NavHostFragment.findNavController(mFragment).popBackStack();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void doExit() {
        // Two presses within 2000 ms exit. Example: at t=10000 the gap from 0 exceeds 2000, so the
        // toast shows and mExitTime becomes 10000; a press at t=11500 has a gap of 1500 and calls
        // exitApp. A gap of exactly 2000 still exits.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showToast(getString(R.string.exit_text));
            mExitTime = System.currentTimeMillis();
        } else {
            ViewManager.getInstance().exitApp(this);
        }
    }

    /**
     * Last BaseFragment reported through onFragmentVisible; other fragment types leave it
     * unchanged, and nothing here clears it.
     */
    protected BaseFragment mFragment;

    @Override
    public void onFragmentVisible(Fragment fragment) {
        if (fragment instanceof BaseFragment)
            mFragment = (BaseFragment) fragment;
    }

    //---------------------------------------修复屏幕问题开始---------------------------------------------//


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the status-bar setup so it follows the new configuration.
        immersionInit();
    }

    /**
     * Sets the private mActivityInfo orientation to unspecified; a reflection failure is printed
     * and returns false, and the caller ignores the result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否存在并使用了毛玻璃
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and calls
            // ActivityInfo.isTranslucentOrFloating on this theme's attributes; any reflection
            // failure is printed and yields false, which skips the orientation reset.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    protected void showToast(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
        }
    }

    /**
     * 显示等待dialog
     *
     * @param msg
     * @description
     */
    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.showDialog();
    }

    /**
     * 隐藏dialog
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        // Cleared even if never shown, so the next showLoadingDialog builds a fresh dialog.
        mLoadingDialog = null;
    }

  
    /**
     * <p>显示彩色确认对话框</p>
     *
     * @param title           标题
     * @param message         信息
     * @param cancelBtnText   取消按钮上显示的文字
     * @param cancelBtnColor  取消按钮上文字的颜色
     * @param cancelListener  取消监听
     * @param confirmBtnText  确认按钮上显示的文字
     * @param confirmBtnColor 确认按钮上文字的颜色
     * @param confirmListener 确认监听
     */
    protected void showColorConfirmDialog(@NonNull String title, @Nullable String message,
                                          @Nullable String cancelBtnText, @ColorInt int cancelBtnColor, @Nullable View.OnClickListener cancelListener,
                                          @Nullable String confirmBtnText, @ColorInt int confirmBtnColor, @Nullable View.OnClickListener confirmListener) {
        // Created on first use with this activity as its context, then reused by later calls.
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog.setTitle(title)
                .setMessage(message)
                .setColorCancelButton(cancelBtnText, cancelBtnColor, cancelListener)
                .setColorConfirmButton(confirmBtnText, confirmBtnColor, confirmListener)
                .showDialog();
    }

    /**
     * <p>显示确认对话框</p>
     *
     * @param title           标题
     * @param message         信息
     * @param cancelBtnText   取消按钮上显示的文字
     * @param cancelListener  取消监听
     * @param confirmBtnText  确认按钮上显示的文字
     * @param confirmListener 确认监听
     */
    protected void showConfirmDialog(@NonNull String title, @Nullable String message,
                                     @Nullable String cancelBtnText, @Nullable View.OnClickListener cancelListener,
                                     @Nullable String confirmBtnText, @Nullable View.OnClickListener confirmListener) {
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog.setTitle(title)
                .setMessage(message)
                .setCancelButton(cancelBtnText, cancelListener)
                .setConfirmButton(confirmBtnText, confirmListener)
                .showDialog();
    }

    protected void showShareDialog() {
        // Like the loading dialog, the share dialog is dropped when hidden and rebuilt on the next
        // show.
        if (myShareDialog == null) myShareDialog = new MyShareDialog(this);
        myShareDialog.showDialog();
    }

        protected void hideShareDialog() {
            if (myShareDialog != null) {
                myShareDialog.hideDialog();
            }
            myShareDialog = null;
        }
    
    
    /**
     * <p>显示确认对话框</p>
     *
     * @param title           标题
     * @param message         信息
     * @param centerImage     中央的图片id
     * @param cancelBtnText   取消按钮上显示的文字
     * @param cancelListener  取消监听
     * @param confirmBtnText  确认按钮上显示的文字
     * @param confirmListener 确认监听
     */
    protected void showConfirmDialog(@NonNull String title, @Nullable String message, @DrawableRes int centerImage,
                                     @Nullable String cancelBtnText, @Nullable View.OnClickListener cancelListener,
                                     @Nullable String confirmBtnText, @Nullable View.OnClickListener confirmListener) {
        // Same as the six-argument overload, plus a centre image given as a drawable resource id.
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog.setTitle(title)
                .setMessage(message)
                .setCenterImage(centerImage)
                .setCancelButton(cancelBtnText, cancelListener)
                .setConfirmButton(confirmBtnText, confirmListener)
                .showDialog();
    }
}
