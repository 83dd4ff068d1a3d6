/*
 * Callbacks a recognition session reports through: recognised text candidates, volume changes,
 * recording start and end, and errors carried as an ASRErrorMessage.
 */
package com.brabevio.childrensdkasr.callback;

import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;

import java.util.List;

/**
 * 此类描述的是asr中的接口
 */

public interface ASRListener {
    public void onResults(List<String> results);

    public void onVolumeChange(int volume);

    public void onStartRecord();

    public void onEndOfRecord();

    public void onError(ASRErrorMessage asrErrorMessage);


}
