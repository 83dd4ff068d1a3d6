/*
 * Top-level Gson target for a semantics response, holding only the behaviors array; the field name
 * must match the JSON key.
 */
package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public final class OSResponseDataBean implements Serializable {

    private ArrayList<OSBehaviorsBean> behaviors;

    public ArrayList<OSBehaviorsBean> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(ArrayList<OSBehaviorsBean> behaviors) {
        this.behaviors = behaviors;
    }
}
