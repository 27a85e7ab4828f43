/*
 * Shows the home screen as one vertical list: a banner row at index 0, an icon row at 1 and a
 * course row at 2, followed by optional section rows (talk story, star baby, parent-child course)
 * that are switched on by flags parsed from the cached HOME_SYS JSON in HomeSysConfig. Setup
 * rebuilds the list, starts presenter requests for the banner, deploy data and sections, and
 * fetches the user's default class through NetUtil. Results come back through the
 * HomeContract.View callbacks, which replace rows in place with homeAdapter.setData. When HOME_SYS
 * is empty, the config is requested first, and onSysConfigSuccess saves it and rebuilds the list.
 * Pull-to-refresh, becoming visible again and sticky EventBus strings re-run the loads, and the
 * header switches between a profile view and a login prompt.
 */
package com.ixmeto.shentongapp.app.activity.home;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.adapter.HomeAdapter;
import com.ixmeto.shentongapp.app.activity.home.bean.BannerBean;
import com.ixmeto.shentongapp.app.activity.home.bean.BannerInfo;
import com.ixmeto.shentongapp.app.activity.home.bean.HDData;
import com.ixmeto.shentongapp.app.activity.home.bean.HomeDeployBean;
import com.ixmeto.shentongapp.app.activity.home.bean.ParChildBean;
import com.ixmeto.shentongapp.app.activity.home.bean.StarBabyBean;
import com.ixmeto.shentongapp.app.activity.home.bean.SysConfigBean;
import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean;
import com.ixmeto.shentongapp.app.activity.home.dailyquotes.DailyQuotesActivity;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.HomeCourseBean;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.DeviceIdUtil;
import com.ixmeto.shentongapp.app.utils.NetUtil;
import com.ixmeto.shentongapp.app.widget.SpacesItemBottomDecoration;
import com.ixmeto.shentongapp.mvp.common.contract.HomeContract;
import com.ixmeto.shentongapp.mvp.common.presenter.HomePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeContract.View> implements HomeContract.View {

    /**
     * Checked and requested as one set under request code 123 by requestRequiredPermissions.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Section flags read from the HOME_SYS map, where only the string "1" turns a section on.
     * lucidaBaby stays null until that map has been parsed, so a refresh re-requests the config.
     */
    String lucidaBaby;
    String childCourse;
    String sayStory;
    @BindView(R.id.img_home_title)
    ImageView imgHomeTitle;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    @BindView(R.id.rl_login_title)
    RelativeLayout rlLoginTitle;
    @BindView(R.id.tv_home_age)
    TextView tvHomeAge;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.img_nlogin_home_title)
    ImageView imgNloginHomeTitle;
    @BindView(R.id.tv_nlogin_home_name)
    TextView tvNloginHomeName;
    @BindView(R.id.rl_nologin_title)
    RelativeLayout rlNoLoginTitle;
    int choice;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    private HomeAdapter homeAdapter;
    /**
     * Backing list handed to HomeAdapter. Positions 0 to 2 are always banner, icon and course, and
     * section rows follow from index 3 in the order they were added.
     */
    private List<MultipleItem> multipleItemList = new ArrayList<>();
    private Boolean isDebug = false;


    /**
     * Fills the header from NewUserConfig when logged in: the age comes from the stored birth
     * date, and the avatar is circle-cropped with a placeholder. Otherwise it shows the login
     * prompt instead.
     */
    private void changeLoginState() {
        if (AllConfig.INSTANCE.isLogin()) {
            tvHomeName.setText(NewUserConfig.INSTANCE.getName());
            tvHomeAge.setText(DateUtil.getDateToAge(NewUserConfig.INSTANCE.getBirth()));
            Glide.with(this).load(NewUserConfig.INSTANCE.getHeadImgUrl())
                    .circleCrop().placeholder(R.drawable.icon_title)
                    .into(imgHomeTitle);
            rlLoginTitle.setVisibility(View.VISIBLE);
            rlNoLoginTitle.setVisibility(View.GONE);
        } else {
            // Fewer than two rows means initNetData has not filled the list yet, so the stored
            // class is left alone. Otherwise a logged-out user's current class is reset to "0".
            if (multipleItemList.size() >= 2) {
                NewUserConfig.INSTANCE.setCurrentClass("0");
            }
            // INVISIBLE keeps the hidden profile header's space in the layout, while the prompt
            // takes its place on screen.
            rlLoginTitle.setVisibility(View.INVISIBLE);
            rlNoLoginTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * homeAdapter must already exist, because initNetData calls setNewData on it directly and the
     * network callbacks write to row 2.
     */
    @Override
    public void initData() {
        initNetData();
        initH5Sys();
        loadCourseData();
        srlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null flag means the home config was never parsed, so the refresh asks for it
                // again before reloading.
                if (lucidaBaby == null) {
                    initHomeSys();
                }
                uploadData();
                initH5Sys();
            }
        });
        // View.setOnScrollChangeListener needs API 23. Any scroll of the list stops the refresh
        // spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvHome.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                srlHome.setRefreshing(false);
            });
        }
    }

    /**
     * Requests the BUTTON_H5_URL config only while the cached H5 value is empty, so refreshes skip
     * it once a value is cached.
     */
    private void initH5Sys() {
        if (HomeSysConfig.INSTANCE.getH5_SYS().isEmpty()) {
            HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL");
        }
    }

    /**
     * The reply arrives in onSysConfigSuccess, which saves it and calls initNetData, which then
     * takes the branch that parses the config.
     */
    private void initHomeSys() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configType", "HOME_ON_OFF");
        mPresenter.getSysConfigData(params);
    }

    /**
     * Clears and refills the list with the three fixed rows, using "0" as the course placeholder.
     * On success the class number is stored and written to row 2 before the sections are
     * refetched; for example, class_no 3 makes the current class "3". An error writes "100" to row
     * 2 instead.
     */
    private void initNetData() {
        Gson gson = new Gson();
        multipleItemList.clear();
        multipleItemList.add(new MultipleItem(MultipleItem.BANNER));
        multipleItemList.add(new MultipleItem(MultipleItem.ICON));
        multipleItemList.add(new MultipleItem(MultipleItem.COURSE, "0"));
        NetUtil.INSTANCE.noYearParamLoadData("/service/nk/v1/get/user/default_class", new NetUtil.LoadDataCallBack() {
            @Override
            public void onErrorMessage(@NonNull String errorMessage) {
                homeAdapter.setData(2, new MultipleItem(MultipleItem.COURSE, "100"));
            }

            @Override
            public void success(@NonNull String data) {
                HomeCourseBean homeCourse = gson.fromJson(data, HomeCourseBean.class);
                int classNo = homeCourse.getClass_no();
                NewUserConfig.INSTANCE.setCurrentClass("" + classNo);
                homeAdapter.setData(2, new MultipleItem(MultipleItem.COURSE, classNo + ""));
                updateHomeData();
            }


        });

        // With no cached config, only the fixed rows are present; the sections and the banner and
        // deploy requests wait until onSysConfigSuccess runs this method again.
        if (HomeSysConfig.INSTANCE.getHOME_SYS().isEmpty()) {
            initHomeSys();
        } else {

            HashMap<String, String> map = gson.fromJson(HomeSysConfig.INSTANCE.getHOME_SYS(), HashMap.class);

            if (map != null) {

                childCourse = map.get("childCourse");
                sayStory = map.get("sayStory");
                lucidaBaby = map.get("lucidaBaby");
                // Sections are appended in a fixed order. With all three on they sit at 3, 4 and
                // 5; with only lucidaBaby and childCourse on, star baby is at 3 and parent-child
                // at 4.
                if ("1".equals(sayStory)) {
                    multipleItemList.add(new MultipleItem(MultipleItem.TALK_STORY));
                    mPresenter.getTalkStoryData();
                }
                if ("1".equals(lucidaBaby)) {
                    multipleItemList.add(new MultipleItem(MultipleItem.STAR_BABY));
                    mPresenter.getHomeStarBabyData();
                }
                if ("1".equals(childCourse)) {
                    multipleItemList.add(new MultipleItem(MultipleItem.PARCHILD_COURSE));
                    mPresenter.getHomeParChildData();
                }

            }
            // After the list is rebuilt it is re-set on the adapter. The banner request sends no
            // parameters, and adType 6 fills the icon row while 25 stores the video link (see
            // homeDeploy).
            homeAdapter.setNewData(multipleItemList);
            HashMap<String, Object> params = new HashMap<>();
            mPresenter.getBannerData(params);
            HashMap<String, Object> deployParams = new HashMap<>();
            deployParams.put("adType", 6);
            mPresenter.getHomeDeployData(deployParams);
            HashMap<String, Object> deployParamsNew = new HashMap<>();
            deployParamsNew.put("adType", 25);
            mPresenter.getHomeDeployData(deployParamsNew);
        }
    }


    /**
     * Runs the same default-class request as initNetData on its own. It writes to position 2, so
     * the list must already hold the three fixed rows.
     */
    private void loadCourseData() {
        NetUtil.INSTANCE.noYearParamLoadData("/service/nk/v1/get/user/default_class", new NetUtil.LoadDataCallBack() {
            @Override
            public void onErrorMessage(@NonNull String errorMessage) {
                homeAdapter.setData(2, new MultipleItem(MultipleItem.COURSE, "100"));
            }

            @Override
            public void success(@NonNull String data) {
                Gson gson = new Gson();
                HomeCourseBean homeCourse = gson.fromJson(data, HomeCourseBean.class);
                int classNo = homeCourse.getClass_no();
                NewUserConfig.INSTANCE.setCurrentClass("" + classNo);
                homeAdapter.setData(2, new MultipleItem(MultipleItem.COURSE, classNo + ""));
                updateHomeData();
            }

        });
    }

    @Override
    public void initView() {
        // The permission request is made first, before any list setup.
        requestRequiredPermissions();
        homeAdapter = new HomeAdapter(multipleItemList);
        rvHome.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvHome.addItemDecoration(new SpacesItemBottomDecoration(75));
        rvHome.setAdapter(homeAdapter);
        // 防止item闪烁
        ((SimpleItemAnimator) Objects.requireNonNull(rvHome.getItemAnimator())).setSupportsChangeAnimations(false);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row click looks up the fourth icon inside the clicked row. Rows without that
                // view return null and get nothing. Once a listener is attached, later taps on
                // that icon open DailyQuotesActivity.
                ImageView iv4 = view.findViewById(R.id.img_icon_four);
                if (iv4 != null) {
                    iv4.setOnClickListener(v -> {
                        ArmsUtils.startActivity((Activity) mContext, DailyQuotesActivity.class);
                    });
                }

            }
        });

        imgHomeTitle.setOnClickListener(view -> {
        });
        // Matches the header to the login state as soon as the views are set up.
        changeLoginState();

    }

    private void showSingSelect() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible while resumed; hiding it does nothing here.
        if (!hidden && isResumed()) {
            //此处写逻辑代码，即相当于Activity中的onResume()
            changeLoginState();
            uploadData();
        }
    }


    /**
     * Reloads every remote part without rebuilding the list, so section rows and flags stay as
     * they were last parsed. A changed HOME_SYS config only takes effect through initNetData.
     */
    private void uploadData() {
        homeAdapter.setNewData(multipleItemList);
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.getBannerData(params);
        HashMap<String, Object> deployParams = new HashMap<>();
        deployParams.put("adType", 6);
        mPresenter.getHomeDeployData(deployParams);
        HashMap<String, Object> deployParamsNew = new HashMap<>();
        deployParamsNew.put("adType", 25);
        mPresenter.getHomeDeployData(deployParamsNew);
        updateHomeData();
        loadCourseData();
    }


    /**
     * Starts one fetch per section whose flag is "1". While the flags are still null, nothing is
     * fetched.
     */
    private void updateHomeData() {
        if ("1".equals(sayStory)) {
            mPresenter.getTalkStoryData();
        }
        if ("1".equals(lucidaBaby)) {
            mPresenter.getHomeStarBabyData();
        }
        if ("1".equals(childCourse)) {
            mPresenter.getHomeParChildData();
        }
    }


    @OnClick({R.id.rl_nologin_title})
    public void onViewClicked() {
        ArmsUtils.startActivity(getHoldingActivity(), LoginActivity.class);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ToastUtils.show(errorMessage);
    }

    /**
     * Unlike showErrorMessage, this also stops the refresh spinner.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        srlHome.setRefreshing(false);
    }

    /**
     * Dispatches on the adType of the first entry. 4 fills the banner row at 0, 6 fills the icon
     * row at 1, 25 stores the video link and its image, and other types are ignored. The caller
     * only passes a non-empty list.
     */
    private void homeDeploy(int type, List<HDData> hdDataList) {
        switch (type) {
            case 25:
                // Only the first entry is read for type 25; any later entries are ignored.
                AllConfig.INSTANCE.setBmomVideoUrl(hdDataList.get(0).getTargetUrl());
                AllConfig.INSTANCE.setBmomImgUrl(hdDataList.get(0).getImgUrl());
                break;
            case 4:
                homeAdapter.setData(0, new MultipleItem(MultipleItem.BANNER, hdDataList));
                break;
            case 6:
                homeAdapter.setData(1, new MultipleItem(MultipleItem.ICON, hdDataList));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);// 解绑
    }

    /**
     * Any String event first refreshes the header and reloads everything. "LOAD_DATA" also
     * refetches the class, and "UPDATE_INFO" writes the stored current class into row 2 without a
     * network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(@NonNull String event) {
        changeLoginState();
        uploadData();
        switch (event) {
            case "LOAD_DATA":
                loadCourseData();
                break;
            case "UPDATE_INFO":
                homeAdapter.setData(2, new MultipleItem(MultipleItem.COURSE, NewUserConfig.INSTANCE.getCurrentClass()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSysConfigSuccess(SysConfigBean sysConfigBean) {
        // Saving the config first lets the rebuilt list parse the section flags from it.
        HomeSysConfig.INSTANCE.save(sysConfigBean);
        initNetData();
        srlHome.setRefreshing(false);
    }

    @Override
    public void onBannerSuccess(BannerBean bannerBean) {
        List<BannerInfo> data = bannerBean.getList();
        // A missing or empty banner list leaves row 0 as it was.
        if (data == null || data.isEmpty()) {
            return;
        }
        homeAdapter.setData(0, new MultipleItem(MultipleItem.BANNER, data));
    }

    @Override
    public void onTalkStorySuccess(TalkStoryBean talkStoryBean) {
        // A null response leaves the row and the spinner untouched; the same holds for the other
        // section callbacks.
        if (talkStoryBean == null) {
            return;
        }
        setSectionRow(new MultipleItem(MultipleItem.TALK_STORY, talkStoryBean));
        srlHome.setRefreshing(false);
    }

    @Override
    public void onParChildSuccess(ParChildBean parChildBean) {
        if (parChildBean == null) {
            return;
        }
        setSectionRow(new MultipleItem(MultipleItem.PARCHILD_COURSE, parChildBean));
        srlHome.setRefreshing(false);
    }

    @Override
    public void onBabyDataSuccess(StarBabyBean starBabyBean) {
        if (starBabyBean == null) {
            return;
        }
        setSectionRow(new MultipleItem(MultipleItem.STAR_BABY, starBabyBean));
        srlHome.setRefreshing(false);
    }

    /**
     * The section rows sit after the three fixed rows in the order they were switched on, so each
     * is found by its type; a row switched off in the meantime is skipped.
     */
    private void setSectionRow(MultipleItem item) {
        // Starts at 3 to skip the fixed rows and replaces every matching row. For example, with
        // star baby and parent-child on, a STAR_BABY result lands at index 3.
        for (int i = 3; i < multipleItemList.size(); i++) {
            if (multipleItemList.get(i).getItemType() == item.getItemType()) {
                homeAdapter.setData(i, item);
            }
        }
    }

    @Override
    public void onHomeDeploySuccess(HomeDeployBean homeDeployBean) {
        if (homeDeployBean == null) {
            return;
        }
        List<HDData> data = homeDeployBean.getData();
        // The adType of the first entry selects the target row. With an empty list only the
        // spinner is stopped.
        if (!data.isEmpty()) {
            homeDeploy(data.get(0).getAdType(), data);
        }
        srlHome.setRefreshing(false);
    }

    /**
     * 通过此方法可以响应允许了权限的事件
     */
    @AfterPermissionGranted(123)
    private void requestRequiredPermissions() {
        // Once every permission is granted after a request with code 123, EasyPermissions calls
        // this method again; the check then passes and nothing more is asked.
        if (!EasyPermissions.hasPermissions(getHoldingActivity(), REQUIRED_PERMISSIONS)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale), 123, REQUIRED_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 123 the list is rebuilt whether or not the permissions were granted. The result
        // is then forwarded to EasyPermissions so its annotated callback can run.
        if (requestCode == 123) {
            String deviceId = "" + DeviceIdUtil.getDeviceId(getHoldingActivity());

            initNetData();

        }

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
