/*
 * View contract that takes the full list of XHDialogueEntity items to show.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISeaDialogueDetailView extends IBaseView {

    void updateUI(List<XHDialogueEntity> dialogues);
}
