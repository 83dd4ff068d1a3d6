/* Stand-in for the Unisound speech recogniser (a speech engine no registry serves): only the members the app calls. */
package com.unisound.client;

public interface SpeechUnderstanderListener {
    void onEvent(int type, int timeMs);

    void onError(int type, String errorMsg);

    void onResult(int type, String jsonResult);
}
