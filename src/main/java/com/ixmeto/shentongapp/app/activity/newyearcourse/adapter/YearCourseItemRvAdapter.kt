/*
 * Binds each lesson entry of a year course into a multi-type RecyclerView list. Each row gets a
 * circular thumbnail, a title, attendance-card and tag icons, and a mask when the lesson is
 * locked. The init block maps four item types to layouts; the base adapter inflates the layout for
 * each entity's type and then calls convert for every row it shows. Tapping the thumbnail first
 * copies the lesson's details into YearCourseManager's shared fields and then opens a screen
 * chosen by lesson_type and tag. A locked lesson plays a sound and shows a toast instead.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.DayGoalActivity
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.ReviewActivity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseNormalEntity
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.SoundPoolUtil
import com.ixmeto.shentongapp.app.activity.webview.HorizontalWebView
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.utils.ArmsUtils

/**
 * The data list may be null; each entity's item type must be one of the four registered in init.
 */
class YearCourseItemRvAdapter constructor(data: ArrayList<YearCourseNormalEntity>?) :

    BaseMultiItemQuickAdapter<YearCourseNormalEntity, BaseViewHolder>(data) {

    @SuppressLint("ShowToast")
    override fun convert(helper: BaseViewHolder, item: YearCourseNormalEntity?) {
        var img: ImageView = helper.getView(R.id.img_ycourseitem)
        var tv_lessonname: TextView = helper.getView(R.id.tv_lesson_name)
        var tv_lessoncname: TextView = helper.getView(R.id.tv_lesson_cname)
        var img_lessontype: ImageView = helper.getView(R.id.img_lesson_type)
        var tv_lessonename: TextView = helper.getView(R.id.tv_lesson_ename)
        var img_curd: ImageView = helper.getView(R.id.img_lesson_card)
        var rl_maskcover: RelativeLayout = helper.getView(R.id.rl_cover_normal)

        // The thumbnail is loaded here first; an unlocked review game row may replace it further
        // down.
        Glide.with(mContext).load(item?.courseInfo?.thumb_img)
            .placeholder(R.drawable.ic_place_holder)
            .circleCrop()
            .into(img)

        // No space is inserted, so lesson_no 3 gives "Lesson3". The same title is reused in the
        // click handler for the link name, lessonName and the review screen.
        var lessonTitle: String = "Lesson" + item?.courseInfo?.lesson_no
        // Review lessons (lesson_type 2) get a unit-based title instead, e.g. unitIndex 2 and
        // lesson_no 1 give "Unit 2 复习1".
        if (item?.courseInfo != null && item.courseInfo!!.lesson_type == 2)
        {
            tv_lessonname.setText("Unit "+item!!.unitIndex+" "+"复习"+item!!.courseInfo!!.lesson_no)
        }
        else
        {
            tv_lessonname.setText(lessonTitle)

        }

        tv_lessoncname.setText(item?.courseInfo?.zh_title)
        tv_lessonename.setText(item?.courseInfo?.en_title)
        // The lesson that is currently unlocked gets the highlighted ring behind its thumbnail;
        // every other lesson gets the normal ring.
        if (item?.courseInfo?.is_curr_unlock!!) {
            img.background =
                mContext.getDrawable(R.drawable.shape_normal_current_ring)
        } else {
            img.background =
                mContext.getDrawable(R.drawable.shape_normal_ring)
        }
        // The no-card icon is also the default, so status 1, a null status or any unmatched value
        // all show it.
        var cardStatus = R.drawable.ic_course_no_card
        when (item?.courseInfo?.attendance_status) {
            1 -> {
                cardStatus = R.drawable.ic_course_no_card
            }
            2 -> {
                cardStatus = R.drawable.ic_course_bu_card
            }
            3 -> {
                cardStatus = R.drawable.ic_course_card
            }
        }
        img_curd.setImageResource(cardStatus)

        // Only types 1 and 2 change visibility. Any other type leaves both icons as the previous
        // binding of a recycled view set them.
        when (item!!.courseInfo!!.lesson_type) {
            1 -> {
                img_lessontype.visibility = View.VISIBLE
                img_curd.visibility = View.VISIBLE
            }
            2 -> {
                img_lessontype.visibility = View.GONE
                img_curd.visibility = View.GONE
            }
        }
        // Tags 3 and 6, and any unmatched tag, all fall back to the scene icon.
        var lessonTypeIcon = R.drawable.ic_course_scene
        when (item!!.courseInfo!!.tag) {
            1 -> {
                lessonTypeIcon = R.drawable.ic_course_child
            }
            2 -> {
                lessonTypeIcon = R.drawable.ic_course_book
            }
            3 -> {
                lessonTypeIcon = R.drawable.ic_course_scene
            }
            4 -> {
                lessonTypeIcon = R.drawable.ic_course_anim
            }
            5 -> {
                lessonTypeIcon = R.drawable.ic_course_spell
            }
            6 -> {
                lessonTypeIcon = R.drawable.ic_course_scene
            }
        }

        img_lessontype.setImageResource(lessonTypeIcon)

        // The mask covers a row whenever the lesson is not unlocked, whatever its type.
        if (item!!.courseInfo!!.is_unlock)
            rl_maskcover.visibility = View.GONE
        else
            rl_maskcover.visibility = View.VISIBLE

        // For an unlocked review game, an empty game_url shows the developing image. Otherwise the
        // thumbnail is reloaded without a placeholder, replacing the first load.
        if (item!!.courseInfo!!.is_unlock && item!!.courseInfo!!.lesson_type == 2 && item!!.courseInfo!!.tag == 6 ) {
            if (item!!.courseInfo!!.game_url.isEmpty()) {
                Glide.with(mContext).load(R.drawable.ic_developing)
                    .circleCrop()
                    .into(img)
            } else {
                Glide.with(mContext).load(item!!.courseInfo!!.thumb_img)
                    .circleCrop()
                    .into(img)
            }
        }


        // A new listener is set on every bind, so it always acts on the item this row currently
        // holds.
        img.setOnClickListener {
            ClickSoundUtil.playClickSound(mContext)

            // A null en_title or lesson_id leaves the previous lesson's value in the manager
            // rather than clearing it.
            if (item!!.courseInfo!!.en_title != null) {
                YearCourseManager.yLessonEName = item!!.courseInfo!!.en_title
            }
            if (item!!.courseInfo!!.lesson_id != null) {
                YearCourseManager.lessonId = item!!.courseInfo!!.lesson_id
            }

            // These fields are written on every tap, locked or not, and before any screen starts.
            // For example, unitIndex 2, lesson_no 3 and en_title "Hi" give yLinkName "Unit2
            // Lesson3 Hi" and unitName "Unit2".
            YearCourseManager.yCourseInfo = item!!.courseInfo
            YearCourseManager.yLinkName =
                "Unit"+item!!.unitIndex+" "+ lessonTitle + " " + item!!.courseInfo!!.en_title
            YearCourseManager.unitName =
                "Unit"+item!!.unitIndex
            YearCourseManager.lessonName = lessonTitle
            YearCourseManager.thumbImg = item!!.courseInfo!!.thumb_img

            if (item!!.courseInfo!!.is_unlock) {


                // clockType holds attendance_status as text, e.g. 3 becomes "3". cType holds the
                // tag as text. A tag outside 1 to 5 opens nothing for a normal lesson.
                if (item!!.courseInfo!!.lesson_type == 1) {   //列表页获取打卡状态
                    YearCourseManager.clockType =
                        item!!.courseInfo!!.attendance_status.toString()
                    when (item!!.courseInfo!!.tag) {
                        1 -> {
                            YearCourseManager.cType = "1"
                            var intent : Intent = Intent(mContext, DayGoalActivity::class.java)
                            intent.putExtra("lessonId", item!!.courseInfo!!.lesson_id)
                            ArmsUtils.startActivity(mContext as Activity, intent)                        }
                        2 -> {
                            YearCourseManager.cType = "2"
                            var intent : Intent = Intent(mContext, DayGoalActivity::class.java)
                            intent.putExtra("lessonId", item!!.courseInfo!!.lesson_id)
                            ArmsUtils.startActivity(mContext as Activity, intent)                        }
                        3 -> {
                            YearCourseManager.cType = "3"
                            var intent : Intent = Intent(mContext, DayGoalActivity::class.java)
                            intent.putExtra("lessonId", item!!.courseInfo!!.lesson_id)
                            ArmsUtils.startActivity(mContext as Activity, intent)                        }
                        4 -> {
                            YearCourseManager.cType = "4"
                            var intent : Intent = Intent(mContext, DayGoalActivity::class.java)
                            intent.putExtra("lessonId", item!!.courseInfo!!.lesson_id)
                            ArmsUtils.startActivity(mContext as Activity, intent)
                        }
                        5 -> {
                            YearCourseManager.cType = "5"
                            var intent : Intent = Intent(mContext, DayGoalActivity::class.java)
                            intent.putExtra("lessonId", item!!.courseInfo!!.lesson_id)
                            ArmsUtils.startActivity(mContext as Activity, intent) }
                    }
                } else if (item!!.courseInfo!!.lesson_type == 2) {
                    if (item!!.courseInfo!!.tag == 6) {
                        var gameStr = ""
                        if (item!!.courseInfo!!.game_url.isEmpty()) {
                            ToastUtils.show(mContext.getString(R.string.developing))
                        } else {
                            gameStr =
                                "https:" + item!!.courseInfo!!.game_url.substring(
                                    item!!.courseInfo!!.game_url.indexOf(":") + 1,
                                    item!!.courseInfo!!.game_url.length
                                ) + "&client=android&classNo=${YearCourseManager.cName}&lessonId=${YearCourseManager.lessonId}&userId=${NewUserConfig.userId}"
                            var intent: Intent = Intent(mContext, HorizontalWebView::class.java)
                            intent.putExtra("url", gameStr)
                            ArmsUtils.startActivity(mContext as Activity, intent)
                        }
                    } else {
                        // A review with any tag other than 6 opens ReviewActivity. It passes the
                        // "LessonN" title and marks cType as "100".
                        YearCourseManager.cType = "100"
                        var intent: Intent = Intent(mContext, ReviewActivity::class.java)
                        intent.putExtra("courseName", lessonTitle)
                        ArmsUtils.startActivity(mContext as Activity, intent)
                    }
                }

            } else {
                // Locked normal and review lessons get different sounds and messages; other lesson
                // types get no feedback at all.
                if (item!!.courseInfo!!.lesson_type == 1) {
                    SoundPoolUtil.play(mContext, R.raw.soundpool3)
                    ToastUtils.show(mContext.resources.getString(R.string.nolock))
                } else if (item!!.courseInfo!!.lesson_type == 2) {
                    SoundPoolUtil.play(mContext, R.raw.soundpool4)
                    ToastUtils.show(mContext.resources.getString(R.string.reviewNolock))
                }
            }

        }

    }


    /**
     * The numbers are the values that YearCourseNormalEntity item types must match so each row
     * gets its layout: 100 child song, 200 book, 300 cartoon and 400 review.
     */
    init {
        addItemType(
            100,
            R.layout.item_ycourse_rv_childsong
        )
        addItemType(200, R.layout.item_ycourse_rv_book)
        addItemType(300, R.layout.item_ycourse_rv_cartoon)
        addItemType(400, R.layout.item_ycourse_rv_review)
    }
}
