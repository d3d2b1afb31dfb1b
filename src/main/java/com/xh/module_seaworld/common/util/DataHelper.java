/*
 * Builds placeholder lists for the seaworld screens: every item comes from a default or
 * null-argument constructor with no content, so only item counts and order matter. The catalog
 * list interleaves chapters with a shared bottom entity, and genFakeWordWrappers builds its groups
 * from genFakeWords.
 */
package com.xh.module_seaworld.common.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.book.Local;
import com.xh.module_seaworld.common.bean.XHChaterEntity;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.bean.XHFakeBottomEntity;
import com.xh.module_seaworld.common.bean.XHSectionEntity;
import com.xh.module_seaworld.common.bean.XHWordWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 海洋世界数据帮助类
 */

public class DataHelper {

    /**
     * 生成不带数据的假数据
     */
    public static List<Local> genFakeData(int size) {
        ArrayList<Local> locals = new ArrayList<>();

        // size items; a size of 0 or less gives an empty list.
        for (int i = 0; i < size; i++) {
            Local local = new Local();
            locals.add(local);
        }

        return locals;
    }

    /**
     * 生成目录界面数据
     */
    public static List<MultiItemEntity> genCatalogDate() {
        ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();

        // One bottom instance is added after every chapter, so the same object appears 20 times in
        // a 40-item list: chapter, bottom, chapter, bottom and so on.
        XHFakeBottomEntity fakeBottomEntity = new XHFakeBottomEntity();

        for (int i = 0; i < 20; i++) {
            XHChaterEntity chaterEntity = new XHChaterEntity();

            for (int j = 0; j < 4; j++) {
                // Each chapter gets 4 sections built with null.
                XHSectionEntity sectionEntity = new XHSectionEntity(null);
                chaterEntity.addSubItem(sectionEntity);
            }
            multiItemEntities.add(chaterEntity);
            multiItemEntities.add(fakeBottomEntity);
        }

        return multiItemEntities;
    }

    /**
     * 生成模拟录音句子
     */
    public static List<XHDialogueEntity> genFakeSentence() {
        List<XHDialogueEntity> XHData = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            XHDialogueEntity sea = new XHDialogueEntity();
            XHData.add(sea);
        }
        return XHData;
    }

    /**
     * 统计数据
     *
     * @param type 未使用参数
     */
    public static List<MultiItemEntity> genStatisticData(int type) {
        // The type is ignored and a new empty list is always returned.
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        return multiItemEntities;
    }

    /**
     * 生成10组模拟单词，最后一组1个，其余每组3个
     */
    public static List<XHWordWrapper> genFakeWordWrappers() {
        List<XHWordWrapper> XHData = new ArrayList<>();

        // 9 groups of 3 plus a last group of 1 give 28 words across 10 wrappers.
        for (int i = 0; i < 10; i++) {
            XHWordWrapper sea = null;
            if (i == 9) {
                sea = new XHWordWrapper(genFakeWords(1));
            } else {
                sea = new XHWordWrapper(genFakeWords(3));
            }

            XHData.add(sea);
        }
        return XHData;
    }

    public static List<XHDialogueEntity> genFakeWords(int amount) {
        List<XHDialogueEntity> words = new ArrayList<>();

        // An amount of 0 or less gives an empty list.
        for (int i = 0; i < amount; i++) {
            XHDialogueEntity sea = new XHDialogueEntity();
            words.add(sea);
        }

        return words;
    }
}
