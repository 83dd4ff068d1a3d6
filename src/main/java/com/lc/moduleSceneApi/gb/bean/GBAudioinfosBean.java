/*
 * Gson-mapped holder for the audioinfos object with its cats and contents arrays; TransToMusic
 * reads only contents.
 */
package com.lc.moduleSceneApi.gb.bean;

import java.util.ArrayList;

public class GBAudioinfosBean {

    /**
     * Stays null when the JSON lacks this key, and so does contents.
     */
    private ArrayList<GbCatsItemBean> cats;
    private ArrayList<GbContentItemBean> contents;
    public ArrayList<GbCatsItemBean> getCats() {
        return cats;
    }
    public void setCats(ArrayList<GbCatsItemBean> cats) {
        this.cats = cats;
    }
    public ArrayList<GbContentItemBean> getContents() {
        return contents;
    }
    public void setContents(ArrayList<GbContentItemBean> contents) {
        this.contents = contents;
    }
}
