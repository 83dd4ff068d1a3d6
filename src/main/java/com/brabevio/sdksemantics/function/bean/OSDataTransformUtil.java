/*
 * Parses a semantics response JSON string with Gson into OSResponseDataBean and reads parts of its
 * first behavior. getIntent, getResultBean and getOsEmotion each call getBehaviors, so every call
 * parses the whole string again. getBehaviors and getIntent let parse errors and a missing or
 * empty behaviors array throw to the caller. getResultBean and getOsEmotion catch any exception,
 * log it and return null.
 */
package com.brabevio.sdksemantics.function.bean;

import com.google.gson.Gson;
import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.sdksemantics.function.bean.response.OSBehaviorsBean;
import com.brabevio.sdksemantics.function.bean.response.OSIntentBean;
import com.brabevio.sdksemantics.function.bean.response.OSResponseDataBean;
import com.brabevio.sdksemantics.function.bean.response.OSResultsBean;
import com.brabevio.sdksemantics.function.bean.response.OsEmotion;

/**
 * Description: 数据转换和抓取
 */
public class OSDataTransformUtil {
    /**
     * 根据云端返回数据语义 获得behavior数据
     * @param osResponse
     * @return OSBehaviorsBean
     */
    public static OSBehaviorsBean getBehaviors(String osResponse){
        Gson gson = new Gson();
        OSResponseDataBean osResponseDataBean = gson.fromJson(osResponse, OSResponseDataBean.class);
        // Only index 0 is used: an absent behaviors key leaves the list null and throws
        // NullPointerException here, and an empty array throws IndexOutOfBoundsException.
        return osResponseDataBean.getBehaviors().get(0);
    }

    /**
     * Does not catch, so AppStateUtil must handle failures itself.
     */
    public static OSIntentBean getIntent(String osResponse){
        return getBehaviors(osResponse).getIntent();
    }
    /**
     * 根据云端反馈数据语义 生产Results对应的bean
     * @param osResponse
     * @return OSResultsBean
     */
    public static OSResultsBean getResultBean(String osResponse){
        OSResultsBean resultsBean = null;

        try{
            // Returns null when the results array is missing or empty, or when parsing fails.
            resultsBean = getBehaviors(osResponse).getResults().get(0);
        }catch(Exception e){
            LT.d("childrensdk", "OSDataTransformUtil()>>getResultBean()>>"
                    + "Exception:" + e.getMessage());
        }


        return resultsBean;
    }


    public static OsEmotion getOsEmotion(String osResponse){
        OsEmotion emotion = null;
        try{
            // A behavior with no emotion key also yields null, the same as a failure.
            emotion = getBehaviors(osResponse).getEmotion();

        }catch(Exception e){
            LT.d("childrensdk", "OSDataTransformUtil()>>getOsEmotion()>>"
                    + "Exception:" + e.getMessage());
        }

        return emotion;
    }
}
