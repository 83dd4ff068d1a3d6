/*
 * Serializable order result: id, title, receiving text and a float product price.
 */
package com.torlanor.robot.http.response;

import java.io.Serializable;

public class RespSubHealthCareOrderResult implements Serializable {
    public String tord_tordid;
    public String tord_title;
    public String tordreceiving;
    public float tord_productprice;
}
