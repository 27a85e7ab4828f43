/*
 * Pairs an integer type with a JSON string payload for the year-course web view; the two-argument
 * constructor sets both, and the empty constructor leaves type at 0 and jsonStr null.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean;

public class YearCourseWebViewBean {

    /**
     * type : 0
     * jsonStr : ... json 大串
     */
    private int type;
    private String jsonStr;

    public YearCourseWebViewBean(int type, String jsonStr) {
        this.type = type;
        this.jsonStr = jsonStr;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public int getType() {
        return type;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setType(int type) {
        this.type = type;
    }

    public YearCourseWebViewBean() {
    }
}
