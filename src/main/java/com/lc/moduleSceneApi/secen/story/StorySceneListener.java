/*
 * Callback contract that StoryFunction uses to report a story's start, finish and error.
 */
package com.lc.moduleSceneApi.secen.story;

public interface StorySceneListener {

    void onStoryStart(String response);

    void onStoryFinish(String response);

    void onStoryError(String error);

}
