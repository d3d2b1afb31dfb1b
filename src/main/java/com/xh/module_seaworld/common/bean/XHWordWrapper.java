/*
 * Wraps at most three dialogue entities together with an expanded flag, rejecting a null or larger
 * list at construction.
 */
package com.xh.module_seaworld.common.bean;

import java.util.List;

public class XHWordWrapper   {
    private List<XHDialogueEntity> mEntities;
    private boolean                isExpanded = false;

    public XHWordWrapper(List<XHDialogueEntity> entities) {
        mEntities = entities;
        // An empty list is accepted. E.g. four entities throw IllegalArgumentException, while zero
        // to three are kept.
        if (mEntities==null||mEntities.size()>3){
            throw new IllegalArgumentException("XHWordWrapper 构造参数异常");
        }
    }



    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public XHDialogueEntity getItemByPos(int pos){
       // pos must lie within 0..size()-1, because List.get throws otherwise.
       return mEntities!=null?mEntities.get(pos):new XHDialogueEntity();
    }

    public int size(){
       return mEntities==null?0:mEntities.size();
    }
}
