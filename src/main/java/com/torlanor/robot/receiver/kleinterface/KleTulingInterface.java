/*
 * Declares two callbacks: speaktotl, which takes an answer string, and refreshPage.
 */
package com.torlanor.robot.receiver.kleinterface;

public interface KleTulingInterface {
    void speaktotl(String asnwer);
    void refreshPage();
}
