/*
 * Holds the current lesson's state in one process-wide object that the lesson screens read and
 * write directly instead of passing it between them. LinkActivity fills ycourseVideoList from the
 * lesson reply and reads study, play, test and the report flag as part-done markers. onClear
 * resets every field except cName when the lesson screen finishes. Nothing here is synchronized,
 * and every write is a plain field assignment.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.CourseInfo
import com.ixmeto.shentongapp.app.music.Video

/**
 * State of the year course the user is in: the class (cName, from the "classFlag" extra) and the
 * lesson last opened from the course list, shared by the lesson screens.
 *
 * lessonId, thumbImg, yLessonEName and ycourseVideoList are read both as properties and through
 * getX() functions, so they are @JvmField fields with explicit getter functions.
 */
object YearCourseManager {
    /** Class number "1"/"2"/"3". */
    var cName: String = ""
    /** Lesson tag "1".."5", or "100" for a review lesson. */
    var cType: String = ""
    /** attendance_status of the lesson, as text. */
    var clockType: String = ""

    @JvmField
    var lessonId: String = ""
    var lessonIndex: Int = 0
    var lessonName: String = ""
    var unitName: String = ""
    var yLinkName: String = ""

    @JvmField
    var thumbImg: String = ""

    @JvmField
    var yLessonEName: String = ""
    var yCourseInfo: CourseInfo? = null

    /** Which lesson videos (study / play / test page) were opened. */
    var study: Boolean = false
    var play: Boolean = false
    var test: Boolean = false

    @JvmField
    var ycourseVideoList: MutableList<Video> = ArrayList()

    /**
     * Private, so outside code changes it only through setReport and reads it only through
     * isReport.
     */
    private var report: Boolean = false

    fun getLessonId(): String = lessonId

    fun getThumbImg(): String = thumbImg

    fun getYLessonEName(): String = yLessonEName

    /**
     * Returns the same mutable list typed as read-only, so later adds or clears on
     * ycourseVideoList show through it.
     */
    fun getYcourseVideoList(): List<Video> = ycourseVideoList

    /** Whether the study report of the current lesson was loaded. */
    fun isReport(): Boolean = report

    fun setReport(report: Boolean) {
        this.report = report
    }

    /** Forgets the current lesson; the class (cName) stays for the course list. */
    fun onClear() {
        cType = ""
        clockType = ""
        lessonId = ""
        lessonIndex = 0
        lessonName = ""
        unitName = ""
        yLinkName = ""
        thumbImg = ""
        yLessonEName = ""
        yCourseInfo = null
        study = false
        play = false
        test = false
        // The list is cleared in place rather than replaced, so a reference taken earlier through
        // getYcourseVideoList also ends up empty.
        ycourseVideoList.clear()
        report = false
    }
}
