/*
 * List-item holder for a class row. It looks up the class name and student-count text views once,
 * so binding does not repeat findViewById.
 */
package com.xh.module.mine.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.mine.R;

public class MineClassViewHolder extends BaseViewHolder {

    public final TextView clazzNameTv;
    public final TextView clazzStudentNumberTv;

    public MineClassViewHolder(View view) {
        super(view);
        // findViewById returns null if the inflated layout lacks this id.
        clazzNameTv = view.findViewById(R.id.class_name_tv);
        clazzStudentNumberTv = view.findViewById(R.id.class_name_stu_num);
    }
}
