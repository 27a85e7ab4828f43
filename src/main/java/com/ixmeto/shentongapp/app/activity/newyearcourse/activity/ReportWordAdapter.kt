/*
 * Binds UserWord rows for the study report and reads the playing state straight from the hosting
 * StudyReportActivity on every bind. ReportItemClickListener therefore only has to change position
 * and playTea and then call notifyDataSetChanged.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.UserWord

/**
 * Word rows of the study report: picture, word, the user's score, and the two voice icons
 * (teacher's audio, user's recording). The row at StudyReportActivity.position shows the icon of
 * the clip playing (playTea 0 teacher, 1 user) as playing.
 */
class ReportWordAdapter(private val host: Context, @LayoutRes layoutResId: Int) :
    BaseQuickAdapter<UserWord, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: UserWord?) {
        // With any other host, report is null, no row is active and both icons show their idle
        // image.
        val report = host as? StudyReportActivity
        // Compared with the data index that the click listener stored from onItemClick.
        val active = report != null && helper.adapterPosition == report.position
        helper.setText(R.id.tv_report_word, item?.name ?: "")
        // A null item shows an empty word and a score of 0.
        helper.setText(R.id.tv_report_word_score, "${item?.user_score ?: 0}分")
        Glide.with(host).load(item?.img).placeholder(R.drawable.ic_place_holder)
            .into(helper.getView<ImageView>(R.id.img_report_word))
        helper.getView<ImageView>(R.id.img_report_word_tea).setImageResource(
            if (active && report!!.playTea == 0) R.drawable.ic_report_play else R.drawable.ic_report_teacher_voice)
        helper.getView<ImageView>(R.id.img_report_word_my).setImageResource(
            if (active && report!!.playTea == 1) R.drawable.ic_report_play else R.drawable.ic_report_teacher_voice)
    }
}
