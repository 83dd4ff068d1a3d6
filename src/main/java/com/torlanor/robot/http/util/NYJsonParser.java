/*
 * Converts between Java objects and JSON with Gson, building a fresh Gson instance on every call.
 * object2Json writes dates as epoch milliseconds through NYUtilDateSerializer, and the two parse
 * methods read dates through NYUtilDateDeserializer. object2JsonInExpose uses a plain Gson limited
 * to fields marked @Expose. Both parse methods catch any exception and return null, so callers
 * must null-check the result.
 */
package com.torlanor.robot.http.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Json 解释 类
 *
 */
public class NYJsonParser {
	/**
	 * 转换对象到json，支持transient关键字，即transient字段被过滤<br/>
	 * 日期将转换为long值
	 *
	 * @param obj
	 * @return Json字符串
	 */
	public static String object2Json(Object obj) {
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NYUtilDateSerializer())
				.setDateFormat(java.text.DateFormat.LONG).create();
		return gson.toJson(obj);
	}

	/**
	 * gson中的特殊生成Json方法 经过@Expose标记的字段才能生成json
	 *
	 * @param obj
	 * @return Json字符串
	 */
	public static String object2JsonInExpose(Object obj) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation(); // 不对没有用@Expose注解的属性进行操作
		Gson gson = gsonBuilder.create();
		return gson.toJson(obj);

	}

	/**
	 * 把json解释成Object，解析失败时返回null
	 *
	 * @param <T>
	 */
	public static <T> T json2Object(String json, Type type) {
		T t = null;
		try {
			// Taking a Type rather than a Class lets callers pass a TypeToken's type, so generic
			// targets such as Resp<T> keep their type argument.
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(Date.class, new NYUtilDateDeserializer())
					.setDateFormat(java.text.DateFormat.LONG).create();
			t = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 把json字符串解析成特定的bean 格式如下 json = { field1:"" field2:"" ... }
	 */
	public static <T> T json2Bean(String json, Class<T> classs) {
		T t = null;
		try {
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(Date.class, new NYUtilDateDeserializer())
					.setDateFormat(java.text.DateFormat.LONG).create();
			t = gson.fromJson(json, classs);
		} catch (Exception e) {
			Log.i("AAA_SSS_AAA", "json解释异常");
		}
		return t;
	}
}
