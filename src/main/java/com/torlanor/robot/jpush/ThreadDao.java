/*
 * Stores and reads per-thread download ranges by URL and thread id, so a download can resume.
 */
package com.torlanor.robot.jpush;

import java.util.List;

public interface ThreadDao {
    void insertToTable(ThreadInfo info);

    void deleteInfo(String threadUrl);

    void updateThread(String url, int threadId, int finished);

    List getThread(String url);

    boolean isExists(String url, int id);

}
