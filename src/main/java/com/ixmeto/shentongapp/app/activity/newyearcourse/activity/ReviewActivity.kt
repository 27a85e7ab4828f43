/*
 * Shows a lesson's review screen as a row list beside a panel of stacked fragments. initData shows
 * a loading dialog and asks the presenter for review data by lesson id. On success, each returned
 * item becomes a ReviewFragment added to fm_review, and its revision id becomes a list row. The
 * first fragment is shown. Tapping a row shows the fragment at the same index and stores that row
 * in pos, which the adapter reads to highlight the row and pick its pressed icon. Rows and
 * fragments share indexes because the same loop fills both lists.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.os.Message
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ReviewBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.fragment.ReviewFragment
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil
import com.ixmeto.shentongapp.app.base.BaseYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.FragmentUtils
import com.ixmeto.shentongapp.mvp.common.contract.ReviewContract
import com.ixmeto.shentongapp.mvp.common.presenter.ReviewPresenter
import kotlinx.android.synthetic.main.activity_review.*
import java.util.HashMap

class ReviewActivity: BaseYCourseActivity<ReviewPresenter, ReviewContract.View>(), ReviewContract.View {

    // 当前item
    private var pos = 0

    /**
     * Row data for the adapter, one string per returned item, in the same order as fragmentList,
     * so row n maps to fragmentList[n].
     */
    private var revisionIds = ArrayList<String>()

    private var fragmentList = ArrayList<Fragment>()

    private var pressIcons = ArrayList<Int>()

    private var icons = ArrayList<Int>()

    private fun initFragmentView() {
        // With no data nothing is added, and the fragmentList[0] lookup below would otherwise
        // throw on an empty list.
        if (fragmentList.isEmpty()) {
            return
        }
        val manager = supportFragmentManager
        for (fragment in fragmentList) {
            // Every fragment is added to the same container up front; switching rows afterwards
            // only hides and shows them.
            FragmentUtils.addFragment(manager, fragment, R.id.fm_review,true)
        }
        // 默认展示第一个
        FragmentUtils.hideAllShowFragment(fragmentList[0])
    }

    /**
     * 初始化Icon状态
     */
    private fun initIcon() {
        icons.add(R.drawable.ic_review_l1)
        icons.add(R.drawable.ic_review_l2)
        icons.add(R.drawable.ic_review_l3)

        pressIcons.add(R.drawable.ic_review_press_l1)
        pressIcons.add(R.drawable.ic_review_press_l2)
        pressIcons.add(R.drawable.ic_review_press_l3)
    }

    private var mAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    private fun initRv() {
        rv_review.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_review) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                val rl = helper.getView<RelativeLayout>(R.id.rl_ritem)
                val img = helper.getView<ImageView>(R.id.img_ritem_title)
                // pos is activity state read at bind time, so a row's highlight changes only when
                // the adapter rebinds it.
                rl.setBackgroundResource(if (pos == helper.adapterPosition)
                    R.drawable.shape_yellow_top_bottom_left_radius_29 else R.drawable.shape_top_bottom_left_radius_29)
                // Row icons are looked up by row position; icons and pressIcons hold three entries
                // each, so a fourth row starts over at the first icon.
                if (pos == helper.adapterPosition) {
                    img.setImageResource(pressIcons[pos % pressIcons.size])
                } else {
                    img.setImageResource(icons[helper.adapterPosition % icons.size])
                }

            }
        }
        rv_review.adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review
    }

    override fun isNav(): Boolean {
        return false
    }

    /**
     * 初始化view
     */
    override fun initView() {
        // Keeps the screen on while this activity's window is showing.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val title = intent.getStringExtra("courseName")
        initIcon()
        tv_review_title.text = title
        img_review.setOnClickListener {
            ClickSoundUtil.playClickSound(this@ReviewActivity)
            ViewManager.getInstance().finishActivity()
        }
        initRv()
        // position indexes fragmentList directly, which relies on rows and fragments being
        // appended together in onReviewBeanDataSuccess.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            FragmentUtils.hideAllShowFragment(fragmentList[position])
            pos = position
            ClickSoundUtil.playClickSound(this@ReviewActivity)
            // A full refresh rebinds both the previously selected row and the new one, so each
            // gets the right background and icon.
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 获取数据
     */
    override fun initData() {
        showLoadingDialog("加载中 ...")
        val paramsMap = HashMap<String,Any>()
        // The lesson id is read from YearCourseManager at call time and sent as the only request
        // parameter.
        paramsMap.put("lesson_id", YearCourseManager.getLessonId())
        mPresenter.getReviewBeanData(paramsMap)
    }

    override fun onHandlerReceive(msg: Message?) {}

    /**
     * @param reviewBean
     * 获取重点回顾List 数据 成功
     */
    override fun onReviewBeanDataSuccess(reviewBean: ReviewBean) {
        hideLoadingDialog()
        val data = reviewBean.list
        // On a null or empty list only a toast appears; setNewData still receives the empty
        // revisionIds, and initFragmentView returns early.
        if (data == null || data.isEmpty()) {
            ToastUtils.show("暂无数据 ~")
        } else {
            // Items are appended to the existing lists without clearing them first.
            for (d in data) {
                val fragment = ReviewFragment(d)
                fragmentList.add(fragment)
                revisionIds.add(d.revision_id.toString())
            }
        }
        // The adapter is given revisionIds, the same list this activity appends to.
        mAdapter?.setNewData(revisionIds)
        initFragmentView()
    }

    /**
     * @param msg
     * 获取数据失败
     */
    override fun showErrorMessage(msg: String?) {
        // On failure the dialog is hidden and the message is toasted; no rows or fragments are
        // created.
        hideLoadingDialog()
        ToastUtils.show(msg)
    }

    override fun createPresenter(): ReviewPresenter {
        return ReviewPresenter()
    }
}
