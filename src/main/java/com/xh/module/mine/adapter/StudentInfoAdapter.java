/*
 * Binds each StudentDto row to a StudentInfoViewHolder built from the item_edit_group_info layout.
 * For every row it attaches the app DAO session, joins the student's class names into one label,
 * fills in the name, number, average and late-delivery text, and paints the selection state.
 * Holders are reused across rows, so each call sets all of these views itself rather than relying
 * on what the previous row left behind.
 */
package com.xh.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.CustomClazzSummaryDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.R;
import com.xh.module.mine.holder.StudentInfoViewHolder;

import java.util.List;

public class StudentInfoAdapter extends BaseQuickAdapter<StudentDto, StudentInfoViewHolder> {


    public StudentInfoAdapter(List<StudentDto> data) {
        super(R.layout.item_edit_group_info, data);
    }

    @Override
    protected void convert(StudentInfoViewHolder helper, StudentDto item) {
        item.__setDaoSession(DBFactory.getAppDaoSession());//这个必须放到第一句否则dao为空会出问题
        List<CustomClazzSummaryDTO> clazzes = item.getClazzes();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the names with commas and no trailing separator, so [A, B, C] gives "A,B,C". The
        // comma depends on the builder being empty, so an empty first name leaves the next name
        // without a leading comma.
        for (CustomClazzSummaryDTO clazz : clazzes) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(clazz.getCustomClazzName());
            } else {
                stringBuilder.append("," + clazz.getCustomClazzName());
            }
        }

        String date = stringBuilder.toString();
        if (TextUtils.isEmpty(date)) {
            helper.setText(R.id.already_into_group_tv, "尚未加入");
        } else {
            helper.setText(R.id.already_into_group_tv, date);

        }
        helper.studyNameTv.setText(item.getUserName());
        helper.studyNumTv.setText(item.getStudentNo());
        if (item.isSelected()) {
            helper.itemView.findViewById(R.id.title).setBackgroundColor(mContext.getResources().getColor(R.color.color_eaf0ff));
            helper.selectedImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
        } else {//解决item复用导致相同位置的两个item白色 蓝色是同一个item的问题
            helper.selectedImg.setImageResource(R.mipmap.icon_choose_24dp_default);
            helper.itemView.findViewById(R.id.title).setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));

        }

        helper.studyFractionTv.setText(item.getAverage()+"");
        helper.laterSubmitHomeTv.setText(item.getLateDelivery()+"");
    }
}
