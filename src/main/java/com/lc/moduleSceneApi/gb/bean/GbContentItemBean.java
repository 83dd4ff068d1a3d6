/*
 * One queried audio item with read-only name and play_url fields.
 */
package com.lc.moduleSceneApi.gb.bean;

/**
 * 查询结果中的一条音频：名称和播放地址
 */
public class GbContentItemBean {

    private String name;
    private String play_url;

    public String getName() {
        return name;
    }

    public String getPlay_url() {
        return play_url;
    }
}
