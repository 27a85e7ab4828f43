/*
 * Holds one scored speaking-test result as plain getters and setters. It has a nested list of
 * strings, which the Javadoc sample shows as groups such as ['Yeah', 'good'], plus four summary
 * values kept as strings.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean;

import java.util.ArrayList;

public class SceneResult {

    /**
     * danci:[['Yeah', 'good'],['Attention please.']]
     * faYinAll : 0
     * fenAll : 88.0
     * wanZhengDu : 1.0
     * liuLiDu : 1.0
     */

    private ArrayList<ArrayList<String>> danci;//单次测评结果
    /**
     * All four summary fields are strings even where the sample shows numbers such as 88.0, so
     * callers must parse them themselves.
     */
    private String faYinAll;
    private String fenAll;
    private String wanZhengDu;
    private String liuLiDu;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public SceneResult() {
    }
    public ArrayList<ArrayList<String>> getDanci() {
        return danci;
    }

    public String getFaYinAll() {
        return faYinAll;
    }

    public String getFenAll() {
        return fenAll;
    }

    public String getLiuLiDu() {
        return liuLiDu;
    }

    public String getWanZhengDu() {
        return wanZhengDu;
    }

    public void setDanci(ArrayList<ArrayList<String>> danci) {
        this.danci = danci;
    }

    public void setFaYinAll(String faYinAll) {
        this.faYinAll = faYinAll;
    }

    public void setFenAll(String fenAll) {
        this.fenAll = fenAll;
    }

    public void setLiuLiDu(String liuLiDu) {
        this.liuLiDu = liuLiDu;
    }

    public void setWanZhengDu(String wanZhengDu) {
        this.wanZhengDu = wanZhengDu;
    }

    public SceneResult(ArrayList<ArrayList<String>> danci, String faYinAll, String fenAll, String wanZhengDu, String liuLiDu) {
        this.faYinAll = faYinAll;
        this.fenAll = fenAll;
        this.wanZhengDu = wanZhengDu;
        this.liuLiDu = liuLiDu;
        this.danci = danci;
    }
}
