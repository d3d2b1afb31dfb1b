/*
 * Converts a list of WordExampleDTO objects to a JSON string for a greenDAO column and back, using
 * a list type built for WordExampleDTO so elements parse as that class.
 */
package com.xh.tingsd.resourcebasic.db.converter

import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.tingsd.resourcebasic.net.dto.WordExampleDTO
import org.greenrobot.greendao.converter.PropertyConverter

class WordExampleConverter : PropertyConverter<List<WordExampleDTO>, String> {

    override fun convertToDatabaseValue(entityProperty: List<WordExampleDTO>): String {
        return JsonHelper.toJson(entityProperty) ?: ""
    }

    /**
     * A null parse result gives a new empty list, so callers never receive null.
     */
    override fun convertToEntityProperty(databaseValue: String): List<WordExampleDTO> {
        return JsonHelper.fromJsonSafe<ArrayList<WordExampleDTO>>(
            databaseValue,
            JsonHelper.getListType(WordExampleDTO::class.java)
        ) ?: arrayListOf()
    }
}
