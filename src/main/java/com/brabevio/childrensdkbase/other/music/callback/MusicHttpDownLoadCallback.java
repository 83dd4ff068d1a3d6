package com.brabevio.childrensdkbase.other.music.callback;

/**
 * 网络 音乐播放回调
 */
public interface MusicHttpDownLoadCallback {

    /**
     * 加载中
     */
    public void onLoading();

    /**
     * 下载success
     */
    public void onSuccess(String path);

    /**
     * failure
     */
    public void onError(String code);
}
