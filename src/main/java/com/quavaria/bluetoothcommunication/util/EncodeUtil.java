/*
 * Frames a byte payload behind a 'T' header, a length byte and a random XOR key byte.
 * decodeMessage reverses that framing into a lowercase hex string, and hexToBytes parses hex text
 * into bytes.
 */
package com.quavaria.bluetoothcommunication.util;

public class EncodeUtil {

	/**
	 * 编码
	 * @param b 待编码的字节数组
	 * @return 编码后代的字节数组
	 */
	public static byte[] encodeMessage(byte[] b){
		/**
		 * 编码后的字节数组
		 */
		byte[] retB = new byte[b.length+3];
		retB[0] = 'T';
		retB[1] = (byte) b.length;
		// + binds before ^, so this computes 'T' ^ (length + 1): a length of 5 gives 0x54 ^ 6 =
		// 0x52.
		retB[1] = (byte) (retB[0]^retB[1]+1);
		int num = (int) (Math.random()*10);
		retB[2] = (byte) (retB[0]^num);
		for (int i = 0; i < b.length; i++) {
			retB[i+3] = (byte) (b[i]^num);
		}
		return retB;
	}
	
	/**
	 * 解码
	 * @param receivedBytes
	 */
	public static String decodeMessage(byte[] receivedBytes) {
		// Needs at least three bytes. The array is rewritten in place: the header bytes become
		// length and key, and the payload becomes plain bytes, which are printed as two lowercase
		// hex digits each.
		String decodeData = "";
		int tou = receivedBytes[0];
		int length = (receivedBytes[1]^tou)-1;
		receivedBytes[1] = (byte) length;
		int key = tou^(receivedBytes[2]);
		receivedBytes[2] = (byte) key;
		for (int i = 3; i < receivedBytes.length; i++) {
			receivedBytes[i] = (byte) (receivedBytes[i]^key);
		}
		for (int i = 3; i < receivedBytes.length; i++) {
			int num = receivedBytes[i];
			if(num < 0){
				num = 256+num;
				receivedBytes[i] = (byte) num;
			}
			String mm = Integer.toHexString(num);
			if(mm.length() == 1){
				mm = "0"+mm;
			}
			decodeData = decodeData + mm;
		}
		return decodeData;
	}


    public static final byte[ ] hexToBytes ( String str ) {
        if( str.length() % 2 != 0 ) {
            // An odd-length string gets a 0 before its last digit, so "ABC" becomes "AB0C" and
            // gives 0xAB, 0x0C.
            String str1 = str.substring(0, str.length() - 1);
            String str2 = str.substring(str.length() - 1, str.length());
            str = str1 + "0" + str2;
        }
        byte[ ] bytes = new byte[ str.length() / 2 ];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = ( byte ) Integer.parseInt( str.substring( 2 * i, 2 * i + 2 ), 16 );

        }
        return bytes;
    }

}
