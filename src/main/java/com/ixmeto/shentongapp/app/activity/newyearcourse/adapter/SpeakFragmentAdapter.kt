/*
 * Hands ViewPager2 the caller's prebuilt fragments by index. The page count is the list size, so
 * changing the list needs a matching notify call on this adapter.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One SpeakTestFragment page per word of the speaking test.
 */
class SpeakFragmentAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
