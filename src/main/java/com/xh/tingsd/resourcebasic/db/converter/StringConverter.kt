/*
 * Converts a list of strings to a JSON string for a greenDAO column and back. A failed
 * serialisation stores an empty string, and a null parse result yields an empty list.
 */
package com.xh.tingsd.resourcebasic.db.converter

import com.xh.tingsd.commoncore.help.JsonHelper
import org.greenrobot.greendao.converter.PropertyConverter

class StringConverter : PropertyConverter<List<String>, String> {

    override fun convertToDatabaseValue(entityProperty: List<String>): String {
        return JsonHelper.toJson(entityProperty) ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String): List<String> {
        return JsonHelper.fromJsonSafe<ArrayList<String>>(
            databaseValue,
            JsonHelper.getListType(String::class.java)
        ) ?: arrayListOf()
    }
}
