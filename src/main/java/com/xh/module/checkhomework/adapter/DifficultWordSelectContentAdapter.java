/*
 * Multi-select list of difficult words. Each row shows the word and a check icon, and tapping the
 * icon calls togger to flip the selection. The constructor turns off single selection, loads list
 * and marks selectList as already chosen.
 */
package com.xh.module.checkhomework.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module_base.adapter.BaseSelectAdapter;

import java.util.List;

public class DifficultWordSelectContentAdapter
    extends BaseSelectAdapter<DifficultWordOutputDTO, BaseViewHolder> {

  public DifficultWordSelectContentAdapter(
      List<DifficultWordOutputDTO> list, List<DifficultWordOutputDTO> selectList) {
    super(R.layout.check_homework_item_difficult_word_assign_select_content);
    setSingle(false);
    setNewData(list);
    setSelectData(selectList);
  }

  @Override
  protected void convert(BaseViewHolder helper, DifficultWordOutputDTO item, boolean isSelect) {
    ImageView view = helper.getView(R.id.iv_choose);
    // The selected state comes from the base class on every bind, so the icon matches the
    // selection list.
    view.setSelected(isSelect);
    view.setOnClickListener(v -> togger(item));
    helper.setText(R.id.tv_content, item.getDifficultWord());
  }

  @Override
  protected boolean onClickItem(BaseViewHolder helper,
      DifficultWordOutputDTO item) {
    return true;
  }
}
