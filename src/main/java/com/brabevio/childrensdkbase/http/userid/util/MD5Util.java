/*
 * Turns a string's MD5 digest into a 32-character lowercase hex string by two routes that differ
 * only in failure handling. encode rethrows any error, while MD5 prints it and returns an empty
 * string. Both take the text's bytes in the platform default charset.
 */
package com.brabevio.childrensdkbase.http.userid.util;

import java.security.MessageDigest;

// MD5摘要工具类
public class MD5Util {

    public static final String encode(String text)
    {
        try
        {
            byte[] input = text.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
           byte[] bytes = digest.digest();
           StringBuffer hex = new StringBuffer();
            for (int i = 0;; i++)
            {
                if (i >= bytes.length)
                    return hex.toString();
                // Masking undoes sign extension so each byte maps to 0–255. Values below 16 get a
                // leading zero, so 0x0A becomes "0a" rather than "a".
                int j = 0xFF & bytes[i];
                if (j < 16)
                    hex.append("0");
                hex.append(Integer.toHexString(j));
            }
        }
        catch (Throwable t)
        {
            // rethrow never returns, so this throw only satisfies the compiler. The original
            // Throwable, checked or not, leaves encode without being wrapped.
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
            throws T
    {
        throw (T) throwable;
    }

    private static final char[] HEX = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String MD5( String s)
    {
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, but shifting and then masking with 0xf keeps just
                // the high nibble: for 0xFF, -1 >>> 4 & 0xf is 15, giving 'f'.
                str[k++] = HEX[byte0 >>> 4 & 0xf];
                str[k++] = HEX[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
