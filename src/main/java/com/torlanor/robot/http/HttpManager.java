/*
 * Builds and starts every call the app makes to one remote service. Each request method puts its
 * arguments into a parameter map, sometimes adding a user id read from the static DataUtil state.
 * It takes headers from Head, then passes the address, the map, the headers, the caller's callback
 * and a Gson TypeToken for Resp of the expected result to a new NYRequestStringAsyncTask and calls
 * execute. netGetFile instead starts an NYGetDownloadAsyncTask with a query string and a save
 * path, and addEveryDayQuestions starts an NYPostUploadFileAsyncTask that carries a file. Apart
 * from booleanToChinese, every method returns void, so results reach callers only through the
 * callback they pass in.
 */
package com.torlanor.robot.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.torlanor.robot.http.request.Head;
import com.torlanor.robot.http.response.AVChatFriendMessage;
import com.torlanor.robot.http.response.AddServiceItemBean;
import com.torlanor.robot.http.response.BindUser;
import com.torlanor.robot.http.response.QrUrlLogin;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp01LoginAppMA;
import com.torlanor.robot.http.response.Resp02GetCusUserDetailMA;
import com.torlanor.robot.http.response.Resp03RcvprecplanMA;
import com.torlanor.robot.http.response.Resp04GetHealthIndiMA;
import com.torlanor.robot.http.response.Resp05UpdHealthIndiMA;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;
import com.torlanor.robot.http.response.Resp07EndVideo;
import com.torlanor.robot.http.response.Resp07StartVideo;
import com.torlanor.robot.http.response.Resp08GetVideoMsgList;
import com.torlanor.robot.http.response.Resp09GetAlarmClockMA;
import com.torlanor.robot.http.response.RespAddRechargeForOrder;
import com.torlanor.robot.http.response.RespGetCustomerCallResult;
import com.torlanor.robot.http.response.RespQrCode;
import com.torlanor.robot.http.response.RespSubHealthCareOrderResult;
import com.torlanor.robot.http.response.entity.BalanceResultBean;
import com.torlanor.robot.http.response.entity.BloodPressBean;
import com.torlanor.robot.http.response.entity.GetServiceListBean;
import com.torlanor.robot.http.response.entity.HealthGetDataBean;
import com.torlanor.robot.http.response.entity.HealthReViewData;
import com.torlanor.robot.http.response.entity.LineChartDataBean;
import com.torlanor.robot.http.response.entity.SportResultData;
import com.torlanor.robot.http.response.entity.SuaggarBloodBean;
import com.torlanor.robot.http.response.entity.TappversionBean;
import com.torlanor.robot.http.response.entity.TiZhiWeightData;
import com.torlanor.robot.http.response.entity.VAPI_GetConsigneeList;
import com.torlanor.robot.http.response.entity.VideoServiceStatus;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.nimcomunication.entity.NurseBean;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.TelephonyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static helpers and no fields, so calls made from different screens share nothing
 * through this class. The only shared inputs are whatever Head and DataUtil hold when a method
 * runs.
 */
public class HttpManager {

    /**
     * 获取文件
     *
     * @param fileid   文件id
     * @param loginid  登录id
     * @param ctlsid   ctlsid
     * @param filepath 保存路径
     */
    public static void netGetFile(String fileid, String loginid, String ctlsid, String filepath, NYGetDownloadAsyncTask.IAsyncTaskCallback callBack) {
        // 在文件地址后拼接参数：fileid、loginid、machineid、ctlsid
        StringBuffer sf = new StringBuffer("https://service.carebot.example/");
        // The download address is built by plain appending with no URL encoding, so fileid,
        // loginid and ctlsid must already be safe to place in a query string. StringBuffer appends
        // a null argument as the four letters null.
        sf.append("api/Files/GetFile");
        sf.append("?fileid=").append(fileid);
        sf.append("&loginid=").append(loginid);
        // machineid is fixed to MA in every download request rather than taken from an argument,
        // unlike the other three query values.
        sf.append("&machineid=MA");
        sf.append("&ctlsid=").append(ctlsid);

        // The parameter map is null because every value already travels in the query string. The
        // task is given filepath, the local save location, and reports back through callBack.
        new NYGetDownloadAsyncTask(sf.toString(),
                null, filepath, callBack).execute();
    }

