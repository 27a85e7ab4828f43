/*
 * Shows a vertical list of courses fetched through the presenter and lets the user pick one.
 * Loading starts in initData, and onChooseCourseSuccess fills the adapter with the result. A tap
 * stores the chosen class_no in classType and asks the presenter to update it.
 * onUpdateChooseCourseSuccess then writes that value to NewUserConfig.currentClass, which the
 * adapter reads to mark the current row.
 */
package com.ixmeto.shentongapp.app.activity.mine.activity

import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.mine.adapter.ChooseCourseAdapter
import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean
import com.ixmeto.shentongapp.app.base.BaseActivity
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.utils.StringUtils
import com.ixmeto.shentongapp.mvp.common.contract.ChooseCourseContract
import com.ixmeto.shentongapp.mvp.common.presenter.ChooseCoursePresenter
import kotlinx.android.synthetic.main.activity_choose_course.*
import org.greenrobot.eventbus.EventBus

class ChooseCourseActivity :
    BaseActivity<ChooseCoursePresenter, ChooseCourseContract.View>(),
    ChooseCourseContract.View {

    private lateinit var chooseCourseAdapter: ChooseCourseAdapter
    /**
     * Holds the class_no of the last tapped row as text. It stays empty until a tap, so
     * onUpdateChooseCourseSuccess can ignore a success that has no selection behind it.
     */
    private var classType = ""

    override fun isNav(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_course
    }

    override fun initData() {

        // The course list request is sent with an empty parameter map.
        val map = HashMap<String, Any>()
        mPresenter.getChooseCourseData(map)

    }

    override fun initView() {

        initTitle(this, resources.getString(R.string.mine_choose_course_title))
        showTitleBar(true, false, false)

        chooseCourseAdapter = ChooseCourseAdapter(R.layout.item_choose_course)
        rv_choose_course.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_choose_course.adapter = chooseCourseAdapter

        chooseCourseAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val data = chooseCourseAdapter.data
                val map = HashMap<String, Any>()
                // The raw class_no goes into the request. Its string form is kept so it can later
                // be compared with NewUserConfig.currentClass.
                map["class_no"] = data[position].class_no
                classType = data[position].class_no.toString()
                mPresenter.getUpdateData(map)
                chooseCourseAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onHandlerReceive(msg: Message?) {
    }

    override fun onError() {
    }

    override fun onChooseCourseSuccess(chooseCourseBean: ChooseCourseBean) {
        // Replaces the whole list with the courses returned by the server.
        chooseCourseAdapter.setNewData(chooseCourseBean.list)
    }

    override fun onUpdateChooseCourseSuccess(any: Any) {
        // Only an update with a recorded selection changes the global current class.
        if (!StringUtils.isEmpty(classType)) {
            NewUserConfig.currentClass = classType
            // Because the event is sticky, a subscriber that registers later still receives
            // UPDATE_INFO.
            EventBus.getDefault().postSticky("UPDATE_INFO")
            // Redraws the list so the adapter moves the check mark to the row whose class_no now
            // equals currentClass.
            chooseCourseAdapter.notifyDataSetChanged()
        }
    }

    override fun showErrorMessage(message: String?) {
        ToastUtils.show(message)
    }

    override fun createPresenter(): ChooseCoursePresenter {
        return ChooseCoursePresenter()
    }

}
