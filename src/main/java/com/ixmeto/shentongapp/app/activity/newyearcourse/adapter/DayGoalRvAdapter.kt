/*
 * Shows Word items as a list in which the row at pos is scaled up to 1.2 times and every other row
 * is animated back to normal size. Each row's img is loaded through Glide with a 16f radius
 * option, and its name is shown beneath it. pos is only compared inside convert, so a new value
 * shows on screen only once rows are bound again.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.Word
import com.ixmeto.shentongapp.app.utils.GlideUtil

class DayGoalRvAdapter(layoutResId: Int) :BaseQuickAdapter<Word,BaseViewHolder>(layoutResId){
    /**
     * -1 matches no adapter position, so no row is enlarged until a caller sets pos.
     */
    var pos:Int = -1

    override fun convert(helper: BaseViewHolder, item: Word?) {
        val rlItem:RelativeLayout = helper.getView(R.id.rl_goal)
        val image:ImageView = helper.getView(R.id.img_item_daygoal)
        val wordTv:TextView = helper.getView(R.id.tv_item_daygoal_word)

        // Both branches animate, so a recycled holder that was enlarged for another row shrinks
        // back when it is bound to a different position.
        if (helper.adapterPosition == pos) {
            blowUp(rlItem,true)
        } else {
            blowUp(rlItem,false)
        }

        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(mContext).asBitmap()
        requestBuilder.apply(GlideUtil.initRadiusImageUrl(mContext,16f))
                .load(item?.img)
                .into(image)


        wordTv.text = item?.name
    }

    // Enlarges the selected item, restores normal scale otherwise
    private fun blowUp(rl: RelativeLayout, isBlow: Boolean) {
        val animatorSet = AnimatorSet()
        if (!isBlow) {
            // With only an end value the shrink runs from the current scale, so a row already at
            // 1f shows no visible change.
            val scaleX = ObjectAnimator.ofFloat(rl, "scaleX", 1f)
            val scaleY = ObjectAnimator.ofFloat(rl, "scaleY", 1f)
            animatorSet.playTogether(scaleX, scaleY)
            animatorSet.start()
        } else {
            // The enlarge always starts from 1f, so a row already at 1.2 drops to 1 and grows
            // again each time it is rebound.
            val scaleX = ObjectAnimator.ofFloat(rl, "scaleX", 1f, 1.2f)
            val scaleY = ObjectAnimator.ofFloat(rl, "scaleY", 1f, 1.2f)
            animatorSet.playTogether(scaleX, scaleY)
            animatorSet.start()
        }
    }


}
