/*
 * Declares no fields, so category entries parsed into it keep no data.
 */
package com.lc.moduleSceneApi.gb.bean;

public class GbCatsItemBean {

}
