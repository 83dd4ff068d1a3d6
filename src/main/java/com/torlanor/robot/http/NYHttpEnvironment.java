/*
 * Gathers the app's network settings as compile-time constants: the default request method and
 * charset, the API server root, a city name, two timeouts and the base addresses of the web pages
 * the app opens. Most page addresses end in sid= and are completed by appending a value to the
 * string. Several constants hold the same address, so changing one of them does not change its
 * twins.
 */
package com.torlanor.robot.http;

import com.torlanor.robot.http.util.ENYRequestTypeMethod;

/**
 * @description 网络请求 环境变量
 */
public class NYHttpEnvironment {


    /**
     * Shared default method for requests; being a final enum constant, switching it means
     * rebuilding the app.
     */
    public static final ENYRequestTypeMethod requestTypeMethod = ENYRequestTypeMethod.POST;

    public static final String charsetName = "UTF-8";

    /**
     * 后台服务地址
     */
    public final static String SERVER_URL = "https://api.health.example/";

    /**
     * 城市
     */
    public final static String CITY = "广州";

    public final static String h5Url = "https://m.health.example/login/app.do";
    /**
     * 60000 equals one minute when taken in milliseconds, the unit of HttpURLConnection's timeout
     * setters; the connect timeout below has the same value.
     */
    public final static int read_timeout = 60000;
    public final static int connection_timeout = 60000;

    //参加问卷调查h5 的基本地址
    public final static String riskH5Base = "https://html.health.example/app/questionnaire/index.html?sid=";

    /**
     * Like riskH5Base, this ends in sid= and needs a value appended before use.
     */
    public final static String riskSUG="https://html.health.example/app/questionnaire/diabetes.html?sid=";

    //根据文件key 获取图片的地址
    public final static String getFileUrl = "https://api.health.example/api/Files/GetFile";

    //知识h5 的基本地址
    public final static String norageH5Base = "https://html.health.example/app/knowledge/index.html?sid=";
    /**
     * Holds exactly the same address as norageH5Base, so the two give the same page.
     */
    public final static String noleageAll = "https://html.health.example/app/knowledge/index.html?sid=";
    //新人 必读
    public final static String newRead = "https://html.health.example/app/knowledge/newer.html?sid=";
    public final static String spNoleage = "https://html.health.example/app/knowledge/hundred/sport.html?sid=";
    public final static String sugFootRisk = "https://html.health.example/app/complication/complication_foot.html?sid=";
    public final static String eatNoleage = "https://html.health.example/app/knowledge/hundred/food.html?sid=";
    public final static String checkHlNoleage = "https://html.health.example/app/knowledge/hundred/nursing.html?sid=";
    public final static String checkBfSick = "https://html.health.example/app/knowledge/hundred/neopathy.html?sid=";

    public final static String eatSuggest = "https://html.health.example/app/Diet/index.html?sid=";

    /**
     * Holds the same address as eatSuggest above.
     */
    public final static String sugSickEat = "https://html.health.example/app/Diet/index.html?sid=";
    public final static String lowSugSsickEat = "https://html.health.example/app/Diet/hypoglycemia.html?sid=";
    public final static String sugSickEatWay = "https://html.health.example/app/Diet/recipes.html?sid=";
    public final static String lowSgCanEat = "https://html.health.example/app/Diet/trafficLights.html?sid=";


    //各种风险的检测 h5
    public final static String nzRisk = "https://html.health.example/app/complication/complication_apoplexy.html?sid=";
    public final static String heartSickRisk = "https://html.health.example/app/complication/complication_cardiovascular.html?sid=";
    public final static String swmRisk = "https://html.health.example/app/complication/complication_eyes.html?sid=";
    public final static String sbRisk = "https://html.health.example/app/complication/complication_kidney.html?sid=";
    /**
     * Unlike the other complication pages, this points at the section's index page.
     */
    public final static String bfRisk = "https://html.health.example/app/complication/index.html?sid=";

}
