/*
 * One playable item with a name that can only be set and a URL that can be set and read.
 */
package com.lc.moduleSceneApi.protocol.music;

public class MusicItem {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
