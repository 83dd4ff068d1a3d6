/*
 * Gson target for one entry of the response's behaviors array, holding exception text, intent,
 * sequences, results and emotion. Gson fills these fields by name, so renaming a field stops the
 * matching JSON key from being read, and absent keys stay null. OSDataTransformUtil reads the
 * intent, the emotion and the first results entry.
 */
package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public final class OSBehaviorsBean implements Serializable {
    /**
     * exception : Exception
     * intent : Intent Object
     * results :[ Results Array]
     */

    private String exception;
    private OSIntentBean intent;
    private ArrayList<OSSequencesBean> sequences;
    /**
     * OSDataTransformUtil reads only the element at index 0.
     */
    private ArrayList<OSResultsBean> results;
    private OsEmotion emotion;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public OSIntentBean getIntent() {
        return intent;
    }

    public void setIntent(OSIntentBean intent) {
        this.intent = intent;
    }

    public ArrayList<OSSequencesBean> getSequences() {
        return sequences;
    }

    public void setSequences(ArrayList<OSSequencesBean> sequences) {
        this.sequences = sequences;
    }

    public ArrayList<OSResultsBean> getResults() {
        return results;
    }

    public void setResults(ArrayList<OSResultsBean> results) {
        this.results = results;
    }

    public OsEmotion getEmotion() {
        return emotion;
    }

    public void setEmotion(OsEmotion emotion) {
        this.emotion = emotion;
    }
}
