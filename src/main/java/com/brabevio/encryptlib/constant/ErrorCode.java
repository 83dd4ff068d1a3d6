/*
 * Distinct int error codes 0 through 9, grouped by prefix into server-check, block-chain-check,
 * key-module-request and network cases. As compile-time constants, their values are copied into
 * the code that uses them, so renumbering needs those callers recompiled.
 */
package com.brabevio.encryptlib.constant;

public class ErrorCode {
    public final static int ERROR_SERVER_CHECK_SERVER = 0;
    public final static int ERROR_SERVER_CHECK_RESPONSE = 1;
    public final static int ERROR_SERVER_CHECK_NOMATCH = 2;

    public final static int ERROR_BLOCK_CHAIN_CHECK_SERVER = 3;
    public final static int ERROR_BLOCK_CHAIN_CHECK_RESPONSE = 4;
    public final static int ERROR_BLOCK_CHAIN_CHECK_NOMATCH = 5;
    public final static int ERROR_BLOCK_CHAIN_CHECK_LOCAL_NODATA = 6;

    public final static int ERROR_REQUEST_KEY_MODULE_SERVER = 7;
    public final static int ERROR_REQUEST_KEY_MODULE_RESPONSE = 8;

    public final static int ERROR_NET_NOT_CONNECT = 9;
}
