/*
 * Top-level shape that Gson parses the query response into; audioinfos stays null when the JSON
 * lacks that key.
 */
package com.lc.moduleSceneApi.gb.bean;

public class GBOriginalResponse {

    private GBAudioinfosBean audioinfos;

    public GBAudioinfosBean getAudioinfos() {
        return audioinfos;
    }

    public void setAudioinfos(GBAudioinfosBean audioinfos) {
        this.audioinfos = audioinfos;
    }
}