    /**
     * 获取apk版本
     */
    public static void getTappversion(String appver, String appvernum, NYRequestStringAsyncTask.IAsyncTaskCallback<TappversionBean> callback) {
        // Both version strings are sent exactly as given under the keys appver and appvernum.
        // Nothing is checked for null or empty here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appver", appver);
        params.put("appvernum", appvernum);

        // The bare brace block that follows only limits the scope of tt and has no effect on
        // behaviour. The same shape repeats in most methods below.
        HashMap<String, String> heads = Head.getHead();
        {
            // The anonymous TypeToken subclass keeps the full generic type Resp<TappversionBean>
            // at runtime, which Gson needs because erasure would otherwise leave only Resp. Its
            // type argument must stay the same as the task's and the callback's type parameter.
            TypeToken<Resp<TappversionBean>> tt = new TypeToken<Resp<TappversionBean>>() {
            };
            new NYRequestStringAsyncTask<TappversionBean>("https://service.carebot.example/api/AppmessREC/AppmessREC/GetTappversion", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取健康状态
     */
    public static void getHealthDataGet(String userId, NYRequestStringAsyncTask.IAsyncTaskCallback<HealthGetDataBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // userid is the only parameter. The key is lowercase even though the Java argument is
        // named userId.
        params.put("userid", userId);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<HealthGetDataBean>> tt = new TypeToken<Resp<HealthGetDataBean>>() {
            };
            // This request goes to a different endpoint from netGetHealthIndiMA and expects one
            // HealthGetDataBean rather than a list of Resp04GetHealthIndiMA.
            new NYRequestStringAsyncTask<HealthGetDataBean>("https://service.carebot.example/api/MA/DailyExamMA/GetHealthIndi2MA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 订单支付详情
     */
    public static void getOrdersPaidResult(String userid, String tordid, NYRequestStringAsyncTask.IAsyncTaskCallback<BalanceResultBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // Both ids are sent as given, and the reply is read as a BalanceResultBean.
        params.put("tordid", tordid);

        // The parameter map and then the header map are written to the verbose log under the tag
        // ssss before the task starts. Many later methods repeat this logging pattern.
        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());


        {
            TypeToken<Resp<BalanceResultBean>> tt = new TypeToken<Resp<BalanceResultBean>>() {
            };
            new NYRequestStringAsyncTask<BalanceResultBean>("https://service.carebot.example/api/Order/GetOrdersPaidResult", params, heades, callback, tt).execute();
        }
    }


    /**
     * 登录
     */
    public static void netLoginAppMA(String logintype, String login_id, String pwd, String imsi, String person_id,  NYRequestStringAsyncTask.IAsyncTaskCallback<Resp01LoginAppMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // All five arguments go into the map as given. Their keys use the server's spellings such
        // as login_id and person_id, which differ from the mobi and faceppkey keys that
        // serviceLogin sends.
        params.put("logintype", logintype);
        params.put("login_id", login_id);
        params.put("pwd", pwd);
        params.put("imsi", imsi);
        params.put("person_id", person_id);


        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp01LoginAppMA>> tt = new TypeToken<Resp<Resp01LoginAppMA>>() {
            };
            // A successful reply is parsed into Resp01LoginAppMA, the same result type
            // serviceLogin uses.
            new NYRequestStringAsyncTask<Resp01LoginAppMA>("https://service.carebot.example/api/MA/CusUserMA/LoginAppMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取护士信息
     */
    public static void getNurseInfo(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<NurseBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<NurseBean>> tt = new TypeToken<Resp<NurseBean>>() {
            };
            // The employee details reply is parsed into NurseBean, a type from the nimcomunication
            // entity package rather than from the http response package used by the other calls.
            new NYRequestStringAsyncTask<NurseBean>("https://service.carebot.example/api/Employee/CusUserEmp/GetEmployeeDetails", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取用户详情
     */
    public static void netGetCusUserDetailMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp02GetCusUserDetailMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp02GetCusUserDetailMA>> tt = new TypeToken<Resp<Resp02GetCusUserDetailMA>>() {
            };
            // The reply is read as one Resp02GetCusUserDetailMA object for the given userid.
            new NYRequestStringAsyncTask<Resp02GetCusUserDetailMA>("https://service.carebot.example/api/MA/CusUserMA/GetCusUserDetailMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取扫二维码登录地址
     */
    public static void getQrUrl(NYRequestStringAsyncTask.IAsyncTaskCallback<QrUrlLogin> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // No caller input reaches this request. The map carries only a userid key whose value is a
        // fixed empty string.
        params.put("userid", "");

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<QrUrlLogin>> tt = new TypeToken<Resp<QrUrlLogin>>() {
            };
            // The reply is parsed into QrUrlLogin. Any later use of that value is up to the
            // callback.
            new NYRequestStringAsyncTask<QrUrlLogin>("https://service.carebot.example/api/WeChat/WeChat/GetWXQrCodeLoginUrl", params, heads, callback, tt).execute();
        }
    }


    /**
     * 康复计划
     */
    public static void netRcvprecplanMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp03RcvprecplanMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp03RcvprecplanMA>> tt = new TypeToken<Resp<Resp03RcvprecplanMA>>() {
            };
            // The recovery plan comes back as one Resp03RcvprecplanMA object rather than a list.
            new NYRequestStringAsyncTask<Resp03RcvprecplanMA>("https://service.carebot.example/api/MA/RecoveryPlanMA/RcvprecplanMA", params, heads, callback, tt).execute();
        }
    }

    /***
     * 查询健康指数
     * @param userid
     * @param callback
     */

    public static void netGetHealthIndiMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<ArrayList<Resp04GetHealthIndiMA>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            // The token nests ArrayList inside Resp, so Gson builds a list of
            // Resp04GetHealthIndiMA. The callback is typed with the same ArrayList, and the two
            // must stay in step.
            TypeToken<Resp<ArrayList<Resp04GetHealthIndiMA>>> tt = new TypeToken<Resp<ArrayList<Resp04GetHealthIndiMA>>>() {
            };
            new NYRequestStringAsyncTask<ArrayList<Resp04GetHealthIndiMA>>("https://service.carebot.example/api/MA/DailyExamMA/GetHealthIndiMA", params, heads, callback, tt).execute();
        }
    }


    /**
     * 更新健康指数
     */

    public static void netUpdHealthIndiMA(String userid, String data, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp05UpdHealthIndiMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // data is sent as a single string, so the caller must serialize any structured readings
        // before calling.
        params.put("data", data);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp05UpdHealthIndiMA>> tt = new TypeToken<Resp<Resp05UpdHealthIndiMA>>() {
            };
            new NYRequestStringAsyncTask<Resp05UpdHealthIndiMA>("https://service.carebot.example/api/MA/DailyExamMA/UpdHealthIndiMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 服务商品列表
     */
    public static void GetServiceList(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<GetServiceListBean> callback) {
        // The caller's raw map is passed straight through as the request parameters. Its keys
        // alone decide what is asked for, and no userid is added here.
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<GetServiceListBean>> tt = new TypeToken<Resp<GetServiceListBean>>() {
            };
            new NYRequestStringAsyncTask<GetServiceListBean>("https://service.carebot.example/api/BaseComm/GetServicelist", map, heads, callback, tt).execute();
        }
    }

    /**
     * 服务商品详情(通用)
     */
    public static void GetServiceListDetail(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<AddServiceItemBean> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<AddServiceItemBean>> tt = new TypeToken<Resp<AddServiceItemBean>>() {
            };
            // Uses the same pass-through pattern as GetServiceList, but the reply is read as one
            // AddServiceItemBean.
            new NYRequestStringAsyncTask<AddServiceItemBean>("https://service.carebot.example/api/BaseComm/GetProductMoney", map, heads, callback, tt).execute();
        }
    }

    /***
     * 提交体脂称的数据
     * @param map
     * @param callback
     */

    public static void putTiZhiWeightData(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<TiZhiWeightData> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<TiZhiWeightData>> tYpeToken = new TypeToken<Resp<TiZhiWeightData>>() {};
            // The caller's map supplies every field of the body-fat scale record. The reply is
            // read as TiZhiWeightData.
            new NYRequestStringAsyncTask<TiZhiWeightData>("https://service.carebot.example/api/MA/DailyExamMA/AddTExamHWW", map, heads, callback, tYpeToken).execute();
        }
    }

    /**
     * 更新热量指数
     */

    public static void netUpdCaloriesIndiMA(String userid, String appetiteact, float exercisefullday, float consumptionfullday, String standard, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp05UpdHealthIndiMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("appetiteact", appetiteact);
        // Both float arguments are autoboxed to Float when stored in the Object map.
        // etUpdCaloriesIndiMA2 sends its figures under similar keys as strings instead.
        params.put("exercisefullday", exercisefullday);
        params.put("consumptionfullday", consumptionfullday);
        params.put("standard", standard);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp05UpdHealthIndiMA>> tt = new TypeToken<Resp<Resp05UpdHealthIndiMA>>() {
            };
            // The same endpoint also serves netUpdCaloriesIndiMA2 and etUpdCaloriesIndiMA2. All
            // three, and netUpdHealthIndiMA, read the reply as Resp05UpdHealthIndiMA.
            new NYRequestStringAsyncTask<Resp05UpdHealthIndiMA>("https://service.carebot.example/api/MA/DailyExamMA/UpdCaloriesIndiMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 扣热量
     */

    public static void netUpdCaloriesIndiMA2(HashMap<String, Object> map, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp05UpdHealthIndiMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // After this assignment, params refers to the caller's own map. The userid put on the next
        // line is therefore written into that map and stays there after the call returns.
        params = map;
        // The id comes from DataUtil.user, not from DataUtil.userInfo as in callSOS and others.
        // DataUtil.user must be set before this runs, and any userid already in the map is
        // replaced.
        params.put("userid", DataUtil.user.tcur_userid);
        // The whole parameter map, including the added userid, is logged at error level before the
        // request starts.
        Log.e("提交数据:", params.toString());
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp05UpdHealthIndiMA>> tt = new TypeToken<Resp<Resp05UpdHealthIndiMA>>() {
            };
            new NYRequestStringAsyncTask<Resp05UpdHealthIndiMA>("https://service.carebot.example/api/MA/DailyExamMA/UpdCaloriesIndiMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取好友列表
     */
    public static void netGetFriendListMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<ArrayList<Resp06GetFriendListMA>> callback) {
        // Logs the given userid at error level before the map is built.
        Log.e("userid", "------" + userid);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        HashMap<String, String> heads = Head.getHead();
        {
            // The reply is read as a list of Resp06GetFriendListMA, the same element type
            // netGetAVCallDoctorMA receives.
            TypeToken<Resp<ArrayList<Resp06GetFriendListMA>>> tt = new TypeToken<Resp<ArrayList<Resp06GetFriendListMA>>>() {
            };
            new NYRequestStringAsyncTask<ArrayList<Resp06GetFriendListMA>>("https://service.carebot.example/api/MA/AVCallMA/GetFriendListMA", params, heads, callback, tt).execute();
        }
    }


    /**
     * 获取视频服务列表
     */

    public static void getVideoServiceStatus(String userId, NYRequestStringAsyncTask.IAsyncTaskCallback<VideoServiceStatus> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        HashMap<String, String> headers = Head.getHead();
        {
            TypeToken<Resp<VideoServiceStatus>> token = new TypeToken<Resp<VideoServiceStatus>>() {
            };
            // The token reads the reply as one VideoServiceStatus object, not as a list.
            new NYRequestStringAsyncTask<VideoServiceStatus>("https://service.carebot.example/api/MA/CusUserMA/GetCusUserServicesMA", params, headers, callback, token).execute();
        }
    }


    /**
     * 步数提交
     */

    public static void postSportData(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<SportResultData> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<SportResultData>> tt = new TypeToken<Resp<SportResultData>>() {
            };
            // The step data comes entirely from the caller's map. The reply is read as
            // SportResultData.
            new NYRequestStringAsyncTask<SportResultData>("https://service.carebot.example/api/MA/DailyExamMA/AddTExamCalories", map, heads, callback, tt).execute();
        }
    }

    /**
     * 获取健康详情数据
     */
    public static void getHealthDetailData(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<LineChartDataBean> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<LineChartDataBean>> tt = new TypeToken<Resp<LineChartDataBean>>() {
            };
            // Every parameter of this query comes from the caller's map. The reply is read as
            // LineChartDataBean.
            new NYRequestStringAsyncTask<LineChartDataBean>("https://service.carebot.example/api/DailyExam/GetDailyCheckList", map, heads, callback, tt).execute();
        }
    }

    /**
     * 获取每天 健康数据列表 符合时间
     */
    public static void getHealthReview(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<HealthReViewData> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<HealthReViewData>> tt = new TypeToken<Resp<HealthReViewData>>() {
            };
            // The map is passed through unchanged, and the reply is read as one HealthReViewData.
            new NYRequestStringAsyncTask<HealthReViewData>("https://service.carebot.example/api/MA/DailyExamMA/GetHealthReview", map, heads, callback, tt).execute();
        }
    }


    /**
     * 血糖提交
     */
    public static void addSuggarBlood(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<SuaggarBloodBean> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<SuaggarBloodBean>> tt = new TypeToken<Resp<SuaggarBloodBean>>() {
            };
            // The blood sugar record is whatever the caller put in the map. The reply is parsed as
            // SuaggarBloodBean.
            new NYRequestStringAsyncTask<SuaggarBloodBean>("https://service.carebot.example/api/MA/DailyExamMA/AddTExamBloodSugar", map, heads, callback, tt).execute();
        }
    }

    /**
     * 血压提交
     */
    public static void addBloodPressDate(HashMap map, NYRequestStringAsyncTask.IAsyncTaskCallback<BloodPressBean> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<BloodPressBean>> tt = new TypeToken<Resp<BloodPressBean>>() {
            };
            // The blood pressure record is passed through from the caller's map. The reply is
            // parsed as BloodPressBean.
            new NYRequestStringAsyncTask<BloodPressBean>("https://service.carebot.example/api/MA/DailyExamMA/AddTExamBloodPre", map, heads, callback, tt).execute();
        }
    }


    /**
     * 获取对接医生列表
     */
    public static void netGetAVCallDoctorMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<ArrayList<Resp06GetFriendListMA>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<ArrayList<Resp06GetFriendListMA>>> tt = new TypeToken<Resp<ArrayList<Resp06GetFriendListMA>>>() {
            };
            // The reply is read as a list of Resp06GetFriendListMA for the given userid.
            new NYRequestStringAsyncTask<ArrayList<Resp06GetFriendListMA>>("https://service.carebot.example/api/MA/AVCallMA/GetAVCallDoctorMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取值班医生
     */
    public static void netGetAVDutyDoctorMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp06GetFriendListMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp06GetFriendListMA>> tt = new TypeToken<Resp<Resp06GetFriendListMA>>() {
            };
            // This posts to the same endpoint, with the same single userid parameter, as
            // netGetAVCallDoctorMA. It differs only in reading the reply as one
            // Resp06GetFriendListMA rather than a list.
            new NYRequestStringAsyncTask<Resp06GetFriendListMA>("https://service.carebot.example/api/MA/AVCallMA/GetAVCallDoctorMA", params, heads, callback, tt).execute();
        }
    }


