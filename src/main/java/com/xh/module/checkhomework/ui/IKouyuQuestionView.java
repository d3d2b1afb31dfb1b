/*
 * The view contract for a question screen that receives questions keyed by string and handles a
 * file removal for a Detail.
 */
package com.xh.module.checkhomework.ui;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.entity.question.Question;
import com.xh.xhcore.common.base.IBaseView;

import java.util.HashMap;

public interface IKouyuQuestionView extends IBaseView {

  /**
   * The map key type is String, and each entry holds one Question.
   */
  void updateView(HashMap<String, Question> questionMap);

  void deleteFile(Detail tag);
}
