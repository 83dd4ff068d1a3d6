/*
 * QUERY_URL is the base address plus a path ending in '?', ready for parameters.
 */
package com.lc.moduleSceneApi.gb.constants;

public interface GBURLConstants {

    public final static String BASE_URL = "http://open.idaddy.cn";
    public final static String QUERY_URL = BASE_URL + "/audio/v2/query?";
}
