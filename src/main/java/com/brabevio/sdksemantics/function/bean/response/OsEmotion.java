/*
 * Gson target for the emotion object of a behavior, holding two integer codes. A key that is
 * missing from the JSON leaves its field at the int default of 0.
 */
package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;

public class OsEmotion implements Serializable{
    /**
     * robotEmotion : 2
     * sentenceEmotion : 0
     */

    private int sentenceEmotion;
    private int robotEmotion;

    public int getSentenceEmotion() {
        return sentenceEmotion;
    }

    public void setSentenceEmotion(int sentenceEmotion) {
        this.sentenceEmotion = sentenceEmotion;
    }

    public int getRobotEmotion() {
        return robotEmotion;
    }

    public void setRobotEmotion(int robotEmotion) {
        this.robotEmotion = robotEmotion;
    }
}
