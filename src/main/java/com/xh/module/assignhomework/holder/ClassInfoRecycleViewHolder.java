/*
 * Holds the views of one class row in a class picker list, looked up once at construction and
 * exposed as public final fields for the adapter to fill.
 */
package com.xh.module.assignhomework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.assignhomework.R;

public class ClassInfoRecycleViewHolder extends  RecyclerView.ViewHolder {

    public final View mRootView;

    public final TextView classNameTv;

    public final TextView fractionTv;

    public final ImageView chooseStatusImg;

    /**
     * Kept apart from schoolNameTv so the whole school-name block can be shown or hidden as one
     * view.
     */
    public final View schoolNameRl;

    public final TextView schoolNameTv;



    public ClassInfoRecycleViewHolder(View v) {
        super(v);
        mRootView = v;
        classNameTv = v.findViewById(R.id.class_name_tv);
        fractionTv = v.findViewById(R.id.fraction_tv);
        chooseStatusImg = v.findViewById(R.id.class_choose_status_img);
        schoolNameRl = v.findViewById(R.id.school_name_rl);
        schoolNameTv = v.findViewById(R.id.school_name_tv);
    }
}
