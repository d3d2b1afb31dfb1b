/*
 * Saves and loads the difficult-word and difficult-sentence settings as beans in a key-value
 * store. Each setting has its own key, so the two are kept apart, and each public method just
 * passes that key to a private helper.
 */
package com.xh.module.checkhomework.help

import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean
import com.xh.tingsd.commoncore.help.MapKvHelper
import kotlin.jvm.JvmStatic

/**
 * 困难词 困难句设置信息
 */
object DifficultHelper {
    private const val KEY_SETTING_WORD = "home_work_setting_difficult_word"
    private const val KEY_SETTING_SENTENCES = "home_work_setting_difficult_sentences"
    @JvmStatic
    fun saveDifficultSentencesSetting(saveBean: DifficultWorkSettingSaveBean) {
        saveDifficultSetting(KEY_SETTING_SENTENCES, saveBean)
    }

    @JvmStatic
    fun saveDifficultWordSetting(saveBean: DifficultWorkSettingSaveBean) {
        saveDifficultSetting(KEY_SETTING_WORD, saveBean)
    }

    @JvmStatic
    fun getDifficultSentencesSetting(): DifficultWorkSettingSaveBean? {
        return getDifficultSetting(KEY_SETTING_SENTENCES)
    }

    @JvmStatic
    fun getDifficultWordSetting(): DifficultWorkSettingSaveBean? {
        return getDifficultSetting(KEY_SETTING_WORD)
    }

    @JvmStatic
    private fun saveDifficultSetting(key: String, saveBean: DifficultWorkSettingSaveBean) {
        // The bean is stored under the given key, and a later save with the same key goes through
        // the same call again.
        MapKvHelper.put(key, saveBean)
    }

    @JvmStatic
    private fun getDifficultSetting(key: String): DifficultWorkSettingSaveBean? {
        // The stored entry is read back as a DifficultWorkSettingSaveBean, and the return type
        // allows null.
        return MapKvHelper.getJson(key, DifficultWorkSettingSaveBean::class.java)
    }
}
