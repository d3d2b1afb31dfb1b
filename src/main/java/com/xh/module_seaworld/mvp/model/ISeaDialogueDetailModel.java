package com.xh.module_seaworld.mvp.model;

import com.xh.module_seaworld.common.bean.XHDialogueEntity;

import java.util.List;

/**
 * Builds dialogue entries for a book, each pairing a second-level question with its answers.
 */
public interface ISeaDialogueDetailModel {

    /**
     * 获取古海世界对话列表 找出所有二级问题即可
     * @param bookId
     * @param parentId
     * @return
     */
    public List<XHDialogueEntity> getXHDialogues(String bookId,String parentId);
}
