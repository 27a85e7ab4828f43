/*
 * Drives one class's lesson and game lists through YearCourseNormalPresenter. initData asks for
 * the newest lesson unit and for the game list. onYearCourseNormalSuccess is the one callback here
 * that draws lessons: it sets unitNo and switches back to the lesson tab. Previous and next send
 * the current unitNo, so while it is still 0 they load the newest unit instead. The class chooser
 * changes classFlag and YearCourseManager.cName together and reloads both lists, and every request
 * map carries class_no from classFlag.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse

import android.graphics.Color
import android.os.Message
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.adapter.YcourseClassDialogAdapter
import com.ixmeto.shentongapp.app.activity.newyearcourse.adapter.YearCourseGameRvAdapter
import com.ixmeto.shentongapp.app.activity.newyearcourse.adapter.YearCourseItemRvAdapter
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.CourseInfo
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseNormalBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseNormalEntity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseSearchBean
import com.ixmeto.shentongapp.app.base.BaseYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import com.ixmeto.shentongapp.mvp.common.contract.YearCourseContract
import com.ixmeto.shentongapp.mvp.common.presenter.YearCourseNormalPresenter
import kotlinx.android.synthetic.main.activity_year_course.*

/**
 * The year course of one class (extra "classFlag" "1"/"2"/"3", kept in YearCourseManager.cName):
 * the lessons of a unit (first the newest unlocked one, then previous / next / current unit or the
 * unit of a search hit), the revision games, and the class chooser. The adapters apply the lesson
 * locks and open the lesson screens.
 */
