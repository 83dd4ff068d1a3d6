/*
 * Static conversions between decimal strings, hex digits and character codes, keeping no state.
 * decimalToHex and decimalToHexString render a decimal string as uppercase hex using two different
 * digit loops, and toHex reads one or two hex letters through conversionT.
 */
package com.quavaria.bluetoothcommunication.util;

import java.util.Vector;

/**
 * 编码工具类
 *
 */
public class Code {

	/**
	 * 字符串=>以空格分隔的十六进制字符码
	 * @param text
	 * @return
	 */
	public static String toHexString(String text) {
		// Each code gets a leading space and two-digit padding, so "AB" gives " 41 42"; null or
		// empty input gives "".
		String str = "";
		if (text != null && text.length() > 0) {
			for (int i = 0; i < text.length(); i++) {
				int ch = (int) text.charAt(i);
				String s4 = Integer.toHexString(ch);
				if (s4.length() == 1) {
					s4 = '0' + s4;
				}
				str = str + " " + s4;
			}
			return str;
		}
		return str;
	}

	/**
	 * Turns "10" through "15" into A-F and returns other numbers unchanged; non-numeric input
	 * makes parseInt throw.
	 */
	private static String conversion(String s) {
		if (Integer.parseInt(s) == 10) {
			s = "A";
		} else if (Integer.parseInt(s) == 11) {
			s = "B";
		} else if (Integer.parseInt(s) == 12) {
			s = "C";
		} else if (Integer.parseInt(s) == 13) {
			s = "D";
		} else if (Integer.parseInt(s) == 14) {
			s = "E";
		} else if (Integer.parseInt(s) == 15) {
			s = "F";
		}
		return s;
	}

	public static String decimalToHex(String numstr) {// 十进制转化为十六进制
		// 将输入的数字转化为整型
		int num = Integer.parseInt(numstr);
		StringBuffer sb = new StringBuffer();

		// 判断输入的正整数在十六进制下为几位数
		// len表示num在十六进制下的位数
		// tempNum用于进行临时计算
		// i在这里仅仅是起到了计算机器进行循环的作用
		int len = 1;
		int tempNum = num;
		int i;
		// len grows inside the loop, so the loop runs once per hex digit: 255 gives len 2, and 0
		// gives len 1.
		for (i = 0; i < len; i++) {
			if (tempNum / 16 >= 1) {
				len++;
				tempNum = tempNum / 16;
			}
		}

		// 从低位到高位保存每一位十六进制数
		int[] tempCom = new int[len];
		for (i = 0; i < len; i++) {
			tempCom[i] = num % 16;
			if (num / 16 >= 1) {
				num = num / 16;
			}
		}

		for (i = len - 1; i >= 0; i--) {
			String s;
			switch (tempCom[i]) {
			case 10:
				s = "A";
				break;
			case 11:
				s = "B";
				break;
			case 12:
				s = "C";
				break;
			case 13:
				s = "D";
				break;
			case 14:
				s = "E";
				break;
			case 15:
				s = "F";
				break;
			default:
				s = String.valueOf(tempCom[i]);
			}
			sb.append(s);
		}

		return sb.toString();
	}

	public static String decimalToHexString(String s) { // 十进制转为十六进制
		int num = Integer.parseInt(s);
		Vector v = new Vector();
		String str = "";
		int i;
		int yushu = num;
		// Remainders go into v lowest digit first, and yushu ends as the top digit: 255 leaves
		// "15" in v and yushu at 15, giving "FF".
		for (i = num; i >= 16; i = yushu) {
			yushu = i / 16;
			int dd = i - yushu * 16;
			v.addElement(dd + "");
		}
		for (i = v.size() - 1; i >= 0; i--) {
			String a = (String) v.elementAt(i);
			str = str + conversion(a);
		}
		return conversion(yushu + "") + str;
	}

	/**
	 * 16进制数字字符集
	 */
	private static int conversionT(String s) {
		int in;
		if ("A".equals(s)) {
			in = 10;
		} else if ("B".equals(s)) {
			in = 11;
		} else if ("C".equals(s)) {
			in = 12;
		} else if ("D".equals(s)) {
			in = 13;
		} else if ("E".equals(s)) {
			in = 14;
		} else if ("F".equals(s)) {
			in = 15;
		} else {
			in = 16;
		}
		return in;
	}

	/**
	 * @param color 10进制数字
	 * @return 16进制转换
	 */
	public static String brightnessToHex(String color) {
		String a = "";
		// Prefixes each character with 3, so the digits "12" become "31 32", which are their ASCII
		// codes in hex.
		for (int i = 0; i < color.length(); i++){
			if(i == 0){
				a = "3" + color.charAt(i);
			}else {
				a = a + " 3" + color.charAt(i);
			}
		}
		return a;
	}

	
	/**
	 * @param ss 10进制数字
	 * @return  16进制数字
	 */
	public static int toHex(String ss) {
		int mm = 0;
		// Other lengths give 0. conversionT maps A-F to 10-15 and anything else to 16, so "AF"
		// gives 10*16+15 = 175.
		if (ss.length() == 1) {
			mm = conversionT(ss);
		} else if (ss.length() == 2) {
			ss.charAt(0);//十位数
			String ch = ss.substring(0, 1);
			mm = conversionT(ch) * 16 + conversionT(ss.substring(1, 2));
		}
		return mm;
	}
}