    /**
     * 取消排队
     */
    public static void netAVCallQueueCancel(String userid, String account, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // ambsprovider is the fixed string 3 on every call, and the account argument is sent under
        // the key provideruserid.
        params.put("ambsprovider", "3");
        params.put("provideruserid", account);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
            };
            // With Object as the result type, Gson maps the data to its default shapes (maps,
            // lists, strings, doubles) rather than to a specific class. The same holds for every
            // Resp<Object> call below.
            new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/DoctorOnline/AVCallQueueCancel", params, heads, callback, tt).execute();
        }
    }


    /**
     * 开始视频记录
     */
    public static void netStartVideo(String userid, String friend_yunxin_username, String yunxin_telid, String callType, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp07StartVideo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("friend_yunxin_username", friend_yunxin_username);
        params.put("yunxin_telid", yunxin_telid);
        // The callType argument is sent under the lowercase key calltype.
        params.put("calltype", callType);
        // Logs all four values at verbose level under the tag AAA before the task starts.
        Log.v("AAA", "开始视频提交参数userid=" + userid + "---friend_yunxin_username=" + friend_yunxin_username + "---yunxin_telid=" + yunxin_telid + "---callType=" + callType);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp07StartVideo>> tt = new TypeToken<Resp<Resp07StartVideo>>() {
            };
            // The reply is parsed into Resp07StartVideo.
            new NYRequestStringAsyncTask<Resp07StartVideo>("https://service.carebot.example/api/MA/AVCallMA/StartVideo", params, heads, callback, tt).execute();
        }
    }


    /**
     * 结束视频记录
     */
    public static void netEndVideo(String userid, String friend_yunxin_username, String yunxin_telid, String rid, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp07EndVideo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("friend_yunxin_username", friend_yunxin_username);
        params.put("yunxin_telid", yunxin_telid);
        // rid is sent as given. netEvaluation sends an rid under the same key.
        params.put("rid", rid);
        Log.v("AAA", "开始视频提交参数userid=" + userid + "---friend_yunxin_username=" + friend_yunxin_username + "---yunxin_telid=" + yunxin_telid + "---rid=" + rid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp07EndVideo>> tt = new TypeToken<Resp<Resp07EndVideo>>() {
            };
            // The reply is parsed into Resp07EndVideo.
            new NYRequestStringAsyncTask<Resp07EndVideo>("https://service.carebot.example/api/MA/AVCallMA/EndVideo", params, heads, callback, tt).execute();
        }
    }

    /**
     * 视频评价
     */
    public static void netEvaluation(String userid, String friend_yunxin_username, int review, String rid, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("friend_yunxin_username", friend_yunxin_username);
        // review is an int and is boxed to Integer in the map, so it is sent as a number rather
        // than as text.
        params.put("review", review);
        params.put("rid", rid);

        // Logs the four evaluation values at verbose level under the tag AAA.
        Log.v("AAA", "评价提交参数=userid=" + userid + "---friend_yunxin_username=" + friend_yunxin_username + "---review=" + review + "---rid=" + rid);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
            };
            new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/MA/AVCallMA/Evaluation", params, heads, callback, tt).execute();
        }
    }

    /**
     * 获取视频信息列表
     */
    public static void netGetVideoMsgList(String userid, int curpage, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp08GetVideoMsgList> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // curpage is passed through unchanged. This method does not check it for zero or negative
        // values.
        params.put("curpage", curpage);
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp08GetVideoMsgList>> tt = new TypeToken<Resp<Resp08GetVideoMsgList>>() {
            };
            new NYRequestStringAsyncTask<Resp08GetVideoMsgList>("https://service.carebot.example/api/MA/AVCallMA/GetVideoMsgList", params, heads, callback, tt).execute();
        }
    }


    /**
     * 获取每日提醒
     */
    public static void netGetAlarmClockMA(String userid, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp09GetAlarmClockMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        HashMap<String, String> heads = Head.getHead();
        {
            // Logs the user id and the full header map at verbose level just before the token is
            // built.
            Log.v("http", "闹钟提交的参数=" + userid + "-------" + heads.toString());
            TypeToken<Resp<Resp09GetAlarmClockMA>> tt = new TypeToken<Resp<Resp09GetAlarmClockMA>>() {
            };
            new NYRequestStringAsyncTask<Resp09GetAlarmClockMA>("https://service.carebot.example/api/MA/AlarmClockMA/GetAlarmClockMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 员工登录
     *
     * @param logintype 登录类型
     * @param mobi      手机号
     * @param pwd       密码
     * @param faceppkey 人脸识别key
     * @param callback  回调
     */
    public static void serviceLogin(String logintype, String mobi, String pwd, String faceppkey, NYRequestStringAsyncTask.IAsyncTaskCallback<Resp01LoginAppMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Staff login sends mobi and faceppkey instead of the login_id and person_id keys of
        // netLoginAppMA. It still parses the reply into Resp01LoginAppMA.
        params.put("logintype", logintype);
        params.put("mobi", mobi);
        params.put("pwd", pwd);
        params.put("faceppkey", faceppkey);
        HashMap<String, String> heads = Head.getHead();
        TypeToken<Resp<Resp01LoginAppMA>> tt;

        // Declaring tt on one line and assigning it here behaves the same as the one-line form
        // used elsewhere.
        tt = new TypeToken<Resp<Resp01LoginAppMA>>() {
        };

        new NYRequestStringAsyncTask<Resp01LoginAppMA>("https://service.carebot.example/api/Employee/CusUserEmp/LoginAppEmp", params, heads, callback, tt).execute();
    }

    /**
     * 添加员工签出记录
     */
    public static void nurseGoaway(String fusvid, String userid, String customerid, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("customerid", customerid);
        // The map carries three ids: userid, customerid and fusvid.
        params.put("fusvid", fusvid);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        // The sign-out record reply is read as a bare Object.
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/Employee/SignOutRecordEmp/AddSignOutRecordEmp", params, heades, callback, tt).execute();
    }


    /**
     * 提交手机信息
     */
    public static void addPhoneInfo(String userid, Activity activity, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        // 手机终端信息
        HashMap<String, Object> phoneinfo = new HashMap<>();
        phoneinfo.put("userid", userid);
        // The app's version name goes under appver, while appvernum below is a fixed code rather
        // than a value read from the device.
        phoneinfo.put("appver", TelephonyUtil.getVersionName(activity));
        phoneinfo.put("appvernum", "AMA");
        phoneinfo.put("phonemodel", TelephonyUtil.phoneModel());
        phoneinfo.put("androidnum", TelephonyUtil.android_id(activity));
        phoneinfo.put("manufacturer", TelephonyUtil.phoneManufacturer());
        // The SDK level is turned into a string by appending an empty string.
        phoneinfo.put("versionsdk", TelephonyUtil.phoneVersionSDK() + "");
        phoneinfo.put("versionrelease", TelephonyUtil.phoneVersionRelease());
        // The imei key is added only when the lookup returns non-null, so the key is absent rather
        // than mapped to null. getIMEI is called twice here, once for the test and once for the
        // value.
        if (TelephonyUtil.getIMEI(activity) != null) {
            phoneinfo.put("imei", TelephonyUtil.getIMEI(activity));
        }
        // imsi is fetched once and reused below for both the imsi and providersname keys.
        String imsi = TelephonyUtil.getIMSI(activity);
        if (imsi != null) {
            phoneinfo.put("imsi", imsi);
        }
        phoneinfo.put("resolution", TelephonyUtil.getPhoneResolution(activity));
        phoneinfo.put("ipaddress", TelephonyUtil.getPhoneIp());
        // providersname is derived from imsi, so it is sent only when an IMSI was found.
        if (imsi != null) {
            phoneinfo.put("providersname", TelephonyUtil.getProvidersName(imsi));
        }
        phoneinfo.put("network", TelephonyUtil.getAPNType(activity));
        // isroot is sent as the text 是 or 否 from booleanToChinese rather than as a boolean.
        phoneinfo.put("isroot", booleanToChinese(TelephonyUtil.getRootAuth()));  // 转中文

        // screendirection is stored as returned, without the text conversion that isroot gets.
        phoneinfo.put("screendirection", TelephonyUtil.isScreenOriatationPortrait(activity));

        // 格式为 "sd卡-内存"
        String[] memory = TelephonyUtil.sdCardMemory(activity).split("-");
        // Relies on sdCardMemory returning text with at least one '-'. For 8G-2G, memory[0] is 8G
        // and goes to sdcard, and memory[1] is 2G and goes to memory. Without a '-', split yields
        // one element and memory[1] throws ArrayIndexOutOfBoundsException.
        phoneinfo.put("memory", memory[1]);
        phoneinfo.put("sdcard", memory[0]);

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
            };
            // The whole device map is the request body, and the reply is read as a bare Object.
            new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/AppmessREC/AppmessREC/AddPhoneInfo", phoneinfo, heads, callback, tt).execute();
        }

    }

    /**
     * 获取客户地址
     */
    public static void getCusAddr(HashMap<String, Object> map, NYRequestStringAsyncTask.IAsyncTaskCallback<VAPI_GetConsigneeList> callback) {

        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<VAPI_GetConsigneeList>> tt = new TypeToken<Resp<VAPI_GetConsigneeList>>() {
            };
            // The caller's map is passed through, and the reply is read as VAPI_GetConsigneeList.
            new NYRequestStringAsyncTask<VAPI_GetConsigneeList>("https://service.carebot.example/api/Consignee/GetConsigneeList", map, heads, callback, tt).execute();
        }

    }

    /**
     * 获取绑定用户
     */
    public static void getCusUsers(NYRequestStringAsyncTask.IAsyncTaskCallback<BindUser> callback) {

        HashMap<String, Object> mp = new HashMap<>();
        // Always asks for page 1 with a page size of 100, so one call returns at most that many
        // bound users if the server honours pagesize. No caller input affects the request.
        mp.put("curpage", 1);
        mp.put("pagesize", 100);
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<BindUser>> tt = new TypeToken<Resp<BindUser>>() {
            };
            new NYRequestStringAsyncTask<BindUser>("https://service.carebot.example/api/CusUser/GetCusUsers", mp, heads, callback, tt).execute();
        }

    }

    // boolean 转中文
    public static String booleanToChinese(boolean is) {
        // Maps true to 是 and false to 否. addPhoneInfo uses it for the isroot field.
        return is ? "是" : "否";
    }

    /**
     * 获取 验证码
     *
     * @param phonenum 电话号码
     * @param callback 回调
     */
    public static void getIdentifyCode(String phonenum, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("relmobi", phonenum);
        // smstemplatecode is a fixed value, so every code sent through this method uses the same
        // template. sendSms posts to the same endpoint but leaves every key to the caller.
        params.put("smstemplatecode", "evlt");

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/SMS/SendSecCode", params, heades, callback, tt).execute();
    }

    /**
     * 校验验证码
     *
     * @param phonenum 电话号码
     * @param seccode  验证码
     * @param callback 回调
     */
    public static void CheckSecCode(String phonenum, String seccode, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("relmobi", phonenum);
        // Sends the phone number and the entered code under relmobi and seccode. valiteCode calls
        // the same endpoint with a caller-built map and a String result type.
        params.put("seccode", seccode);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/SMS/CheckSecCode", params, heades, callback, tt).execute();
    }

    /**
     * 提交评价
     *
     * @param userid    用户id
     * @param orityp    来源类型
     * @param oriid     来源id
     * @param attitude  态度
     * @param callback  回调
     */
    public static void addEvaluation(String userid, String orityp, String oriid, int attitude, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("orityp", orityp);
        params.put("oriid", oriid);
        // attitude is an int boxed to Integer. orityp and oriid are sent as given.
        params.put("attitude", attitude);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/Evaluation/AddEvaluation", params, heades, callback, tt).execute();
    }

    /**
     * 请求急救
     *
     * @param callback 回调
     */
    public static void callSOS(NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The only parameter is the user id from DataUtil.userInfo, so that state must be set
        // before calling. Callers pass nothing but the callback.
        params.put("userid", DataUtil.userInfo.tcur_userid);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/CusUserMA/RequestFirstAid", params, heades, callback, tt).execute();
    }

    // 医生下线
    public static void setDoctorOffline(String pvdid, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // pvdid is the only parameter. The reply is read as a bare Object.
        params.put("pvdid", pvdid);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/DoctorOnline/NoticeEmpOffline", params, heades, callback, tt).execute();

    }


    /**
     * post-file 提交每天答题信息
     *
     * @param anwsers  答案
     * @param filePath 上传文件路径
     * @param callback 回调
     */
    public static void addEveryDayQuestions(HashMap<String, Object> anwsers, String filePath, NYPostUploadFileAsyncTask.IProgressCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", DataUtil.userInfo.tcur_userid);
        // Order matters here. userid is put first and the answers are then copied over it, so an
        // answers map that carries its own userid key replaces the one from DataUtil.userInfo.
        params.putAll(anwsers);
        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());


        // This uses NYPostUploadFileAsyncTask instead, passing the literal string filename next to
        // filePath. It reports through an IProgressCallback rather than an IAsyncTaskCallback.
        new NYPostUploadFileAsyncTask("https://service.carebot.example/api/Questionnairs/AddDailyHealthQues", params, heades, "filename", filePath, callback).execute();
    }

    /**
     * 视频通话时根据人员id获取用户信息
     *
     * @param provideruserid 用户id
     * @param provider       人员类型
     * @param callback       回调
     */
    public static void GetAuthMembershipByPUserId(String provideruserid, String provider,
                                                  NYRequestStringAsyncTask.IAsyncTaskCallback<AVChatFriendMessage> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The local user id always comes from DataUtil.userInfo, while provider and provideruserid
        // come from the caller.
        params.put("userid", DataUtil.userInfo.tcur_userid);
        params.put("provider", provider);
        params.put("provideruserid", provideruserid);

        Log.v("ssss", "提交参数=" + params.toString());

        HashMap<String, String> heades = Head.getHead();
        Log.v("ssss", "提交头文件=" + heades.toString());

        TypeToken<Resp<AVChatFriendMessage>> tt = new TypeToken<Resp<AVChatFriendMessage>>() {
        };
        new NYRequestStringAsyncTask<AVChatFriendMessage>("https://service.carebot.example/api/BaseComm/GetAuthMembershipByPUserId", params, heades, callback, tt).execute();
    }

    /**
     * 产品地区验证
     *
     * @param mproductid 产品id
     * @param citynum    地区
     * @param callback   回调
     */
    public static void reqeustProductCHK(String mproductid, String[] citynum, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> mp = new HashMap<>();
        mp.put("mproductid", mproductid);
        // 省-市-区
        mp.put("citynum", citynum[0] + "|" + (TextUtils.isEmpty(citynum[1]) ? "" : citynum[1]) + "|" + (TextUtils.isEmpty(citynum[2]) ? "" : citynum[2]));

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        // Headers are fetched inline here, and nothing is logged for this call.
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/BaseComm/GetProductMoneyCHK", mp, Head.getHead(), callback, tt).execute();
    }

    /**
     * 提交餐饮数据
     *
     * @param period   餐次类型
     * @param userid   用户id
     * @param data     餐饮数据
     * @param callback 回调
     */
    public static void addUpdateDietJson(String period, String userid, String data, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> mp = new HashMap<>();
        mp.put("period", period);
        mp.put("userid", userid);
        // data is one string, so the caller serializes the meal contents first. period and userid
        // are sent as given.
        mp.put("data", data);

        Log.v("ssss", "提交参数=" + mp.toString());

        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/Diet/Diet/AddUpdateDietJson", mp, Head.getHead(), callback, tt).execute();
    }

    /**
     * 提交订单
     *
     * @param dorsid   dorsid
     * @param userid   用户id
     * @param corpid   corpid
     * @param callback 回调
     */
    public static void addOrderQuick(String dorsid, String userid, String corpid, NYRequestStringAsyncTask.IAsyncTaskCallback<Object> callback) {
        HashMap<String, Object> mp = new HashMap<>();
        mp.put("userid", userid);
        mp.put("dorsid", dorsid);
        mp.put("corpid", corpid);

        Log.v("ssss", "提交参数=" + mp.toString());
        TypeToken<Resp<Object>> tt = new TypeToken<Resp<Object>>() {
        };
        // The three ids are sent as given, and the reply is read as a bare Object.
        new NYRequestStringAsyncTask<Object>("https://service.carebot.example/api/MA/OrderMA/AddOrderQuick", mp, Head.getHead(), callback, tt).execute();

    }

    /**
     * 扫描二维码调用
     *
     * @param machineid   机器标识
     * @param happver     版本号
     * @param happvernum  版本编码
     * @param callback    回调
     */
    public static void scanQrCode( String machineid,String happver, String happvernum,NYRequestStringAsyncTask.IAsyncTaskCallback<RespQrCode> callback) {
        // Like netGetFile, the address is built by appending with no encoding, so machineid,
        // happver and happvernum must already be safe for a query string.
        StringBuffer sf = new StringBuffer("https://service.carebot.example/");
        sf.append("Account/Auth/ScanningForLogin");
        sf.append("?machineid=").append(machineid);
        sf.append("&happver=").append(happver);
        sf.append("&happvernum=").append(happvernum);

        TypeToken<Resp<RespQrCode>> tt = new TypeToken<Resp<RespQrCode>>() {
        };
        // Passes null for both the parameter map and the headers, so no Head headers are supplied
        // by this method. Every value travels in the URL.
        new NYRequestStringAsyncTask<RespQrCode>(sf.toString(), null, null, callback, tt).execute();
    }


    /**
     * 获取客服电话列表
     *
     * @param callback 回调
     */
    public static void getCustomerCall(NYRequestStringAsyncTask.IAsyncTaskCallback<RespGetCustomerCallResult> callback) {
        HashMap<String, Object> mp = new HashMap<>();
        // The only parameter is the user id from DataUtil.userInfo, which must be populated first.
        mp.put("userid", DataUtil.userInfo.tcur_userid);

        TypeToken<Resp<RespGetCustomerCallResult>> tt = new TypeToken<Resp<RespGetCustomerCallResult>>() {
        };
        new NYRequestStringAsyncTask<RespGetCustomerCallResult>("https://service.carebot.example/api/Order/GetCustomerCall", mp, Head.getHead(), callback, tt).execute();

    }

    /**
     * 运动及睡眠数据提交
     *
     * @param userid
     * @param exercisefullday
     * @param consumptionfullday
     * @param mileageFullDay
     * @param deepSleep
     * @param lightSleep
     * @param soberTime
     * @param callback
     */
    public static void etUpdCaloriesIndiMA2(String userid, String exercisefullday, String consumptionfullday, String mileageFullDay,
                                             String deepSleep, String lightSleep, String soberTime,
                                             NYRequestStringAsyncTask.IAsyncTaskCallback<Resp05UpdHealthIndiMA> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // Every figure here is a String, unlike the floats in netUpdCaloriesIndiMA. The keys are
        // lowercase: mileageFullDay is sent as mileagefullday and soberTime as sober.
        params.put("exercisefullday", exercisefullday);
        params.put("consumptionfullday", consumptionfullday);
        params.put("mileagefullday", mileageFullDay);
        params.put("deepsleep", deepSleep);
        params.put("lightsleep", lightSleep);
        params.put("sober", soberTime);

        // Logs the seven values at error level before sending.
        Log.e("提交数据:", params.toString());


        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<Resp05UpdHealthIndiMA>> tt = new TypeToken<Resp<Resp05UpdHealthIndiMA>>() {
            };
            new NYRequestStringAsyncTask<Resp05UpdHealthIndiMA>("https://service.carebot.example/api/MA/DailyExamMA/UpdCaloriesIndiMA", params, heads, callback, tt).execute();
        }
    }

    /**
     * 提交健康护理订单
     *
     * @param map      订单参数
     * @param callback 回调
     */
    public static void subHealthCareOrder(HashMap<String, Object> map, NYRequestStringAsyncTask.IAsyncTaskCallback<RespSubHealthCareOrderResult> callback) {
        HashMap<String, String> heads = Head.getHead();
        {
            TypeToken<Resp<RespSubHealthCareOrderResult>> tt = new TypeToken<Resp<RespSubHealthCareOrderResult>>() {
            };
            // The order map is passed through unchanged, and the reply is read as
            // RespSubHealthCareOrderResult.
            new NYRequestStringAsyncTask<RespSubHealthCareOrderResult>("https://service.carebot.example/api/Order/SubHealthCareOrder", map, heads, callback, tt).execute();
        }
    }

    /**
     * 订单支付
     * @param tordid
     * @param paymethodnum
     * @param payuserid
     * @param callback
     */
    public static void addRechargeForOrderNew(String tordid, String paymethodnum, String payuserid,
                                              NYRequestStringAsyncTask.IAsyncTaskCallback<RespAddRechargeForOrder> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // userid always comes from DataUtil.userInfo, while payuserid is a separate argument, so
        // the two may differ.
        params.put("userid", DataUtil.userInfo.tcur_userid);
        params.put("tordid", tordid);
        params.put("paymethodnum", paymethodnum);
        params.put("payuserid", payuserid);
        HashMap<String, String> heads = Head.getHead();
        TypeToken<Resp<RespAddRechargeForOrder>> tt = new TypeToken<Resp<RespAddRechargeForOrder>>() {
        };
        new NYRequestStringAsyncTask<RespAddRechargeForOrder>("https://service.carebot.example/api/Order/AddRechargeForOrder", params, heads, callback, tt).execute();

    }

    public static void editUserInfo(HashMap<String,Object> params, NYRequestStringAsyncTask.IAsyncTaskCallback<String> callback) {
        // The caller supplies every field to update. The reply data is read as a plain String per
        // the Resp<String> token.
        HashMap<String, String> heads = Head.getHead();
        TypeToken<Resp<String>> tt = new TypeToken<Resp<String>>() {
        };
        new NYRequestStringAsyncTask<String>("https://service.carebot.example/api/CusUser/UpdateCusUser", params, heads, callback, tt).execute();
    }

    public static void sendSms(HashMap<String, Object> params, NYRequestStringAsyncTask.IAsyncTaskCallback<String> callback) {
        // Posts to the same endpoint as getIdentifyCode, but the caller builds the whole map,
        // template key included, and the result is typed String rather than Object.
        HashMap<String, String> heads = Head.getHead();
        TypeToken<Resp<String>> tt = new TypeToken<Resp<String>>() {
        };

        new NYRequestStringAsyncTask<String>("https://service.carebot.example/api/SMS/SendSecCode", params, heads, callback, tt).execute();
    }

    public static void valiteCode(HashMap<String, Object> params, NYRequestStringAsyncTask.IAsyncTaskCallback<String> callback) {
        // Posts to the same endpoint as CheckSecCode, with a caller-built map and a String result.
        HashMap<String, String> heads = Head.getHead();
        TypeToken<Resp<String>> tt = new TypeToken<Resp<String>>() {
        };

        new NYRequestStringAsyncTask<String>("https://service.carebot.example/api/SMS/CheckSecCode", params, heads, callback, tt).execute();
    }

    public static void resetPass(HashMap<String, Object> params, NYRequestStringAsyncTask.IAsyncTaskCallback<String> callback) {
        // Uses Head.getHeadDispach instead of getHead. resetPass and userRegister send identical
        // requests to the same dispatch endpoint, so only the params the caller passes set them
        // apart.
        HashMap<String, String> heads = Head.getHeadDispach();
        TypeToken<Resp<String>> tt = new TypeToken<Resp<String>>() {
        };

        new NYRequestStringAsyncTask<String>("https://service.carebot.example/api/CusDispatch/Dispatch", params, heads, callback, tt).execute();
    }

    public static void userRegister(HashMap<String, Object> params, NYRequestStringAsyncTask.IAsyncTaskCallback<String> callback) {
        // This is the same request as resetPass; the caller's params alone decide what the server
        // receives.
        HashMap<String, String> heads = Head.getHeadDispach();
        TypeToken<Resp<String>> tt = new TypeToken<Resp<String>>() {
        };

        new NYRequestStringAsyncTask<String>("https://service.carebot.example/api/CusDispatch/Dispatch", params, heads, callback, tt).execute();
    }

}
