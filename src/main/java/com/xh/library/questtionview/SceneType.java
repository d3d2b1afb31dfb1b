/*
 * Integer constants naming the context a question view is shown in.
 */
package com.xh.library.questtionview;

public interface SceneType {
    /** 浏览历史记录作业和我的收藏作业的一次机会 */
	int BROWER = 0;
	/** 首次做作业或者重做作业 */
    @Deprecated
	int DOING = 1;
	/** 完成单本或多本作业 */
	int DONE = 2;
}
