/*
 * Renders a numbered list of students, showing each student's joined class names, name, id,
 * average score and late-submission count. Class names are joined with commas, and a fixed
 * placeholder text is used when a student belongs to no class.
 */
package com.xh.module.mine.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.entity.CustomClazzSummaryDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.R;
import com.xh.module.mine.holder.StudentInfoViewHolder;

import java.util.List;

public class ClassStudentAdapter extends BaseQuickAdapter<StudentDto, StudentInfoViewHolder> {

    public ClassStudentAdapter(List<StudentDto> data) {
        super(R.layout.item_student_info_person, data);
    }

    @Override
    protected void convert(StudentInfoViewHolder helper, StudentDto item) {
        // getClazzes must not be null, or the loop throws. Names are joined with commas, so
        // ["A","B"] becomes "A,B".
        List<CustomClazzSummaryDTO> clazzes = item.getClazzes();
        StringBuilder stringBuilder = new StringBuilder();
        for (CustomClazzSummaryDTO clazz : clazzes) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(clazz.getCustomClazzName());
            } else {
                stringBuilder.append("," + clazz.getCustomClazzName());
            }
        }
        String stringBuilder2 = stringBuilder.toString();
        // An empty class list leaves the builder empty, and the row then shows the "尚未加入"
        // placeholder.
        if (TextUtils.isEmpty(stringBuilder2)) {
            helper.setText(R.id.already_into_group_tv, "尚未加入");
        } else {
            helper.setText(R.id.already_into_group_tv, stringBuilder2);
        }
        helper.studyNameTv.setText(item.getUserName());
        // Appending "" turns the id into text before setting it.
        helper.studyNumTv.setText(item.getUserId() + "");
        // The selection mark is always hidden here, and the row number is always shown.
        helper.selectedImg.setVisibility(View.GONE);
        helper.noPositionTv.setVisibility(View.VISIBLE);
        // The row number is the adapter position plus one, so position 0 shows "1".
        helper.noPositionTv.setText(helper.getAdapterPosition() + 1 + "");
        helper.studyNumTv.setGravity(Gravity.CENTER);
        helper.studyNameTv.setGravity(Gravity.CENTER);
        helper.studyFractionTv.setText(item.getAverage() + "");
        helper.laterSubmitHomeTv.setText(item.getLateDelivery() + "");

    }
}
