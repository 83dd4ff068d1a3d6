package com.lc.moduleSceneApi.gb.listener;

/**
 * 故事资源查询的结果：成功时为 MusicResourceBean 的 JSON
 */
public interface GbResourceHttpListener {
    /**
     * Both methods are called on GBHttpUtil's worker thread, not the main thread.
     */
    void onGBHttpSuccess(String respone);

    void onGBHttpError(String error);
}
