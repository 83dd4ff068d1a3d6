/*
 * Holds the playable list. getLists returns the stored list itself, which is null until setLists
 * runs.
 */
package com.lc.moduleSceneApi.protocol.music;

import java.util.ArrayList;
import java.util.List;

/**
 * 可播放的资源列表
 */
public class MusicResourceBean {
    private ArrayList<MusicItem> lists;

    public List<MusicItem> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MusicItem> lists) {
        this.lists = lists;
    }
}
