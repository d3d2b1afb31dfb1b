/*
 * Wraps one shared Gson instance that serializes objects and parses JSON into a given Type.
 * genericType builds that Type for generic classes.
 */
package com.xh.voicengine.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtil {

    val gson = Gson()


    @JvmStatic
    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }

    @JvmStatic
    fun <T> fromJson(json: String?, typeOfT: Type): T? {
        try {
            // Null input and malformed JSON both return null. Only JsonSyntaxException is caught
            // here.
            return if (json == null) {
                null
            } else {
                gson.fromJson(json, typeOfT)
            }


        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return null
    }

    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

}