class YearCourseActivity : BaseYCourseActivity<YearCourseNormalPresenter, YearCourseContract.View>(),
    YearCourseContract.View, OnSoundNoDoubleClickListener {

    // Empty only until initView; from then on it holds the extra or, when there is none,
    // YearCourseManager.cName.
    private var classFlag = ""
    /** Unit on screen; 0 until the first lesson list arrives. */
    private var unitNo = 0
    private lateinit var lessonAdapter: YearCourseItemRvAdapter
    private lateinit var gameAdapter: YearCourseGameRvAdapter
    private lateinit var classAdapter: YcourseClassDialogAdapter
    private var classDialog: AlertDialog? = null
    /** class_no of each row of the class chooser. */
    private var classNos: List<Int> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_year_course

    override fun isNav(): Boolean = false

    override fun createPresenter(): YearCourseNormalPresenter = YearCourseNormalPresenter()

    override fun initView() {
        // With no extra, the screen reopens the class last stored in YearCourseManager.cName, and
        // it writes the choice back so the lesson screens read the same class.
        classFlag = intent.getStringExtra("classFlag") ?: YearCourseManager.cName
        YearCourseManager.cName = classFlag
        tv_ycourse_title.text = className(classFlag)

        rv_ycourse_lesson.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        lessonAdapter = YearCourseItemRvAdapter(ArrayList())
        rv_ycourse_lesson.adapter = lessonAdapter
        rv_ycourse_game.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        gameAdapter = YearCourseGameRvAdapter(ArrayList())
        rv_ycourse_game.adapter = gameAdapter
        classAdapter = YcourseClassDialogAdapter(R.layout.item_year_course_class)
        // Only taps on the tv_ycourse_type child count; the row position indexes both the
        // adapter's status strings and classNos.
        classAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_ycourse_type) onClassChosen(position)
        }

        for (v in listOf(tv_ycourse_back, tv_ycourse_class, tv_ycourse_search, tv_ycourse_tab_lesson,
            tv_ycourse_tab_game, tv_ycourse_pre, tv_ycourse_next, tv_ycourse_curr)) {
            v.setOnClickListener(this)
        }
        // Only the keyboard's search action runs search and consumes the event; other actions fall
        // through to the default handling.
        et_ycourse_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
        showTab(false)
    }

    override fun initData() {
        loadNewest()
        // The game list is loaded once per class and shows no loading dialog; only lesson, search
        // and chooser requests show one.
        mPresenter.getYearCourseGameData(classMap())
    }

    override fun onResume() {
        super.onResume()
        // The lesson screens share YearCourseManager; this screen's class is the current one again.
        YearCourseManager.cName = classFlag
    }

    private fun className(flag: String): String = when (flag) {
        "1" -> "芽芽班"
        "2" -> "苗苗班"
        "3" -> "果果班"
        else -> ""
    }

    // Every request starts from this map; for example class "2" gives {class_no="2"}, with the
    // flag kept as a string, not a number.
    private fun classMap(): HashMap<String, Any> = hashMapOf<String, Any>("class_no" to classFlag)

    // Adds unit_no for unit requests; for example class "1" and unit 3 give {class_no="1",
    // unit_no=3}.
    private fun unitMap(unit: Int): HashMap<String, Any> = classMap().apply { put("unit_no", unit) }

    private fun loadNewest() {
        showLoadingDialog("正在加载 ~")
        mPresenter.getYearCourseNormalData(classMap())
    }

    private fun showTab(games: Boolean) {
        rv_ycourse_lesson.visibility = if (games) View.GONE else View.VISIBLE
        ll_ycourse_unit.visibility = if (games) View.GONE else View.VISIBLE
        rv_ycourse_game.visibility = if (games) View.VISIBLE else View.GONE
        tv_ycourse_tab_lesson.setTextColor(Color.parseColor(if (games) "#999999" else "#4A90E2"))
        tv_ycourse_tab_game.setTextColor(Color.parseColor(if (games) "#4A90E2" else "#999999"))
    }

    private fun search() {
        val keyword = et_ycourse_search.text.toString().trim()
        // Blank or whitespace-only input stops here with a toast and sends no request.
        if (keyword.isEmpty()) {
            ToastUtils.show("请输入课程名称")
            return
        }
        showLoadingDialog("正在搜索 ~")
        mPresenter.getYearCourseSearch(classMap().apply { put("keyword", keyword) })
    }

    /** Layout of a lesson card: review lessons 400; song 100, book 200, the other tags 300. */
    private fun itemType(info: CourseInfo): Int = when {
        // The order decides ties: a review lesson gets 400 whatever its tag.
        info.lesson_type == 2 -> 400
        info.tag == 1 -> 100
        info.tag == 2 -> 200
        else -> 300
    }

    override fun onYearCourseNormalSuccess(bean: YearCourseNormalBean) {
        hideLoadingDialog()
        // unitNo comes from the reply, not from the request, so previous and next after a search
        // continue from the unit actually shown.
        unitNo = bean.unit_no
        tv_ycourse_unit.text = "Unit $unitNo"
        val list = ArrayList<YearCourseNormalEntity>()
        // Each entry keeps the unit it was loaded with; a null list gives an empty lesson view.
        bean.list?.forEach { list.add(YearCourseNormalEntity(itemType(it), it, unitNo)) }
        lessonAdapter.setNewData(list)
        rv_ycourse_lesson.scrollToPosition(0)
        showTab(false)
    }

    override fun onYearCourseGameSuccess(bean: YearCourseGameBean) {
        val types = intArrayOf(YearCourseGameEntity.ONE, YearCourseGameEntity.TWO, YearCourseGameEntity.THREE, YearCourseGameEntity.FOUR)
        val list = ArrayList<YearCourseGameEntity>()
        // Game layouts cycle through the four types by position; for example the fifth game (index
        // 4) uses ONE again.
        bean.list?.forEachIndexed { i, data -> list.add(YearCourseGameEntity(types[i % types.size], data)) }
        gameAdapter.setNewData(list)
    }

    override fun onYearCourseSearchSuccess(bean: YearCourseSearchBean) {
        hideLoadingDialog()
        val hits = bean.list
        when {
            hits.isNullOrEmpty() -> ToastUtils.show("没有找到相关课程哦 ~")
            // A single hit opens its unit directly; several hits ask the user to pick one first.
            hits.size == 1 -> openUnit(hits[0].unit_no)
            else -> {
                val names = hits.map {
                    // Review hits are labelled by review number and other hits by lesson number
                    // and English title; for example a unit 3 review 2 reads "Unit 3 复习2". which
                    // indexes hits directly, because names was built from hits in the same order.
                    if (it.lesson_type == 2) "Unit ${it.unit_no} 复习${it.lesson_no}"
                    else "Unit ${it.unit_no} Lesson${it.lesson_no} ${it.en_title}"
                }
                AlertDialog.Builder(this).setTitle("搜索结果")
                    .setItems(names.toTypedArray()) { _, which -> openUnit(hits[which].unit_no) }
                    .show()
            }
        }
    }

    private fun openUnit(unit: Int) {
        showLoadingDialog("正在加载 ~")
        mPresenter.getSearchNormalData(unitMap(unit))
    }

    override fun onChooseClassSuccess(bean: ChooseCourseBean) {
        hideLoadingDialog()
        // Rows 0..2 of the chooser draw classes 1..3.
        val list = bean.list?.sortedBy { it.class_no } ?: emptyList()
        // classNos keeps the sorted order so that a row's class_no is found by position, while the
        // adapter gets only the status strings; for example statuses 1, 0, 2 for classes 1 to 3
        // become ["1","0","2"].
        classNos = list.map { it.class_no }
        classAdapter.setNewData(list.map { it.status.toString() }.toMutableList())
        if (classDialog == null) {
            val rv = RecyclerView(this)
            rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rv.adapter = classAdapter
            classDialog = AlertDialog.Builder(this).setTitle("选择班级").setView(rv).create()
        }
        // Shown only if not already up; a second reply just refreshes the rows.
        if (classDialog?.isShowing != true) classDialog?.show()
    }

    /** Status "1" opened switches to that class; "2" not opened and "0" not bought refuse. */
    private fun onClassChosen(position: Int) {
        // getOrNull lets an out-of-range position match no branch, and any status other than "0",
        // "1" or "2" also does nothing.
        when (classAdapter.data.getOrNull(position)) {
            "1" -> {
                classDialog?.dismiss()
                val flag = classNos[position].toString()
                // Choosing the class already shown only closes the dialog, with no reload.
                if (flag != classFlag) {
                    classFlag = flag
                    YearCourseManager.cName = flag
                    tv_ycourse_title.text = className(flag)
                    // Reset so that previous and next load the newest unit of the new class until
                    // its lesson reply arrives.
                    unitNo = 0
                    // Reloads the newest unit and the game list for the new class.
                    initData()
                }
            }
            "2" -> ToastUtils.show("该课程未到开课时间哦 ~")
            "0" -> ToastUtils.show("您还未购买该课程哦 ~")
        }
    }

    override fun showErrorMessage(message: String?) {
        hideLoadingDialog()
        showToast(message)
    }

    override fun onHandlerReceive(msg: Message?) {}

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {
            R.id.tv_ycourse_back -> ViewManager.getInstance().finishActivity(this)
            R.id.tv_ycourse_class -> {
                showLoadingDialog("正在加载 ~")
                mPresenter.getOnChooseClassData()
            }
            R.id.tv_ycourse_search -> search()
            R.id.tv_ycourse_tab_lesson -> showTab(false)
            R.id.tv_ycourse_tab_game -> showTab(true)
            R.id.tv_ycourse_pre -> {
                // Before any lesson reply unitNo is 0, so previous loads the newest unit;
                // otherwise the request carries the shown unit, for example unit_no=3, not 2.
                if (unitNo == 0) loadNewest() else {
                    showLoadingDialog("正在加载 ~")
                    mPresenter.getPreNormalData(unitMap(unitNo))
                }
            }
            R.id.tv_ycourse_next -> {
                if (unitNo == 0) loadNewest() else {
                    showLoadingDialog("正在加载 ~")
                    // Sends the shown unit, as previous does; the step to the next unit is not
                    // computed here.
                    mPresenter.getNextNormalData(unitMap(unitNo))
                }
            }
            R.id.tv_ycourse_curr -> loadNewest()
        }
    }
}
