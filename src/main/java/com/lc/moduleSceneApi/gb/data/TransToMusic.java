/*
 * Converts the JSON query response into music-list JSON. Gson parses the text into
 * GBOriginalResponse, and each content item becomes a MusicItem with its name and play URL. The
 * resulting MusicResourceBean is then serialized back to a string.
 */
package com.lc.moduleSceneApi.gb.data;

import com.google.gson.Gson;
import com.lc.moduleSceneApi.gb.bean.GBOriginalResponse;
import com.lc.moduleSceneApi.gb.bean.GbContentItemBean;
import com.lc.moduleSceneApi.protocol.music.MusicItem;
import com.lc.moduleSceneApi.protocol.music.MusicResourceBean;

import java.util.ArrayList;

public class TransToMusic {

    public static String trantoMusic(String gbData) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which makes the check below throw; malformed
        // JSON throws JsonSyntaxException.
        GBOriginalResponse gbOriginalResponse = gson.fromJson(gbData, GBOriginalResponse.class);
        // Stays empty when audioinfos or contents is missing; an empty contents list still yields
        // JSON holding an empty list.
        String musicData = "";
        if (gbOriginalResponse.getAudioinfos() != null && gbOriginalResponse.getAudioinfos().getContents() != null) {
            ArrayList<GbContentItemBean> originalTracksList = gbOriginalResponse.getAudioinfos().getContents();

            MusicResourceBean musicResourceBean = new MusicResourceBean();
            ArrayList<MusicItem> musicList = new ArrayList<>();
            musicResourceBean.setLists(musicList);

            for (GbContentItemBean subTracks : originalTracksList) {
                MusicItem musicItem = new MusicItem();
                musicItem.setName(subTracks.getName());
                musicItem.setUrl(subTracks.getPlay_url());
                musicList.add(musicItem);
            }
            musicData = gson.toJson(musicResourceBean);
        }
        return musicData;
    }
}
