/*
 * Loads and saves difficulty filter settings for each category, stored as JSON through MapKvHelper
 * under one of four fixed keys. Reads go through get(key, classInfo): the stored bean, or a new
 * empty one when nothing is stored, receives the current class list and has check() run on it
 * before it is returned. The methods that take a homework pick the word key from the homework's
 * task type, while the named methods each use one fixed key.
 */
package com.xh.module.checkhomework.help;

import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module_base.bean.HomeWork;
import com.xh.tingsd.commoncore.help.MapKvHelper;

import java.util.List;

public class OralDifficultFilterHelper {
    public static final String KEY_WORD = "difficult_filter_word";
    public static final String KEY_PARAGRAPH_WORD = "difficult_filter_paragraph_word";
    public static final String KEY_SENTENCE_SENTENCE = "difficult_filter_sentence_sentence";
    public static final String KEY_SENTENCE_WORD = "difficult_filter_sentence_word";

    public static OralDifficultFilterBean get(String key) {
        return MapKvHelper.getJson(key, OralDifficultFilterBean.class);
    }

    public static void save(String key, OralDifficultFilterBean oralDifficultFilterBean) {
        MapKvHelper.put(key, oralDifficultFilterBean);
    }

    public static OralDifficultFilterBean get(String key, OralDifficultFilterBean initBean) {
        // Falls back to initBean only when the stored value reads back as null.
        OralDifficultFilterBean oralDifficultFilterBean = get(key);
        if (oralDifficultFilterBean != null) {
            return oralDifficultFilterBean;
        }
        return initBean;
    }

    public static OralDifficultFilterBean get(String key, List<TaskClassSizeOutputDTO> classInfo) {
        // Class info is set on every read and is not written back unless save is called, so any
        // stored class info is always replaced by the argument.
        OralDifficultFilterBean oralDifficultFilterBean = get(key, new OralDifficultFilterBean());
        oralDifficultFilterBean.setClassInfo(classInfo);
        oralDifficultFilterBean.check();
        return oralDifficultFilterBean;
    }

    public static String getWordKeyByHomeWork(HomeWork homeWork) {
        if (homeWork != null) {
            // Sentence is checked first, so a homework reporting both sentence and paragraph maps
            // to KEY_SENTENCE_WORD; a null homework, or one that is neither, maps to KEY_WORD. For
            // a sentence task this is the same key getSentenceWord and saveSentenceWord use, so
            // both paths share one stored bean.
            if (homeWork.isSentenceTask()) {
                return KEY_SENTENCE_WORD;
            } else if (homeWork.isParagraphTask()) {
                return KEY_PARAGRAPH_WORD;
            }
        }
        return KEY_WORD;
    }

    public static OralDifficultFilterBean getWordByHomeWork(HomeWork homeWork, List<TaskClassSizeOutputDTO> classInfo) {
        return get(getWordKeyByHomeWork(homeWork), classInfo);
    }

    public static void saveWordByHomeWork(HomeWork homeWork, OralDifficultFilterBean oralDifficultFilterBean) {
        save(getWordKeyByHomeWork(homeWork), oralDifficultFilterBean);
    }

    public static OralDifficultFilterBean getSentenceSentence(List<TaskClassSizeOutputDTO> classInfo) {
        return get(KEY_SENTENCE_SENTENCE, classInfo);
    }

    public static void saveSentenceSentence(OralDifficultFilterBean oralDifficultFilterBean) {
        save(KEY_SENTENCE_SENTENCE, oralDifficultFilterBean);
    }

    public static OralDifficultFilterBean getSentenceWord(List<TaskClassSizeOutputDTO> classInfo) {
        return get(KEY_SENTENCE_WORD, classInfo);
    }

    public static void saveSentenceWord(OralDifficultFilterBean oralDifficultFilterBean) {
        save(KEY_SENTENCE_WORD, oralDifficultFilterBean);
    }

    public static OralDifficultFilterBean getParagraphWord(List<TaskClassSizeOutputDTO> classInfo) {
        return get(KEY_PARAGRAPH_WORD, classInfo);
    }

    public static void saveParagraphWord(OralDifficultFilterBean oralDifficultFilterBean) {
        save(KEY_PARAGRAPH_WORD, oralDifficultFilterBean);
    }

    public static OralDifficultFilterBean getWord(List<TaskClassSizeOutputDTO> classInfo) {
        return get(KEY_WORD, classInfo);
    }

    public static void saveWord(OralDifficultFilterBean oralDifficultFilterBean) {
        save(KEY_WORD, oralDifficultFilterBean);
    }
}
