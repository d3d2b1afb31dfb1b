/*
 * Caches the views of one homework summary row for a BaseViewHolder-based list adapter. The
 * constructor runs the lookups once, so each later bind only sets text, images and visibility on
 * these fields.
 */
package com.xh.module.checkhomework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;

/**
 * All fields are final and public, so binding code reads them directly and nothing can swap a view
 * after construction.
 */
public class HomeWorkItemHolder extends BaseViewHolder {

    public final ImageView moreImg;
    public final TextView totalNumberTv;
    public final TextView homeWorkTimeTips;
    public final TextView unitNameTv;
    public final TextView numberOfTimeTv;
    public final TextView taskLabelTv;
    public final TextView bookNameTv;
    public final TextView allStudentTv;
    public final TextView alreadySubmitStudentTv;
    public final TextView clazzFractionTv;
    public final TextView fractionTv;
    /**
     * Declared as a plain View, not a TextView, so binding code can only change its generic
     * properties, such as visibility or background.
     */
    public final View fractionV;
    public final TextView remindTimeTv;

    /**
     * Lookups use the inflated row passed in. The generic findViewById needs no cast, except the
     * explicit ImageView cast on the first lookup. An id missing from the layout gives a null
     * field.
     */
    public HomeWorkItemHolder(View view) {
        super(view);
        moreImg = (ImageView) view.findViewById(R.id.more);
        totalNumberTv = view.findViewById(R.id.total_number_tv);
        homeWorkTimeTips = view.findViewById(R.id.home_work_time);
        unitNameTv = view.findViewById(R.id.unit_name_tv);
        numberOfTimeTv = view.findViewById(R.id.number_of_time);
        taskLabelTv = view.findViewById(R.id.task_type_exam);
        bookNameTv = view.findViewById(R.id.item_book_name_tv);
        allStudentTv = view.findViewById(R.id.all_student_tv);
        alreadySubmitStudentTv = view.findViewById(R.id.already_submit_student_tv);
        clazzFractionTv = view.findViewById(R.id.clazz_and_fraction_tv);
        fractionTv = view.findViewById(R.id.fraction_tv);
        fractionV = view.findViewById(R.id.fraction_v);
        remindTimeTv = view.findViewById(R.id.remind_time_tv);
    }
}
