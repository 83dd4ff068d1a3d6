/*
 * Gson serializer that writes a Date as its epoch-milliseconds number.
 */
package com.torlanor.robot.http.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 将日期转换成long 用于json解释使用
 * 
 */
class NYUtilDateSerializer implements JsonSerializer<Date> {
	public JsonElement serialize(Date src, Type typeOfSrc,
			JsonSerializationContext context) {
		// For example, the epoch itself serializes as 0, and one second later as 1000.
		return new JsonPrimitive(src.getTime());
	}
}
