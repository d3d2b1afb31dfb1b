/*
 * Binds each difficult-word result to a row showing its number, the word and the count of students
 * who fell short, plus a nested list of class groups with the names of their students. An
 * AccordionHelper tracks which rows are expanded. Tapping a row's detail view toggles the nested
 * list and swaps the colors and arrow icon. setNewData clears that expanded state before the data
 * is replaced, so open positions from an old list do not carry over to new rows.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module_base.base.BaseStateAdapter;
import com.xh.module_base.helper.AccordionHelper;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.module_base.util.StringUtil;

import java.util.List;

public class OralGraspDifficultWordAdapter extends BaseStateAdapter<DifficultWordOutputDTO, BaseViewHolder> {
    private AccordionHelper accordionHelper;

    public OralGraspDifficultWordAdapter(Context context) {
        super(context, R.layout.check_homework_item_grasp_difficult_word);
        setEnableNoMore(false);
        initEmptyView(context);
        // Built last and given this adapter, so it can track rows by adapter position.
        this.accordionHelper = new AccordionHelper(this);
    }

    @Override
    public void setNewData(List<DifficultWordOutputDTO> data) {
        // Cleared before the new data arrives, because the stored positions would otherwise apply
        // to unrelated items.
        accordionHelper.clear();
        super.setNewData(data);
    }

    private void initEmptyView(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_check_home_work, null);
        ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("没有抓到难词，请更改筛选条件试试");
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultWordOutputDTO item) {
        // An index of 4 is shown as "4.".
        holder.setText(R.id.tv_number, StringUtil.format("%d.", item.getIndex()));
        holder.setText(R.id.tv_word, item.getDifficultWord());
        holder.setText(R.id.tv_people_count, StringUtil.format("%d人", item.getNoStandardNum()));
        // The nested list is built before the accordion is wired, because the toggle callback
        // shows and hides this view.
        RecyclerView rcv = initRCV(holder, item);
        initAccordionView(holder, rcv);
    }

    private RecyclerView initRCV(BaseViewHolder holder, DifficultWordOutputDTO item) {
        RecyclerView rcv = holder.getView(R.id.rcv);
        // A new layout manager and inner adapter are set on every bind, so a recycled row only
        // ever shows the current word's class groups.
        rcv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        rcv.setAdapter(new BaseQuickAdapter<DifficultWordOutputDTO.ClassInfosBean, BaseViewHolder>(R.layout.check_homework_item_grasp_difficult_word_user_info, item.getClassInfos()) {
            @Override
            protected void convert(BaseViewHolder helper, DifficultWordOutputDTO.ClassInfosBean classInfosBean) {
                helper.setText(R.id.tv_class_name, classInfosBean.getGroupName());
                helper.setText(R.id.tv_people, getShowUser(classInfosBean.getStudentInfos()));
            }
        });
        return rcv;
    }

    private String getShowUser(List<DifficultWordOutputDTO.ClassInfosBean.StudentInfosBean> studentInfos) {
        // Passes "、" to the join helper, and getString supplies each student's user name for it to
        // join.
        return JoinStringUtils.append(studentInfos, new JoinStringUtils.AppendCallbackAdapter<DifficultWordOutputDTO.ClassInfosBean.StudentInfosBean>("、") {
            @Override
            public String getString(DifficultWordOutputDTO.ClassInfosBean.StudentInfosBean item) {
                return item.getUserName();
            }
        });
    }

    private void initAccordionView(BaseViewHolder holder, View dropView) {
        View detailV = holder.getView(R.id.v_detail);
        Resources resources = holder.itemView.getContext().getResources();
        // The toggle is registered under the row's current adapter position. When open, the nested
        // list is shown, the detail view uses the brand background, the count text turns white and
        // the arrow points up. When closed, the list is removed from layout and the gray
        // background, secondary text color and down arrow come back.
        accordionHelper.initSwitchCallBack(holder.getAdapterPosition(), detailV, (open, animation) -> {
            dropView.setVisibility(open ? View.VISIBLE : View.GONE);
            detailV.setBackgroundResource(open ? R.drawable.ui_color_brand1_circular : R.drawable.ui_color_bg_gary1_circular);
            holder.setTextColor(R.id.tv_people_count, resources.getColor(open ? R.color.ui_color_neutral_wihte1 : R.color.ui_color_text2));
            holder.setImageResource(R.id.iv_sub_switch, open ? R.mipmap.arrow_16white_top : R.mipmap.arrow_16gray_down);
        });
    }
}
