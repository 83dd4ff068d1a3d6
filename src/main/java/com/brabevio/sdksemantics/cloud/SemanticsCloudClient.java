/*
 * Turns text and app state into a semantics request, serializes it with Gson, encrypts it with a
 * timestamp, and posts the wrapped result to the server URL through an HTTP client created in the
 * constructor. Calls flow from sendAppState to sendWithType, which builds the entity with
 * buildRequest and hands it to encryptAndPost, which then calls postRequest. One millisecond
 * timestamp is read once and passed both to the encryption and to the outer JSON, so the two
 * always carry the same value. The listener given to setListener is stored and passed on to the
 * HTTP client. Checked exceptions escape unwrapped through sneakyThrow.
 */
package com.brabevio.sdksemantics.cloud;

import android.content.Context;

import com.google.gson.Gson;
import com.brabevio.childrensdkbase.constants.AppConstant;
import com.brabevio.childrensdkbase.http.userid.data.UserIdUtil;
import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.sdksemantics.cloud.init.CloudInitializer;
import com.brabevio.sdksemantics.cloud.entity.AppStateEntity;
import com.brabevio.sdksemantics.cloud.entity.AuditionEntity;
import com.brabevio.sdksemantics.cloud.entity.FaceEntity;
import com.brabevio.sdksemantics.cloud.entity.OSInfoEntity;
import com.brabevio.sdksemantics.cloud.entity.PerceptionEntity;
import com.brabevio.sdksemantics.cloud.entity.RequestEntity;
import com.brabevio.sdksemantics.cloud.entity.UserInfoEntity;
import com.brabevio.sdksemantics.cloud.entity.VisionEntity;
import com.brabevio.sdksemantics.cloud.util.NetUtils;
import com.brabevio.sdksemantics.http.BaseHttpClient;
import com.brabevio.sdksemantics.http.HttpManager2;
import com.brabevio.sdksemantics.http.callback.HttpConnectionListener;

import java.util.List;

import org.json.JSONObject;


public class SemanticsCloudClient extends AbstractCloudBase {
    private final static String logTag = SemanticsCloudClient.class.getSimpleName();
    private String assistLogUrl = "https://test.api.example/nlplog/assistlog.do";
    private String userIdUrl = "https://semantics.api.example/projectapi/getuserid.do";

    private String serverUrl = "https://semantics.api.example/projectapi/osapi";
    private Context context;
    private BaseHttpClient httpClient;
    protected HttpConnectionListener listener;


    public SemanticsCloudClient(Context context) {
        this.context = context;
        httpClient = new HttpManager2(context).getHttpClient(0);
        CloudInitializer.initialize();
    }
    public void setListener(HttpConnectionListener listener) {
        this.listener = listener;
        // The listener is stored even when no client exists; the null check only protects the
        // hand-off to the client.
        if (httpClient != null) {
            httpClient.setListener(listener);
        }
    }



    public void sendAppState(String text, final String userId, AppStateEntity appStateEntity) {

         // The request type is fixed at -1. The userId argument goes no further than buildRequest,
         // which takes the id from UserIdUtil instead.
         sendWithType(text, -1, userId, appStateEntity);
    }




    private void sendWithType(String text, int reqType, String userId, AppStateEntity appStateEntity) {
        try {
            RequestEntity requestEntity = buildRequest(text, reqType, userId, appStateEntity, null);
            LT.d("childrensdk", "封装前的内容1:" + new Gson().toJson(requestEntity));

            // The entity is serialized again after logging, and the text is reparsed into an
            // org.json JSONObject because encryptAndPost takes that type.
            String content = new Gson().toJson(requestEntity);

            encryptAndPost(new JSONObject(content), "cmd");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void encryptAndPost(JSONObject requestEntity, String command) {
        // The timestamp is read once so that the encrypted data and the outer "timestamp" field
        // get the same value.
        final long currenttime = System.currentTimeMillis();
        LT.d(logTag, "RequestContent:" + requestEntity.toString());
        String data = NetUtils.encryptRequestData(requestEntity, currenttime);
        postRequest(data, currenttime, command);
    }

    private void postRequest(String data, long currenttime, String command) {
        try {
            JSONObject json = new JSONObject();

            // The outer envelope has three fields: the API key, the timestamp as a decimal string,
            // and the encrypted payload.
            json.put("key", AppConstant.getApiKey());
            json.put("timestamp", Long.toString(currenttime));
            json.put("data", data);
            LT.d(logTag, "RequestContent:" + json.toString());
            LT.d("childrensdk", "请求前，最后一步内容:" + "RequestContent:" + json.toString());
            // The URL is read on each post, so a setServerUrl call affects every later request.
            httpClient.post(getServerUrl(), command, json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    private RequestEntity buildRequest(String text, int reqType, List<FaceEntity> facesList, String[] locationArray,
                                       AppStateEntity appStateEntity, OSInfoEntity osInfoEntity) {
        PerceptionEntity perceptionEntity = new PerceptionEntity();
        AuditionEntity auditionEntity = new AuditionEntity();
        auditionEntity.setText(text);
        perceptionEntity.setAudition(auditionEntity);


        // A vision block is added only when at least one face is given; a null or empty list
        // leaves it unset.
        if (facesList != null && facesList.size() != 0) {
            VisionEntity visionEntity = new VisionEntity();
            visionEntity.setFaces(facesList);
            perceptionEntity.setVision(visionEntity);
        }

        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setKey(AppConstant.getApiKey());
        userInfoEntity.setUserId(UserIdUtil.getUserID(context));

        // A null app state is replaced with a new empty entity, so the request always carries one.
        // OS info is set only when it is non-null.
        if (appStateEntity == null) {
            appStateEntity = new AppStateEntity();
        }
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPerception(perceptionEntity);
        requestEntity.setReqType(reqType);
        requestEntity.setUserInfo(userInfoEntity);
        requestEntity.setAppState(appStateEntity);

        if (osInfoEntity != null) {
            requestEntity.setOSInfo(osInfoEntity);
        }
        return requestEntity;
    }
    /**
     * This overload passes null for faces and location. It ignores userId, because the main
     * builder reads the user id from UserIdUtil.
     */
    private RequestEntity buildRequest(String text, int reqType, String userId,
                                       AppStateEntity appStateEntity, OSInfoEntity osInfoEntity) {
        return buildRequest(text, reqType, null, null, appStateEntity, osInfoEntity);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast never fails, so the caught throwable is rethrown unchanged to the public
        // caller.
        throw (T) thrown;
    }
}
