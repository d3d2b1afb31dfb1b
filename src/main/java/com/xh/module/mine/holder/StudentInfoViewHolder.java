/*
 * List-item holder for one student row. It caches the selection icon and six text views: number,
 * name, score, late submission, already in a group, and no position. Each field is final and is
 * looked up only once, in the constructor. A field is null if the inflated layout has no view with
 * its id.
 */
package com.xh.module.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.mine.R;

public class StudentInfoViewHolder extends BaseViewHolder {

    public final ImageView selectedImg;
    public final TextView studyNumTv;
    public final TextView studyNameTv;
    public final TextView studyFractionTv;
    public final TextView laterSubmitHomeTv;
    public final TextView alreadyIntoGroupTv;
    public final TextView noPositionTv;

    public StudentInfoViewHolder(View view) {
        super(view);
        selectedImg = view.findViewById(R.id.selected_img);
        studyNumTv = view.findViewById(R.id.study_num_tv);
        studyNameTv = view.findViewById(R.id.study_name_tv);
        studyFractionTv = view.findViewById(R.id.study_fraction_tv);
        laterSubmitHomeTv = view.findViewById(R.id.later_submit_home_tv);
        alreadyIntoGroupTv = view.findViewById(R.id.already_into_group_tv);
        noPositionTv = view.findViewById(R.id.no_position);
    }
}
