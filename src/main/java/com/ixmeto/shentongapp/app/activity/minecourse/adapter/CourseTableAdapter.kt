/*
 * Binds a two-level expandable course table: level-0 rows show a unit with its lock state, and
 * level-1 rows show a single course inside that unit. Each level-0 item wraps a unit and each
 * level-1 item wraps a course; the base adapter's expand and collapse calls insert or remove the
 * child rows below a parent. Tapping an unlocked child opens WebViewActivity with a detail URL
 * chosen by course type, and it also passes the classFlag given at construction.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.ToastUtil

/**
 * classFlag is a var, so it can be replaced later; the value is read only when a child is tapped,
 * so each later tap uses the current value.
 */
class CourseTableAdapter(list: List<MultiItemEntity>?, classFlag: String) :
	BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
	var classFlag: String = classFlag

	init {
		addItemType(TYPE_LEVEL_0, R.layout.item_course_table)
		addItemType(TYPE_LEVEL_1, R.layout.item_child_course_table)
	}


	override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
		when (helper.itemViewType) {
			TYPE_LEVEL_0 -> {
				val rlCourseTableParent =
					helper.getView<RelativeLayout>(R.id.rl_course_table_parent)
				val imgLock = helper.getView<ImageView>(R.id.img_lock)
				val imgDownUp = helper.getView<ImageView>(R.id.img_down_up)
				val tvCourseEn = helper.getView<TextView>(R.id.tv_course_enName)
				// 设置 箭头的 转向和背景
				val lv0 = item as Level0Item
				// The arrow and background are set from the expanded flag on every bind, because
				// recycled views would otherwise keep another row's state.
				val arrowIcon = if (lv0.isExpanded) R.drawable.ic_triangle_up else R.drawable.ic_triangle_down
				imgDownUp.setBackgroundResource(arrowIcon)
				rlCourseTableParent?.setBackgroundResource(
					if (lv0.isExpanded)
						R.drawable.shape_left_right_top_radius
					else
						R.drawable.shape_mine_title_bg
				)
				val course = lv0.unit
				val tvCourseName = helper.getView<TextView>(R.id.tv_coure_name)
				tvCourseName.text = course.unitName

				if (course.isLock) {
					imgLock.visibility = View.GONE
				} else {
					// With isLock false, the expanded flag is cleared, so this parent is recorded
					// as collapsed on later binds even if it was expanded before.
					lv0.isExpanded = false
					imgLock.visibility = View.VISIBLE
				}
				tvCourseEn.text = course.des
				// With isLock false, a tap only shows a toast. With isLock true, a tap toggles the
				// parent between expanded and collapsed.
				helper.itemView.setOnClickListener {
					if (!course.isLock) {
						ToastUtil.showToast("宝贝课程未到解锁日期哦 ~")
						return@setOnClickListener
					}
					// The position is read when the tap happens, not at bind time, because
					// expanding other parents shifts adapter positions after this row was bound.
					val pos = helper.adapterPosition
					if (lv0.isExpanded) {
						collapse(pos)
					} else {
						if (isOnlyExpandOne) {
							// only expand one
							val currParent = data[pos]
							// collapse to others
							for (i in headerLayoutCount until data.size) {
								val entity = data[i] as IExpandable<*>
								if (entity.isExpanded) {
									collapse(i)
								}
							}
							// now expand itself.
							expand(headerLayoutCount + data.indexOf(currParent))
						} else {
							changeBgPos = pos
							expand(pos)
							// The arrow is flipped at once on the bound view, since expand may not
							// rebind this parent row.
							imgDownUp.setBackgroundResource(R.drawable.ic_triangle_up)
						}
					}
				}
			}
			TYPE_LEVEL_1 -> {
				val lv1 = item as Level1Item
				val course = lv1.course
				helper.setText(R.id.tv_course_table_name, lv1.course.courseEnName)
				val imgCourseType = helper.getView<ImageView>(R.id.img_course_type)
				val rlChildCourseTable = helper.getView<RelativeLayout>(R.id.rl_child_course_table)
				val tvFitCardType = helper.getView<TextView>(R.id.tv_fit_card_type)
				val imgTrue = helper.getView<ImageView>(R.id.img_true)
				val imgLock = helper.getView<ImageView>(R.id.img_lock)
				// The URL stays empty, and the type icon is left as it was, when courseType is
				// neither 1 nor 2. For example, type 1 with courseEnName "Apple" gives the
				// courseDetailUrl value followed by "?nameTransfer=Apple".
				var url = ""
				when (course.courseType) {
					1 -> {
						url = "${HomeSysConfig.h5Map["courseDetailUrl"]}?nameTransfer=" + course.courseEnName
						imgCourseType.setImageResource(R.drawable.ic_true_course)
					}
					2 -> {
						url = "${HomeSysConfig.h5Map["courseReviewDetailUrl"]}?nameTransfer=" + course.courseEnName
						imgCourseType.setImageResource(R.drawable.ic_review_course)
					}
				}
				rlChildCourseTable.setOnClickListener {
					if (course.isLock) {
						val intent = Intent(mContext, WebViewActivity::class.java)

						intent.putExtra("url", url)
						intent.putExtra("courseNum", course.courseNum)
						intent.putExtra("yclass", classFlag)
						intent.putExtra("courseType", course.courseType)
						ArmsUtils.startActivity(mContext as Activity, intent)
					} else {
						ToastUtil.showToast("未解锁")
					}
				}
				// isLock true hides the lock icon and shows the check-in label. isLock false does
				// the reverse, which matches the click handler above, where only isLock true opens
				// the page.
				if (course.isLock) {
					imgLock.visibility = View.GONE
					tvFitCardType.visibility = View.VISIBLE
				} else {
					imgLock.visibility = View.VISIBLE
					tvFitCardType.visibility = View.GONE
				}
				// Any value of isClockIn other than 0 or 1 leaves the label text, colour and tick
				// as a recycled view had them.
				when (course.isClockIn) {
					0 -> {
						tvFitCardType.text = "未打卡"
						tvFitCardType.setTextColor(Color.parseColor("#C1C1C1"))
						imgTrue.visibility = View.GONE
					}
					1 -> {
						tvFitCardType.text = "已打卡"
						tvFitCardType.setTextColor(Color.parseColor("#717B99"))
						imgTrue.visibility = View.VISIBLE
					}
				}
			}
		}
	}


	private var changeBgPos = -1
	// 只打开一个 list, 关闭其他
	private var isOnlyExpandOne = false

	companion object {
		// 显示在上面的数据
		val TYPE_LEVEL_0 = 0
		// 下面小的
		val TYPE_LEVEL_1 = 1
	}
}
