/*
 * Multi-select list of difficult sentences: the constructor turns off single selection, loads the
 * rows and pre-marks selectList. Each row shows the question stem as plain text and its
 * explanation as HTML. Tapping the check icon calls togger to flip that item's selection.
 */
package com.xh.module.checkhomework.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module_base.adapter.BaseSelectAdapter;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsoupUtil;

import java.util.List;

public class DifficultSentencesSelectContentAdapter
    extends BaseSelectAdapter<DifficultSentenceOutputDTO, BaseViewHolder> {

  public DifficultSentencesSelectContentAdapter(
      List<DifficultSentenceOutputDTO> list, List<DifficultSentenceOutputDTO> selectList) {
    super(R.layout.check_homework_item_difficult_sentences_assign_select_content);
    setSingle(false);
    setNewData(list);
    setSelectData(selectList);
  }

  @Override
  protected void convert(BaseViewHolder helper, DifficultSentenceOutputDTO item, boolean isSelect) {
    ImageView view = helper.getView(R.id.iv_choose);
    view.setSelected(isSelect);
    // The listener is set on the icon, so selection changes come from tapping the icon.
    view.setOnClickListener(v -> togger(item));
    Question question = item.getQuestion();
    TextView tvTranslate = helper.getView(R.id.tv_translate);
    if (question != null) {
      helper.setText(R.id.tv_content,
          JsoupUtil.text(question.getStemContent()));
      // An empty explanation clears and hides the translation view, so a recycled row shows
      // nothing stale.
      String explainContent = question.getExplainContent();
      if (TextUtils.isEmpty(explainContent)) {
        tvTranslate.setText("");
        tvTranslate.setVisibility(View.GONE);
      } else {
        // If HTML parsing throws, the raw explanation is shown instead, so the row still has text.
        try {
          Spanned spanned = Html.fromHtml(HtmlUtil.splitAndFilterString(explainContent),
              DrawableUtils.getImageGetter(),
              null);
          tvTranslate.setText(spanned);
        } catch (Exception ex) {
          tvTranslate.setText(explainContent);
        }
        tvTranslate.setVisibility(View.VISIBLE);
      }
    } else {
      // A row without a question shows a fixed message and hides the translation.
      helper.setText(R.id.tv_content, "题目获取失败，请联系示例老师");
      tvTranslate.setVisibility(View.GONE);
    }
  }

  @Override
  protected boolean onClickItem(BaseViewHolder helper,
      DifficultSentenceOutputDTO item) {
    return true;
  }
}
