package com.xh.voicengine.entity.xfyun.parse

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * 讯飞评测XML结果解析
 *
 * The score sits on the element inside rec_paper (read_sentence, read_chapter or read_word) as total_score.
 */
class XmlResultParser {

    class Result {
        var totalScore: Float? = null
    }

    /**
     * Returns null for empty or malformed XML; totalScore stays null when the result carries no score.
     */
    fun parse(xml: String?): Result? {
        if (xml.isNullOrEmpty()) {
            return null
        }
        return try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            val result = Result()
            var inPaper = false
            var found = false
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.name == "rec_paper") {
                        inPaper = true
                    } else if (inPaper && !found) {
                        found = true
                        // A missing or non-numeric total_score leaves totalScore null.
                        result.totalScore = parser.getAttributeValue(null, "total_score")?.toFloatOrNull()
                    }
                }
                event = parser.next()
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
