/*
 * Renders review-game lessons as a multi-type list with four view types, each mapped to its own
 * layout. Every row shows a thumbnail, a unit and lesson title, and a cover while the lesson is
 * locked. Tapping the thumbnail stores the lesson id and number in YearCourseManager. It then
 * opens HorizontalWebView with the game URL, opens ReviewActivity when cName is "1", or shows a
 * toast. Every item needs a non-null ycgData with is_unlock set, because binding throws otherwise.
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
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.ReviewActivity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YCGData
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity.Companion.FOUR
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity.Companion.ONE
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity.Companion.THREE
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameEntity.Companion.TWO
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.SoundPoolUtil
import com.ixmeto.shentongapp.app.activity.webview.HorizontalWebView
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.utils.ArmsUtils

class YearCourseGameRvAdapter : BaseMultiItemQuickAdapter<YearCourseGameEntity, BaseViewHolder> {

    constructor(datas: List<YearCourseGameEntity>?) : super(datas){
        addItemType(ONE, R.layout.item_ycourse_game_rv_one)
        addItemType(TWO, R.layout.item_ycourse_game_rv_two)
        addItemType(THREE, R.layout.item_ycourse_game_rv_three)
        addItemType(FOUR, R.layout.item_ycourse_game_rv_four)
    }


    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: YearCourseGameEntity?) {
        // getView gives null when a layout lacks these ids, and the safe calls below then skip
        // them.
        val imgUp: ImageView? = helper.getView(R.id.img_line_up)
        val imgDown: ImageView? = helper.getView(R.id.img_line_down)


        val gameImg: ImageView = helper.getView(R.id.img_game_ycourseitem)
        val lessonName: TextView = helper.getView(R.id.tv_lesson_name)

        val rlCoverGame:RelativeLayout = helper.getView(R.id.rl_cover_game)

        val itemData: YCGData? = item?.ycgData

        // The connector lines are hidden only on the last row, so the path stops there; with five
        // items that is layoutPosition 4.
        if (helper.layoutPosition == data.size - 1) {
            imgUp?.visibility = View.GONE
            imgDown?.visibility = View.GONE
        } else {
            imgUp?.visibility = View.VISIBLE
            imgDown?.visibility = View.VISIBLE
        }



        // For example, unit_no 3 and lesson_no 2 give "Unit3 复习2", and a null field prints as
        // "null".
        lessonName.text = "Unit"+itemData?.unit_no + " " + "复习" + itemData?.lesson_no

        Glide.with(mContext).load(itemData?.thumb_img)
                .placeholder(R.drawable.ic_place_holder)
                .centerCrop().into(gameImg)

        // The cover hides only when is_unlock is exactly true, so both false and null show it.
        rlCoverGame.visibility = if(itemData?.is_unlock == false) View.VISIBLE else if(itemData?.is_unlock == true) View.GONE else View.VISIBLE
        // 如果是未解锁,并且 cName 不是 1 且没有课件链接
        if(!(itemData?.is_unlock ?: throw NullPointerException()) && YearCourseManager.cName!="1" && itemData.game_url.isEmpty()){
            Glide.with(mContext).load(R.drawable.ic_developing).centerCrop().into(gameImg)
        }



        // The listener keeps the itemData captured at bind time, and rebinding the holder replaces
        // it.
        gameImg.setOnClickListener {
            ClickSoundUtil.playClickSound(mContext)
            // These values are written before the lock check, so a tap on a locked lesson still
            // updates YearCourseManager.
            if (itemData?.lesson_id != null) {
                YearCourseManager.lessonId = itemData.lesson_id
            }
            itemData?.lesson_no?.let {
                YearCourseManager.lessonIndex = it
            }
            if (itemData!!.is_unlock ) {// 已解锁

                if (YearCourseManager.cName != "1") {

                    if (itemData.game_url.isNotEmpty()){
                        val intent = Intent(mContext, HorizontalWebView::class.java)
                        intent.putExtra("url", "https:"+itemData.game_url.substring(itemData.game_url.indexOf(":")+1,itemData.game_url.length) +
                                "&client=android&classNo="+ YearCourseManager.cName+
                                "&lessonId="+YearCourseManager.lessonId+
                                "&userId="+ NewUserConfig.userId)
                        // The cast requires the adapter's context to be an Activity, or the tap
                        // throws ClassCastException.
                        ArmsUtils.startActivity(mContext as Activity, intent)
                    }else{
                        // An unlocked lesson without a URL swaps in the developing image and shows
                        // a toast instead of opening anything.
                        Glide.with(mContext).load(R.drawable.ic_developing).centerCrop().into(gameImg)
                        ToastUtils.show(mContext.getString(R.string.developing))
                    }

                }else{
                    // cType is set on YearCourseManager before ReviewActivity starts, and the
                    // lesson is passed as, for example, "Lesson2".
                    YearCourseManager.cType ="100"
                    val intent = Intent(mContext, ReviewActivity::class.java)
                    intent.putExtra("courseName","Lesson"+itemData.lesson_no)
                    ArmsUtils.startActivity(mContext as Activity, intent)
                }
            }else{
                // A locked lesson only plays a sound and shows a toast, with nothing opened.
                SoundPoolUtil.play(mContext, R.raw.soundpool4)
                ToastUtils.show(mContext.resources.getString(R.string.reviewNolock))
            }
        }

    }
}
