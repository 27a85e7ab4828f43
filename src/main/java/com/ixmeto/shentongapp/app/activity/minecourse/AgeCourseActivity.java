/*
 * Builds one class's course screen from three requests fired together in initData, all sent the
 * same map holding classFlag. The lock reply and the course list reply can land in lockData and
 * courses in either order, and each calls showState, so the header is redrawn with whatever has
 * arrived. The unit table reply is the only success that closes the loading dialog. Two extra
 * presenters sit beside the base one; they are attached in initView and detached in onDestroy. The
 * switch button fetches the class list and shows it in one dialog that is built on first use and
 * reused afterwards.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.CourseTableAdapter;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.Level0Item;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseLockBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTableCourse;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTableUnit;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTablebean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTypeBean;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.widget.dialog.adapter.CourseTypeAdapter;
import com.ixmeto.shentongapp.mvp.common.contract.AgeCourseContract;
import com.ixmeto.shentongapp.mvp.common.contract.CourseTableContract;
import com.ixmeto.shentongapp.mvp.common.contract.CourseTypeContract;
import com.ixmeto.shentongapp.mvp.common.presenter.AgeCoursePresenter;
import com.ixmeto.shentongapp.mvp.common.presenter.CourseTablePresenter;
import com.ixmeto.shentongapp.mvp.common.presenter.CourseTypePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Course table of one age class (extra "classFlag" "1"/"2"/"3"): its lock status and course count
 * (AgeCoursePresenter), the units with their courses (CourseTablePresenter, CourseTableAdapter:
 * the adapter applies the isLock flags), and the class list to switch or buy a class
 * (CourseTypePresenter, CourseTypeAdapter: bought opens this screen for that class, not bought the
 * purchase page).
 */
