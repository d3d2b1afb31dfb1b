/*
 * Holds the views of one excellent-work list row (student name, class name, score and a play icon)
 * so that an adapter can fill them without looking them up again.
 */
package com.xh.module.checkhomework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;

public class ExcellentExhibitionHolder extends BaseViewHolder {
    public TextView name;
    public TextView cname;
    public ImageView play;
    public TextView fraction;
    /**
     * Each view is found once, when the row is created; an id missing from the layout leaves its
     * field null.
     */
    public ExcellentExhibitionHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.stu_name);
        cname = (TextView) itemView.findViewById(R.id.stu_clazz_name);
        play =  (ImageView) itemView.findViewById(R.id.video_home_work);
        fraction = (TextView) itemView.findViewById(R.id.stu_fraction);
    }

}
