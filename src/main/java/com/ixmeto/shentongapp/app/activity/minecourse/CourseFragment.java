/*
 * Shows three course-list pages in a ViewPager, with a TabLayout above it whose tabs use custom
 * inflated views. initView creates the pages and sets the adapter, and only then calls getTabView.
 * getTabView fetches tabs by index, so it relies on the TabLayout already holding one tab per
 * page. After that, each selection or reselection calls setStatus, which repaints every tab from
 * the TabLayout's current position.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.parchild.adapter.ParchildVpAdapter;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three MineCourseFragment pages in a ViewPager under a TabLayout with custom tab views.
 * tabTitles sets both the tab labels and their order.
 */
public class CourseFragment extends BaseFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tl_parchild)
    TabLayout tlParchild;
    @BindView(R.id.vp_parchild)
    ViewPager vpParchild;
    /**
     * The array order must match the page order in initView. The adapter receives it too, and
     * getTabView loops over its length, so index 0 is the tab that starts highlighted.
     */
    String[] tabTitles = new String[]{"分龄系统课", "精品课", "未购买"};
    /**
     * Filled in initView, once for each tag from "1" to "3", before the adapter is built.
     */
    private List<BaseFragment> mineCourseFragments = new ArrayList<>();

    /**
     * Reads the selected index from tlParchild instead of using the tab argument, so every tab is
     * repainted on each call, not just the changed one.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < tlParchild.getTabCount(); i++) {
            if (i == tlParchild.getSelectedTabPosition()) {
                // 选中
                ((TextView) (tlParchild.getTabAt(i).getCustomView().findViewById(R.id.tv))).setTextColor(getResources().getColor(R.color.text_light_blue));
                tlParchild.getTabAt(i).getCustomView().findViewById(R.id.iv).setVisibility(View.VISIBLE);
            } else {
                // 未选中
                ((TextView) (tlParchild.getTabAt(i).getCustomView().findViewById(R.id.tv))).setTextColor(Color.parseColor("#717B99"));
                // INVISIBLE, unlike GONE, keeps the indicator's space, so unselected tabs keep the
                // same layout as the selected one.
                tlParchild.getTabAt(i).getCustomView().findViewById(R.id.iv).setVisibility(View.INVISIBLE);

            }
        }
    }

    public void getTabView() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Inflated with a null parent, because TabLayout attaches the view itself in
            // setCustomView.
            View view = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.tab_item, null);
            ((TextView) view.findViewById(R.id.tv)).setText(tabTitles[i]);
            // If the pager has fewer pages than titles, getTabAt returns null and this line
            // throws.
            tlParchild.getTabAt(i).setCustomView(view);
        }
        ((TextView) (tlParchild.getTabAt(0).getCustomView().findViewById(R.id.tv))).setTextColor(getResources().getColor(R.color.text_light_blue));
        tlParchild.getTabAt(0).getCustomView().findViewById(R.id.iv).setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parchild;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Links the tabs to the pager before the adapter is set, so the tabs are built from the
        // adapter's pages and titles.
        tlParchild.setupWithViewPager(vpParchild);
        // Each call also overwrites MineCourseFragment's static pager field with vpParchild, which
        // that page's "go buy" button uses to switch tabs.
        mineCourseFragments.add(MineCourseFragment.newInstance("1", vpParchild));
        mineCourseFragments.add(MineCourseFragment.newInstance("2", vpParchild));
        mineCourseFragments.add(MineCourseFragment.newInstance("3", vpParchild));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpParchild.setAdapter(new ParchildVpAdapter(getChildFragmentManager(), 0, mineCourseFragments, tabTitles));
        initTitle(getHoldingActivity(), getResources().getString(R.string.my_course_title));
        showTitleBar(false, false, false);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // destroy and rebuild page views.
        vpParchild.setOffscreenPageLimit(3);
        tlParchild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting repaints too, so the highlight is restored even when no selection
                // change occurs.
                setStatus(tab);
            }
        });
        // Must stay last: it needs the tabs that the adapter has just created.
        getTabView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