public class AgeCourseActivity extends BaseActivity<AgeCoursePresenter, AgeCourseContract.View>
        implements AgeCourseContract.View, CourseTableContract.View, CourseTypeContract.View {

    /**
     * Stays "1" unless the extra gives another value; it is read by the title, the table adapter
     * and every request map.
     */
    private String classFlag = "1";
    private final CourseTablePresenter tablePresenter = new CourseTablePresenter();
    private final CourseTypePresenter typePresenter = new CourseTypePresenter();
    private CourseTableAdapter tableAdapter;
    private CourseTypeAdapter typeAdapter;
    /**
     * Built once by onCourseTypeSuccess; later replies only refresh typeAdapter, which the
     * dialog's list already shows.
     */
    private AlertDialog typeDialog;
    private TextView tvState;
    /**
     * Null until the lock reply arrives; showState draws nothing while it is null.
     */
    private AgeCourseLockBean.Data lockData;
    /**
     * Null until the course list reply arrives; the unlocked count waits for it.
     */
    private List<CourseTableCourse> courses;

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_age_course;
    }

    @Override
    protected AgeCoursePresenter createPresenter() {
        return new AgeCoursePresenter();
    }

    @Override
    public void initView() {
        String flag = getIntent().getStringExtra("classFlag");
        // A null or empty extra keeps "1"; any other value is used as given, and className returns
        // an empty name for values outside "1" to "3".
        if (flag != null && !flag.isEmpty()) classFlag = flag;
        // The two extra presenters report to this activity through the CourseTableContract and
        // CourseTypeContract callbacks below, and both are detached in onDestroy.
        tablePresenter.attachView(this);
        typePresenter.attachView(this);
        tvState = findViewById(R.id.tv_age_course_state);
        ((TextView) findViewById(R.id.tv_age_course_title)).setText(className(classFlag) + "课程表");
        findViewById(R.id.tv_age_course_back).setOnClickListener(v -> ViewManager.getInstance().finishActivity(this));
        findViewById(R.id.tv_age_course_switch).setOnClickListener(v -> typePresenter.getCourseTypeData(new HashMap<>()));

        RecyclerView rvTable = findViewById(R.id.rv_age_course_table);
        rvTable.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // classFlag is handed to the adapter once here and is never updated later in this screen.
        tableAdapter = new CourseTableAdapter(new ArrayList<>(), classFlag);
        rvTable.setAdapter(tableAdapter);
        typeAdapter = new CourseTypeAdapter(R.layout.item_age_course_type);
    }

    @Override
    public void initData() {
        // One loading dialog covers three requests; onCourseTableSuccess or any error callback
        // hides it, so it can close before the header replies land.
        showLoadingDialog("正在加载 ~");
        HashMap<String, Object> map = new HashMap<>();
        map.put("classFlag", classFlag);
        mPresenter.getAgeCourseLockData(map);
        mPresenter.getAgeCourseData(map);
        tablePresenter.getCourseTableData(map);
    }

    /**
     * Maps the flag to the class name in the title; an unknown flag gives an empty name, so the
     * title reads only "课程表".
     */
    private static String className(String flag) {
        switch (flag) {
            case "1":
                return "芽芽班";
            case "2":
                return "苗苗班";
            case "3":
                return "果果班";
            default:
                return "";
        }
    }

    /** The header line: the class lock status, then how many of its courses are unlocked. */
    private void showState() {
        // Returns until the lock reply arrives; whichever of the two replies comes second redraws
        // the full line.
        if (lockData == null) return;
        // Cases in order: not bought, then not yet open, then the count, which also needs the
        // course list.
        if (!lockData.isBuy()) {
            tvState.setText("还未购买该课程，点击右上角“切换课程”购买");
        } else if (!lockData.isLock()) {
            tvState.setText("课程未到开课时间哦 ~");
        } else if (courses != null) {
            int open = 0;
            // Counts the courses whose isLock is true; for example 12 courses with 5 unlocked show
            // "已解锁 5 / 12 节课".
            for (CourseTableCourse c : courses) if (c.isLock()) open++;
            tvState.setText("已解锁 " + open + " / " + courses.size() + " 节课");
        } else {
            // Bought and open, but the course list has not arrived yet: the line stays empty until
            // onAgeCourseSuccess redraws it.
            tvState.setText("");
        }
    }

    @Override
    public void onAgeCourseLockSuccess(AgeCourseLockBean ageCourseLockBean) {
        lockData = ageCourseLockBean.getData();
        showState();
    }

    @Override
    public void onAgeCourseSuccess(AgeCourseBean ageCourseBean) {
        courses = ageCourseBean.getData();
        showState();
    }

    @Override
    public void onCourseTableSuccess(CourseTablebean courseTablebean) {
        hideLoadingDialog();
        List<MultiItemEntity> list = new ArrayList<>();
        if (courseTablebean.getData() != null) {
            // Each unit becomes one Level0Item that starts collapsed, with its courses as
            // children; null data yields an empty table.
            for (CourseTableUnit unit : courseTablebean.getData()) list.add(new Level0Item(unit));
        }
        // The toast is only a notice; the empty list still replaces the rows shown before.
        if (list.isEmpty()) ToastUtils.show("暂无课程 ~");
        tableAdapter.setNewData(list);
    }

    @Override
    public void onCourseTypeSuccess(CourseTypeBean courseTypeBean) {
        typeAdapter.setNewData(courseTypeBean.getData());
        // The dialog and its RecyclerView are made once; after that, setNewData above is enough to
        // refresh the rows it shows.
        if (typeDialog == null) {
            RecyclerView rv = new RecyclerView(this);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv.setAdapter(typeAdapter);
            typeDialog = new AlertDialog.Builder(this).setTitle("切换课程").setView(rv).create();
        }
        // Avoids a second show() call when a reply arrives while the dialog is already up.
        if (!typeDialog.isShowing()) typeDialog.show();
    }

    @Override
    public void onError() {
        hideLoadingDialog();
    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        ToastUtils.show(error);
    }

    @Override
    public void showErrorMessage(String message) {
        hideLoadingDialog();
        ToastUtils.show(message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The type list opens another screen from its rows; leave it closed behind.
        if (typeDialog != null && typeDialog.isShowing()) typeDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Only the two presenters this class attached itself are detached here.
        tablePresenter.detachView();
        typePresenter.detachView();
        super.onDestroy();
    }
}
