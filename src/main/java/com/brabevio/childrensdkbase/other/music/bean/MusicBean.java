/*
 * One playlist entry with a name, a URL and an error code that defaults to 0. A nonzero code makes
 * BaseListMusic refuse to play the entry and report a data source error.
 */
package com.brabevio.childrensdkbase.other.music.bean;

/**
 * 列表中的一首歌：名称、地址和错误码(0 为正常)
 */
public class MusicBean {
    private String name;
    private String url;
    private int error;

    public MusicBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
