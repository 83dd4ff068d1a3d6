/*
 * RSA helpers using PKCS#1 v1.5 padding in ECB mode. Keys are built from decimal modulus and
 * exponent strings. encrypt splits the text into pieces small enough for one RSA block each and
 * appends every ciphertext block as uppercase hex. decrypt turns the hex back into bytes, cuts
 * them into modulus-sized blocks and joins the decrypted pieces. The key builders and encrypt
 * print errors and return null, an empty string or whatever was built before the failure, while
 * decrypt rethrows any failure unchanged.
 */
package com.brabevio.encryptlib;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

final class RsaUtils {
     
    public static RSAPublicKey toPublicKey(String modulusStr,String exponentStr){
        RSAPublicKey rsaPublicKey = null;
        try
        {
            // BigInteger(String) parses base-10 digits, so a non-numeric string throws
            // NumberFormatException, which is caught, and null is returned.
            BigInteger modulus = new BigInteger(modulusStr);
            BigInteger exponent = new BigInteger(exponentStr);
            rsaPublicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return rsaPublicKey;
    }



    public static RSAPrivateKey toPrivateKey(String modulusStr,String exponentStr){
        RSAPrivateKey rsaPrivateKey = null;
        try
        {
            BigInteger modulus = new BigInteger(modulusStr);
            BigInteger exponent = new BigInteger(exponentStr);
            rsaPrivateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return rsaPrivateKey;
    }
      
    public static String encrypt(String data, RSAPublicKey publicKey) {
    	String result = "";
    	try{
	        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	        // PKCS#1 v1.5 padding takes 11 bytes of each block. For example, a 1024-bit modulus
	        // gives 128 - 11 = 117 characters per piece.
	        int chunkSize = publicKey.getModulus().bitLength() / 8 - 11;
	        // For example, 250 characters with a piece size of 117 give chunks 2 and remainder 16,
	        // so the pieces are 117, 117 and 16 long. Empty data gives no pieces and returns "".
	        int chunks = data.length() / chunkSize;
	        int remainder = data.length() % chunkSize;
	        String[] datas = new String[chunks + (remainder == 0 ? 0 : 1)];  
	        for (int i = 0; i < datas.length; i++) {
	        	if (i == datas.length -1 && remainder != 0) {
	        		datas[i] = data.substring(i*chunkSize, i*chunkSize + remainder);
	        	} else {
	        		datas[i] = data.substring(i*chunkSize, i*chunkSize + chunkSize);
	        	}  
	        }
	        for (String s : datas) {
	        	// Each ciphertext block is as long as the modulus in bytes, so a 1024-bit key adds
	        	// 256 hex characters per piece.
	        	result += bytesToHex(cipher.doFinal(s.getBytes()));  
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
               
        return result;  
    }

    public static String decrypt(String data, RSAPrivateKey privateKey){  
          
             Cipher cipher;  
			try {
				cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				 cipher.init(Cipher.DECRYPT_MODE, privateKey);  
		        // A ciphertext block is the full modulus length, for example 128 bytes for a
		        // 1024-bit key, and has no padding overhead here.
		        int chunkSize = privateKey.getModulus().bitLength() / 8; 
		        byte[] bytes = data.getBytes();
		        int bcd_len = bytes.length;
		        byte[] newdata = new byte[bcd_len / 2];
		        int j = 0;
		        for (int i = 0; i < (bcd_len + 1) / 2; ++i) {
		        	newdata[i] = hexCharToByte(bytes[j++]);
		            // Each output byte combines two hex characters, the first shifted into the
		            // high nibble. For example, "3F" gives (3 << 4) + 15 = 0x3F.
		            newdata[i] = (byte) ((newdata[i] << 4) + ((j >= bcd_len)?0x00:hexCharToByte(bytes[j++])));
		            
		        }
		        System.err.println(newdata.length);
		       
		        int chunks = newdata.length / chunkSize;
		        int remainder = newdata.length % chunkSize;
		        byte[][] datas = new byte[chunks + (remainder == 0 ? 0 : 1)][];  
		        for (int i = 0; i < datas.length; i++) {
		        	byte[] tempData = new byte[chunkSize];  
		        	// The last short block is copied into a zero-filled buffer of full block size,
		        	// so every entry in datas has chunkSize bytes.
		        	if (i == datas.length - 1 && remainder != 0) {  
		                System.arraycopy(newdata, i*chunkSize, tempData, 0, remainder);  
		            } else {  
		                System.arraycopy(newdata, i*chunkSize, tempData, 0, chunkSize);  
		            }  
		        	datas[i] = tempData;
		        }
		        String result = "";  
		        for (byte[] s : datas) {  
		        	result += new String(cipher.doFinal(s));
		        } 
		        return result;
			} catch (Throwable e) {
				throw sneakyThrow(e);
			}
    }  
  
    /**
     * Maps the ASCII codes for '0'-'9' to 0-9 and for 'A'-'F' or 'a'-'f' to 10-15. Any other byte
     * gets c - '0' without a range check.
     */
    private static byte hexCharToByte(byte c) {  
        if (c >= 0x30 && c <= 0x39)
            return (byte) (c - 0x30);  
        if (c >= 0x41 && c <= 0x46)
            return (byte) (c - 0x41 + 10);  
        if (c >= 0x61 && c <= 0x66)
            return (byte) (c - 0x61 + 10);  
        else  
            return (byte) (c - 0x30);  
    }  
    
    private static String bytesToHex(byte[] bytes){  
    	char[] result = new char[bytes.length << 1];  
        char temp = '0';  
        for (int i = 0; i < bytes.length; i++) { 
            // The mask 0xF0 and the shift of 4 isolate the high nibble. For example, byte -1
            // (0xFF) gives 15 for both nibbles, so it becomes "FF", with uppercase letters for
            // 10-15.
            temp = (char) ((bytes[i] & 0xF0) >> 4 & 0xF);  
            result[i << 1] = (char) (temp > 9 ? temp - 10 + 'A' : temp + '0');  
            temp = (char) (bytes[i] & 0xF);  
            result[(i << 1) + 1] = (char) (temp > 9 ? temp - 10 + 'A' : temp + '0');   
        }  
        return new String(result);  
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable passed in is thrown with its own type.
        throw (T) thrown;
    }
}
