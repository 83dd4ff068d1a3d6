package com.torlanor.robot.http.util;

/**
 * URL连接请求类型 枚举类
 */
public enum ENYRequestTypeMethod {

	/**
	 * post 请求
	 */
	POST("POST"),

	/**
	 * get 请求
	 */
	GET("GET");

	/**
	 * 枚举值
	 */
	private String value ="";

	/**
	 * value equals the constant's name, so name() and getValue() give the same method string.
	 */
	ENYRequestTypeMethod(String value) {
		this.value = value;
	}

	public String getValue(){
		return this.value;
	}


}
