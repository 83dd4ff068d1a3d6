package com.torlanor.robot.http;

import com.torlanor.robot.http.util.ENYRequestTypeMothed;

/**
 * @description 网络请求 环境变量
 */
public class NYHttpEnvironment {


    public static final ENYRequestTypeMothed requestTypeMethod = ENYRequestTypeMothed.POST;

    public static final String charsetName = "UTF-8";

    /**
     * 后台服务地址
     */
    public final static String SERVER_URL = "http://api.health.example/";

    /**
     * 城市
     */
    public final static String CITY = "广州";

    public final static String h5Url = "http://m.health.example/login/app.do";
    public final static int read_timeout = 60000;
    public final static int connection_timeout = 60000;

    //参加问卷调查h5 的基本地址
    public final static String riskH5Base = "http://html.health.example/app/questionnaire/index.html?sid=";

    public final static String riskSUG="http://html.health.example/app/questionnaire/diabetes.html?sid=";

    //根据文件key 获取图片的地址
    public final static String getFileUrl = "http://api.health.example/api/Files/GetFile";

    //知识h5 的基本地址
    public final static String norageH5Base = "http://html.health.example/app/knowledge/index.html?sid=";
    public final static String noleageAll = "http://html.health.example/app/knowledge/index.html?sid=";
    //新人 必读
    public final static String newRead = "http://html.health.example/app/knowledge/newer.html?sid=";
    public final static String spNoleage = "http://html.health.example/app/knowledge/hundred/sport.html?sid=";
    public final static String sugFootRisk = "http://html.health.example/app/complication/complication_foot.html?sid=";
    public final static String eatNoleage = "http://html.health.example/app/knowledge/hundred/food.html?sid=";
    public final static String checkHlNoleage = "http://html.health.example/app/knowledge/hundred/nursing.html?sid=";
    public final static String checkBfSick = "http://html.health.example/app/knowledge/hundred/neopathy.html?sid=";

    public final static String eatSuggest = "http://html.health.example/app/Diet/index.html?sid=";

    public final static String sugSickEat = "http://html.health.example/app/Diet/index.html?sid=";
    public final static String lowSugSsickEat = "http://html.health.example/app/Diet/hypoglycemia.html?sid=";
    public final static String sugSickEatWay = "http://html.health.example/app/Diet/recipes.html?sid=";
    public final static String lowSgCanEat = "http://html.health.example/app/Diet/trafficLights.html?sid=";


    //各种风险的检测 h5
    public final static String nzRisk = "http://html.health.example/app/complication/complication_apoplexy.html?sid=";
    public final static String heartSickRisk = "http://html.health.example/app/complication/complication_cardiovascular.html?sid=";
    public final static String swmRisk = "http://html.health.example/app/complication/complication_eyes.html?sid=";
    public final static String sbRisk = "http://html.health.example/app/complication/complication_kidney.html?sid=";
    public final static String bfRisk = "http://html.health.example/app/complication/index.html?sid=";

}
