/*
 * Holds one result record as read-only values: integer fields, lists of Detail and Static, nested
 * Fluency, Info and Rhythm objects, and two strings.
 */
package com.ixmeto.shentongapp.app.utils.testvoice.json

/**
 * As a data class, equality, hashCode, toString and copy cover all eighteen constructor
 * properties.
 */
data class Result(
    val accuracy: Int,
    val delaytime: Int,
    val details: List<Detail>,
    val fluency: Fluency,
    val forceout: Int,
    val info: Info,
    val integrity: Int,
    val overall: Int,
    val precision: Int,
    val pretime: Int,
    val pron: Int,
    val rank: Int,
    val res: String,
    val rhythm: Rhythm,
    val statics: List<Static>,
    val systime: Int,
    val version: String,
    val wavetime: Int
)
