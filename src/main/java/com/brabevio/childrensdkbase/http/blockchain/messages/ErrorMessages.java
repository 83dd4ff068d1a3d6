/*
 * Maps encryption-library error codes to messages by array index; BlockChainErrorPoster reads an
 * entry only when the code falls within the array bounds.
 */
package com.brabevio.childrensdkbase.http.blockchain.messages;

public final class ErrorMessages {
    public static String[] messages = new String[]{
            "服务器检测服务器异常"
            ,"服务器检测服服务器返回数据异常"
            ,"服务器检测不通过"
            ,"区块链验证服务器异常"
            ,"区块链验证服务器返回数据异常"
            ,"区块链验证不匹配"
            ,"区块链验证本地没有数据"
            ,"获取私钥和模服务器异常失败"
            ,"获取私钥和模服务器返回数据异常"
            ,"网络连接失败"
    };
}
