/*
 * Base activity that sets up each screen in a fixed order in onCreate. On Android 8.0 it clears
 * the locked orientation of translucent or floating windows through reflection. It then inflates
 * the subclass layout, registers with ViewManager, applies the status bar style, binds views with
 * ButterKnife and creates the handler, and only then calls initView and initData. Back presses go
 * first to the current fragment, then to the fragment back stack, then to ViewManager, which
 * closes this activity or, on the last one, exits after a second press within two seconds.
 * onDestroy undoes the binding, handler callbacks and registration.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.base.inter.IView;
import com.ixmeto.shentongapp.app.utils.ActivityHook;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtils;
import com.ixmeto.shentongapp.app.widget.dialog.MyConfirmDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyLoadingDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description activity 基类
 *
 */
public abstract class BaseNoMvpActivity extends AppCompatActivity implements IView {

    /**
     * ButterKnife binding made in onCreate; onDestroy releases it unless it is the library's
     * Unbinder.EMPTY.
     */
    private Unbinder mUnBinder;

    public String TAG = getClass().getSimpleName();
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is zero until
     * then, so the first press on the last activity always shows the toast.
     */
    private long mExitTime = 0;

    /**
     * Created on first use and shared by all three confirm dialog helpers below.
     */
    private MyConfirmDialog mConfirmDialog;

    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so each show
     * after a hide builds a new dialog.
     */
    private MyLoadingDialog mLoadingDialog;

    /**
     * Cache of views by id for findView. It is created in onCreate before setContentView, so
     * findView must not be called before onCreate.
     */
    private SparseArray<View> mViews;

