/*
 * Shows one course list chosen by the fragment's tag. initData sets the matching adapter, asks the
 * presenter for data and sets the placeholder panel from the login state. The presenter's
 * callbacks fill the adapter and toggle the placeholder. initData runs from pull-to-refresh, from
 * onResume and when the page becomes visible. Those last two skip it while swRefresh is still
 * null, that is, before views are bound. LoginRegister and ToBuy each rewrite the placeholder's
 * text and replace the button's click action.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.MyApplication;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.AgeCourseAdapter;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.BuyCourseAdapter;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.SuperCourseAdapter;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseInfo;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BuyCourseBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseInfo;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.Good;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.utils.AntiShakeUtils;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.mvp.common.contract.MineCourseContract;
import com.ixmeto.shentongapp.mvp.common.presenter.MineCoursePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * One page of the course pager. The "tag" argument picks the mode: "1" loads age courses, "2"
 * loads goods with courseType "2", and "3" loads the classes on sale. A placeholder panel replaces
 * the list when the user is logged out or the list is empty.
 */
public class MineCourseFragment extends BaseFragment<MineCoursePresenter, MineCourseContract.View> implements MineCourseContract.View {

    @BindView(R.id.rv_mine_course)
    RecyclerView rvMineCourse;
    @BindView(R.id.rl_place_holder)
    RelativeLayout rlPlaceHolder;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.sw_refresh)
    SmartRefreshLayout swRefresh;
    /**
     * All three adapters are created in initView, so initData depends on initView having run
     * first.
     */
    private AgeCourseAdapter ageCourseAdapter;
    private BuyCourseAdapter buyCourseAdapter;
    private SuperCourseAdapter superCourseAdapter;
    /**
     * Read again from the arguments on every initData call.
     */
    private String tag;
    /**
     * Static, so every instance shares it, and the last newInstance call decides which pager ToBuy
     * switches.
     */
    private static ViewPager vp;
    List<String> lists = new ArrayList<>();

    /**
     * Changes only the placeholder's text and button. The callers decide whether the panel is
     * shown.
     */
    private void LoginRegister() {
        tvIssue.setText("首次登录可免费体验2节分龄系统年课， 登录后可在这里查看");
        tvButton.setText("登录/注册");
        tvButton.setTextColor(Color.WHITE);
        tvButton.setBackgroundResource(R.drawable.bg_login_lightblue);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArmsUtils.startActivity(getHoldingActivity(), LoginActivity.class);
            }
        });
    }

    /**
     * Jumps the shared pager to index 2, which in CourseFragment is the third page (tag "3",
     * classes on sale).
     */
    private void ToBuy() {
        tvIssue.setText("快为宝贝挑选合适的课程吧！");
        tvButton.setText("去购买");
        tvButton.setVisibility(View.VISIBLE);
        tvButton.setTextColor(Color.BLACK);
        tvButton.setBackgroundResource(R.drawable.bg_radius_gold);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(2);
            }
        });
    }

    /**
     * Stores the pager in the static field before building the fragment, and passes the tag
     * through arguments so it is restored with the fragment.
     */
    static MineCourseFragment newInstance(String tag, ViewPager viewPager) {
        Bundle bundle = new Bundle();
        vp = viewPager;
        bundle.putString("tag", tag);
        MineCourseFragment fragment = new MineCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the button, leaving only the message in the placeholder.
     */
    private void toHaveGood() {
        tvIssue.setText("             更多课程商品，\n请到我的页面-小神童商城查看购买");
        tvButton.setVisibility(View.GONE);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected MineCoursePresenter createPresenter() {
        return new MineCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_course;
    }

    @Override
    public void onResume() {
        super.onResume();
        // swRefresh is non-null only once views are bound, so the first resume before binding does
        // not load data.
        if (swRefresh != null) {
            initData();
        }
    }

    @Override
    public void initData() {
        // requireNonNull throws if no arguments are set. newInstance always sets them.
        tag = Objects.requireNonNull(getArguments()).getString("tag");
        // Sent empty for tags "1" and "3". Tag "2" adds courseType.
        HashMap<String, Object> map = new HashMap<>();
        // A null tag throws here. Any tag other than "1", "2" or "3" sets no adapter and sends no
        // request.
        switch (tag) {
            case "1":
                rvMineCourse.setAdapter(ageCourseAdapter);
                tvButton.setVisibility(View.VISIBLE);
                // The request is sent even when logged out. The login check below only controls
                // what is shown.
                mPresenter.getAgeCourseData(map);
                if (!AllConfig.INSTANCE.isLogin()) {
                    rlPlaceHolder.setVisibility(View.VISIBLE);
                    rvMineCourse.setVisibility(View.GONE);
                    LoginRegister();
                } else {
                    rlPlaceHolder.setVisibility(View.GONE);
                    rvMineCourse.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                // The courseType value is the tag itself, so it is always "2" in this branch.
                map.put("courseType", tag);
                rvMineCourse.setAdapter(superCourseAdapter);
                mPresenter.getSuperCourseData(map);
                break;
            case "3":
                rvMineCourse.setAdapter(buyCourseAdapter);
                mPresenter.getBuyCourseData(map);
                break;
        }
        // This second pass overrides the visibility set in the switch. A logged-out tag "2" page
        // offers purchase rather than login, and tag "3" still lists the classes on sale.
        if (AllConfig.INSTANCE.isLogin()) {
            // Only the list is shown here. The placeholder's visibility comes from the switch for
            // tag "1", or from the presenter callbacks for the other tags.
            rvMineCourse.setVisibility(View.VISIBLE);
        } else {
            rlPlaceHolder.setVisibility(View.VISIBLE);
            rvMineCourse.setVisibility(View.GONE);
            // Stops the refresh spinner at once for a logged-out user. The request's own callback
            // also calls finishRefresh when it returns.
            swRefresh.finishRefresh();
            switch (tag) {
                case "1":
                    tvButton.setVisibility(View.VISIBLE);
                    rlPlaceHolder.setVisibility(View.VISIBLE);
                    LoginRegister();
                    break;
                case "2":
                    rlPlaceHolder.setVisibility(View.VISIBLE);
                    ToBuy();
                    tvButton.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    // Undoes the generic hiding above, so logged-out users still see the sale
                    // list.
                    rlPlaceHolder.setVisibility(View.GONE);
                    rvMineCourse.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public void initView() {
        // One vertical layout manager serves all three adapters, because initData swaps only the
        // adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvMineCourse.setLayoutManager(manager);
        ageCourseAdapter = new AgeCourseAdapter(R.layout.item_age_course);
        buyCourseAdapter = new BuyCourseAdapter(R.layout.item_buy_course);
        superCourseAdapter = new SuperCourseAdapter(R.layout.item_super_course);
        // Only pull-to-refresh is enabled. There is no paging.
        swRefresh.setEnableLoadMore(false);
        // A click action that does nothing until LoginRegister or ToBuy installs a real one.
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ageCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final AgeCourseInfo ageCourseInfo = ageCourseAdapter.getData().get(position);
                // Open courses go to YearCourseActivity with the class number as a string extra.
                // Other courses get a notice dialog whose confirm listener does nothing.
                if (ageCourseInfo.is_open_course()) {
                    Intent intent = new Intent(getHoldingActivity(), YearCourseActivity.class);
                    // Appending "" turns the class number into the String that the "classFlag"
                    // extra carries.
                    intent.putExtra("classFlag", ageCourseInfo.getClass_no() + "");
                    ArmsUtils.startActivity(mActivity, intent);
                } else {
                    showConfirmDialog("", "该课程未到开课时间哦！ 如有疑问可以联系启蒙老师。", "", null, "知道了", new OnNoDoubleClickListener() {
                        @Override
                        protected long timeSlot() {
                            return 500;
                        }

                        @Override
                        protected void onNoDoubleClick(@Nullable View v) {

                        }
                    });
                }
            }
        });
        superCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Good good = superCourseAdapter.getData().get(position);
                // Title and url are read before the anti-shake check. A repeated tap returns with
                // no launch.
                String path = good.getUrl();
                // Matched by exact title text, so any other title goes to the mini-program launch.
                boolean isBabyMomCourse = "21天宝妈发音课".equals(good.getTitle());
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                IWXAPI wxapi = MyApplication.mWxApi();
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // WeChat must be installed for the mini-program launch; the in-app
                // BabyMomCourseActivity opens without it.
                if (wxapi.isWXAppInstalled() || isBabyMomCourse) {
                    // For example, a good with that exact title opens BabyMomCourseActivity even
                    // without WeChat installed, while any other good without WeChat only shows the
                    // toast.
                    if (isBabyMomCourse) {
                        Intent intent = new Intent(mActivity, BabyMomCourseActivity.class);
                        startActivity(intent);
                    } else {
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        // Each good's url becomes the page path opened inside the mini-program.
                        req.path = path;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                        wxapi.sendReq(req);
                    }
                } else {
                    ToastUtil.showToast("您的设备未安装微信客户端");
                }
            }
        });

        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the data through the same path that first loaded the page.
                initData();
            }
        });
    }

    @Override
    public void onAgeCourseSuccess(@NonNull AgeBean ageBean) {
        // Every response path, success or error, calls swRefresh.finishRefresh().
        swRefresh.finishRefresh();
        List<AgeCourseInfo> list = ageBean.getList();
        // A null list from the response would throw here.
        if (list.isEmpty()) {
            rlPlaceHolder.setVisibility(View.VISIBLE);
            // An empty list is still set, so rows from an earlier load are cleared before the
            // purchase prompt is shown.
            ageCourseAdapter.setNewData(list);
            ToBuy();
        } else {
            ageCourseAdapter.setNewData(list);
            rlPlaceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        swRefresh.finishRefresh();
    }

    @Override
    public void onBuyCourseSuccess(@NonNull BuyCourseBean buyCourseBean) {
        swRefresh.finishRefresh();
        List<CourseInfo> list = buyCourseBean.getList();
        if (list.isEmpty()) {
            rlPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            rlPlaceHolder.setVisibility(View.GONE);
        }
        // Set after the visibility change in both cases, so an empty result also clears old rows.
        buyCourseAdapter.setNewData(list);
    }

    @Override
    public void onSuperCourseSuccess(@NonNull AgeBean superCourseBean) {
        swRefresh.finishRefresh();
        // Super courses come from the goods field of an AgeBean, not from its list field.
        List<Good> list = superCourseBean.getGoods();
        if (list.isEmpty()) {
            rlPlaceHolder.setVisibility(View.VISIBLE);
            superCourseAdapter.setNewData(list);
            ToBuy();
        } else {
            superCourseAdapter.setNewData(list);
            rlPlaceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String text) {
        ToastUtils.show(text);
        swRefresh.finishRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only loads when the page becomes visible and its views are bound. Hiding the page does
        // nothing.
        if (isVisibleToUser) {
            if (swRefresh != null) {
                initData();                                // 刷新数据
            }
        }
    }
}
