/*
 * Page of consignee addresses: sumrow and sumpage are ints, and recs lists GetConsigneeBean
 * entries, each with contact details and an address split into province, city, district and road.
 */
package com.torlanor.robot.http.response.entity;

import java.util.List;

/**
 * 收货人列表
 */
public class VAPI_GetConsigneeList {

    /**
     * sumrow : 1
     * sumpage : 1
     */

    public int sumrow;
    public int sumpage;
    public List<GetConsigneeBean> recs;

    /**
     * A non-static inner class, so each instance needs an enclosing VAPI_GetConsigneeList.
     */
    public class GetConsigneeBean {
        /**
         * area : 北京 北京市 东城区
         * cons_isdef : 1
         * cons_id : 1
         * cons_alias : 家
         * cons_province : 北京
         * cons_city : 北京市
         * cons_district : 东城区
         * cons_road :
         */

        public String cons_contactername;
        public String cons_tel;
        public String cons_mobilephone;
        public String cons_email;
        /**
         * In the sample, area equals cons_province, cons_city and cons_district joined by spaces,
         * but nothing here keeps them in step when one changes.
         */
        public String area;
        public String cons_address;
        /**
         * cons_isdef is a String, 1 in the sample, while cons_id is an int that reads 0 if never
         * set.
         */
        public String cons_isdef;
        public int cons_id;
        public String cons_alias;
        public String cons_province;
        public String cons_city;
        public String cons_district;
        public String cons_road;
    }
}
