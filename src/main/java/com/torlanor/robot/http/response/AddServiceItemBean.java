/*
 * Response holder whose recs list carries product price entries; each entry holds names, list, old
 * and express prices, logo, description, link and id fields.
 */
package com.torlanor.robot.http.response;

import java.io.Serializable;
import java.util.List;

public class AddServiceItemBean {
    public List<ProductMoney> recs;

    /**
     * Only this nested entry is Serializable; the outer holder is not.
     */
    public static class ProductMoney implements Serializable {
        public String mpdt_name;
        public float mpdt_productlistprice;
        public float mpdt_oldprice;
        public float mpdt_expressamt;
        public String mpdt_logoid;
        public String mpdt_description;
        public String mpdt_httpurl;
        public String mpdt_subproductsname;
        public String mpdt_mproductid;
        public String mpdt_byqty;
    }
}