    /**
     * Created in onCreate as a BaseHandler over this activity; onDestroy removes its pending
     * callbacks and messages.
     */
    protected Handler mHandler;
    //fragment基类
    protected BaseFragment mFragment;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 上透明或浮动窗口的 Activity 不能固定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // This must run before super.onCreate, because that call is where Android 8.0 rejects
            // a fixed orientation for such windows. It only runs on API 26 and only when the theme
            // is translucent or floating.
            fixOrientation();

        }
        // Runs for every activity on every version, also before super.onCreate.
        ActivityHook.hookOrientation(this);
        isTranslucentOrFloating();

        super.onCreate(savedInstanceState);

        if (this instanceof VideoActivity) {
            // VideoActivity subclasses get the full screen theme. It is set after super.onCreate
            // but before setContentView inflates the layout.
            setTheme(R.style.FullScreen);
        }
        mViews = new SparseArray<>();
        // getLayoutId comes from the subclass, and the views must exist before ButterKnife.bind
        // below can find them.
        setContentView(getLayoutId());
        ViewManager.getInstance().addActivity(this);

        // Status bar setup runs after the content view exists; onConfigurationChanged runs it
        // again.
        immersionInit();
        mUnBinder = ButterKnife.bind(this);
        this.mHandler = new BaseHandler(this);
        // initView runs before initData, and both run after binding and handler creation, so
        // subclasses may use bound views and mHandler in either.
        initView();
        initData();

    }

    /**
     * Hides both system bars and lays content under them. A subclass that calls it after onCreate
     * replaces the style set by immersionInit.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false).fullScreen(true).init();
    }

    /**
     * Reads the private mActivityInfo field of Activity and sets its screenOrientation to
     * unspecified. If reflection fails, for example because the field is absent, it prints the
     * stack trace and returns false.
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
     * Asks the hidden ActivityInfo.isTranslucentOrFloating method whether this activity's theme
     * marks the window translucent or floating. The attributes come from the internal Window
     * styleable array, and any reflection failure yields false.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed, so the superclass never receives
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Example: if the current fragment's onBackPressed returns true, nothing else happens.
        // Otherwise a non-empty back stack pops one entry, and an empty one closes this activity
        // through ViewManager, or starts the exit sequence if it is the last activity.
        if (mFragment == null || !mFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (ViewManager.getInstance().isLastActivity(this)) {
                    doExit();
                } else {
                    ViewManager.getInstance().finishActivity();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void doExit() {
        // 两秒内再次按返回键才退出应用
        long secondTime = System.currentTimeMillis();
        // Example: a first press at time t shows the toast and stores t. A press at t+1500 exits
        // the app, while one at t+2500 shows the toast again and restarts the two second window.
        if (secondTime - mExitTime > 2000) {
            showToast(getString(R.string.exit_text));
            mExitTime = secondTime;
        } else {
            ViewManager.getInstance().exitApp(this);
        }
    }


    @Override
    public abstract int getLayoutId();

    /**
     * Looks the id up in mViews first and calls findViewById only on a miss. A null result is
     * stored too, so a missing view is searched for again on each call. The cast is unchecked, so
     * a wrong target type fails at the caller.
     */
    @Override
    public <Vi extends View> Vi findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (Vi) view;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean userHandler() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is released only when it is a real one, then cleared so it cannot be unbound
        // twice.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        if (this.mHandler != null) {
            // Clearing every queued callback and message stops pending work from reaching this
            // activity after it is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removes this activity from ViewManager's list, pairing with addActivity in onCreate.
        ViewManager.getInstance().finishActivity(this);
    }

    /**
     * Two button confirm dialog with explicit text colours for the cancel and confirm buttons.
     */
    protected void showColorConfirmDialog(@NonNull String title, @Nullable String msg, @Nullable String cancelText,
                                          @ColorInt int cancelTextColor, @Nullable View.OnClickListener onCancelClick, @Nullable String confirmText,
                                          @ColorInt int confirmTextColor, @Nullable View.OnClickListener onConfirmClick) {
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog
                .setTitle(title)
                .setMessage(msg)
                .setColorCancelButton(cancelText, cancelTextColor, onCancelClick)
                .setColorConfirmButton(confirmText, confirmTextColor, onConfirmClick)
                .showDialog();
    }





    protected void showConfirmDialog(@NonNull String title, @Nullable String msg, @Nullable String cancelText, @Nullable View.OnClickListener onCancelClick, @Nullable String confirmText, @Nullable View.OnClickListener onConfirmClick) {
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog
                .setTitle(title)
                .setMessage(msg)
                .setCancelButton(cancelText, onCancelClick)
                .setConfirmButton(confirmText, onConfirmClick)
                .showDialog();
    }

    /**
     * Variant that also sets a centre image from a drawable resource.
     */
    protected void showConfirmDialog(@NonNull String title, @Nullable String msg, @DrawableRes int imageId, @Nullable String cancelText, @Nullable View.OnClickListener onCancelClick, @Nullable String confirmText, @Nullable View.OnClickListener onConfirmClick) {
        if (mConfirmDialog == null) mConfirmDialog = new MyConfirmDialog(this);
        mConfirmDialog
                .setTitle(title)
                .setMessage(msg)
                .setCenterImage(imageId)
                .setCancelButton(cancelText, onCancelClick)
                .setConfirmButton(confirmText, onConfirmClick)
                .showDialog();
    }

    protected void showLoadingDialog(String message) {
        if (mLoadingDialog == null) mLoadingDialog = new MyLoadingDialog(this);
        // The message is set on every call, so a reused dialog shows the latest text.
        mLoadingDialog.setMessage(message);
        mLoadingDialog.showDialog();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        // The field is cleared even when no dialog existed, and the next showLoadingDialog creates
        // a new dialog.
        mLoadingDialog = null;
    }

    public void showToast(String msg) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToastSafe(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause to MobclickAgent analytics; onResume below reports the matching
        // resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }



    /**
     * Sets up the included title bar with id include. Its back image closes the given context
     * through ViewManager, so that context must be an Activity or the click throws
     * ClassCastException. The title is set only when it is non-empty, and nothing happens if the
     * layout has no include view.
     */
    public void initTitle(Context context, String title) {
        View view = findView(R.id.include);
        if (view == null) {
            return;
        }
        ImageView ibBack = view.findViewById(R.id.img_left_view);
        if (ibBack != null) {
            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewManager.getInstance().finishActivity((Activity) context);
                }
            });
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null && !StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Switches the back, more and skip views of the included title bar between VISIBLE and GONE,
     * skipping any view the layout lacks.
     */
    public void showTitleBar(boolean isShowBack, boolean isSHowMore, boolean skip) {
        View view = findView(R.id.include);
        if (view == null) {
            return;
        }
        ImageView ibBack = view.findViewById(R.id.img_left_view);
        ImageView ibMore = view.findViewById(R.id.img_my_collection);
        TextView skipTv = view.findViewById(R.id.tv_user_skip);
        if (ibBack != null) {
            ibBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }
        if (ibMore != null) {
            ibMore.setVisibility(isSHowMore ? View.VISIBLE : View.GONE);
        }
        if (skipTv != null) {
            skipTv.setVisibility(skip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the status bar style after a configuration change such as rotation.
        immersionInit();
    }

    /**
     * Status bar with dark icons, with content fitted below the system bars.
     */
    private void immersionInit() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
}
