package com.brabevio.childrensdkbase.http.userid.util;

import java.security.MessageDigest;

// MD5摘要工具类
public class MD5Util {

    public static final String encode(String paramString)
    {
        try
        {
            byte[] arrayOfByte2 = paramString.getBytes();
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(arrayOfByte2);
           byte[] arrayOfByte1 = localMessageDigest.digest();
           StringBuffer localStringBuffer = new StringBuffer();
            for (int i = 0;; i++)
            {
                if (i >= arrayOfByte1.length)
                    return localStringBuffer.toString();
                int j = 0xFF & arrayOfByte1[i];
                if (j < 16)
                    localStringBuffer.append("0");
                localStringBuffer.append(Integer.toHexString(j));
            }
        }
        catch (Throwable localThrowable)
        {
            throw rethrow(localThrowable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
            throws T
    {
        throw (T) paramThrowable;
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
