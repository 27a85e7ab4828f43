/*
 * Binds up to three course rows in a dialog. Each row's background picture is chosen by its
 * position, and its button's text, colour and background are chosen by the item string. Taps on
 * the button go to the adapter's child-click listener.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.adapter

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R

class YcourseClassDialogAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId)  {

    /**
     * textArray, colorArray and buyArray are read in parallel: index 0 serves "1", index 1 serves
     * "2" and index 2 serves "0".
     */
    private val textArray = arrayOf(R.string.btn_click_study,R.string.btn_no_start,R.string.btn_no_buy)

    private val colorArray = arrayOf(R.color.white,R.color.text_light_blue, R.color.year_course_no_buy)

    private val buyArray = arrayOf(R.drawable.shape_blue_radius_44,R.drawable.shape_e7f4ff_radius_44,R.drawable.shape_yellow_radius_44)



    override fun convert(helper: BaseViewHolder, item: String?) {
        // Registering this id lets the owner's item-child-click listener receive taps on the
        // button rather than on the whole row.
        helper.addOnClickListener(R.id.tv_ycourse_type)
        val imgBg = helper.getView<ImageView>(R.id.img_ycourse_class_type_bg)
        val tvBuy = helper.getView<TextView>(R.id.tv_ycourse_type)


        // Only positions 0 to 2 set an image, so a row at any other position keeps whatever image
        // its view last held.
        when (helper.adapterPosition) {
            0 -> imgBg.setImageResource(R.drawable.ic_ycourse_yaya)
            1 -> imgBg.setImageResource(R.drawable.ic_ycourse_miao)
            2 -> imgBg.setImageResource(R.drawable.ic_ycourse_guo)
        }

        // Any other string leaves the button with the text, colour and background it had before.
        when (item) {
            "0" -> { // 0表示未购买
                tvBuy.text = mContext.resources.getString(textArray[2])
                // The getColor overload that takes a theme exists from API 23 (M) on, so older
                // releases use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvBuy.setTextColor(mContext.resources.getColor(colorArray[2], null))
                } else {
                    tvBuy.setTextColor(mContext.resources.getColor(colorArray[2]))
                }
                tvBuy.setBackgroundResource(buyArray[2])
            }
            "1" -> { // 1表示已开通
                tvBuy.text = mContext.resources.getString(textArray[0])
                tvBuy.setTextColor(mContext.resources.getColor(colorArray[0]))
                tvBuy.setBackgroundResource(buyArray[0])
            }
            "2" -> { // 2表示未开通
                tvBuy.text = mContext.resources.getString(textArray[1])
                tvBuy.setTextColor(mContext.resources.getColor(colorArray[1]))
                tvBuy.setBackgroundResource(buyArray[1])
            }
        }
    }

}
