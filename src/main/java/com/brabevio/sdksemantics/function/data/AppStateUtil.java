/*
 * Copies code, operate state and app key from the first behavior's intent into a new
 * AppStateEntity. On any failure, including a null intent, it logs the error and still returns the
 * entity. Fields not yet set at the point of failure keep their defaults, so the result is never
 * null.
 */
package com.brabevio.sdksemantics.function.data;

import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.sdksemantics.cloud.entity.AppStateEntity;
import com.brabevio.sdksemantics.function.bean.OSDataTransformUtil;
import com.brabevio.sdksemantics.function.bean.response.OSIntentBean;

public class AppStateUtil {
    public static AppStateEntity parse(String osResponse){
        AppStateEntity appStateEntity = new AppStateEntity();
        OSIntentBean intentData = null;

        try{
            intentData = OSDataTransformUtil.getIntent(osResponse);


            // A null intent throws here, before any field is set.
            appStateEntity.setCode(intentData.getCode());
            appStateEntity.setOperateState(intentData.getOperateState());
            appStateEntity.setAppKey(intentData.getAppKey());

        }catch(Exception e){
            LT.d("childrensdk", "SDKUtil>>parseTts()>>" + e.getMessage());
        }

        return appStateEntity;


    }
}
