/*
 * Paged list of services: sumrow and sumpage arrive as Strings (1 and 1 in the sample), and recs
 * holds one ServiceBean per row.
 */
package com.torlanor.robot.http.response.entity;

import java.util.List;

/**
 * 已开通服务
 */
public class GetServiceListBean {

    /**
     * sumrow : 1
     * sumpage : 1
     * recs : [{"prod_num":"1","prod_name":"健康服务","prod_prodtype":"101","prod_title":"试用版","prod_logoid2":"","prod_level":"GM","prod_levelname":"普通会员","orderby":1,"prod_logoid":""}]
     */

    public String sumrow;
    public String sumpage;
    public List<ServiceBean> recs;

    /**
     * ServiceBean is a non-static inner class, so each instance needs an enclosing
     * GetServiceListBean; building one by hand takes outer.new ServiceBean().
     */
    public class ServiceBean {
        /**
         * prod_num : 1
         * prod_name : 健康服务
         * prod_prodtype : 101
         * prod_title : 试用版
         * prod_logoid2 :
         * prod_level : GM
         * prod_levelname : 普通会员
         * orderby : 1
         * prod_logoid :
         */

        public String prod_num;
        public String prod_name;
        public String prod_prodtype;
        public String prod_title;
        public String prod_logoid2;
        public String prod_level;
        public String prod_levelname;
        /**
         * This is a String although the sample gives orderby as the number 1, so sorting on it
         * compares text unless parsed first.
         */
        public String orderby;
        public String prod_logoid;
    }
}
