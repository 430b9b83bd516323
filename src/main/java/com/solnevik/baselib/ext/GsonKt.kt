/*
 * Every call shares one Gson instance. fromJson reifies T into an anonymous TypeToken, so a
 * generic target such as List<Foo> keeps its element type when parsed.
 */
package com.solnevik.baselib.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * gson实例
 */
@get:JvmName("gson")
val gson = Gson()

/**
 * 获取当前gson
 */
fun getGson(): Gson {
    return gson
}


/**
 * 解析
 */
inline fun <reified T> String.fromJson(): T {
    return getGson().fromJson<T>(this, object : TypeToken<T>() {}.type)
}

/**
 * 序列化
 */
fun <T> T.toJson(): String {
    return gson.toJson(this);
}
