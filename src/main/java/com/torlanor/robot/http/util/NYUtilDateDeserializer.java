/*
 * Gson deserializer that turns a numeric JSON value into a java.util.Date.
 */
package com.torlanor.robot.http.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 将long 转换成日期 用于json解释使用
 */
class NYUtilDateDeserializer implements JsonDeserializer<Date> {
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Date(long) reads the number as milliseconds since the epoch, so 0 maps to the epoch
		// itself; a non-primitive element or non-numeric text makes the Gson getters throw.
		return new Date(json.getAsJsonPrimitive().getAsLong());
	}
}
