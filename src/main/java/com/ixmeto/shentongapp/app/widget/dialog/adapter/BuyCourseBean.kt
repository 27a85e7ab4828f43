package com.ixmeto.shentongapp.app.widget.dialog.adapter

import com.ixmeto.shentongapp.app.activity.home.bean.HDData

/**
 * A class card of CourseTypeAdapter: qnzgbe.adType is the class number, qnzgbe.targetUrl the
 * purchase page shown while isBuy is false.
 */
data class BuyCourseBean(
    val isBuy: Boolean,
    val qnzgbe: HDData
)
