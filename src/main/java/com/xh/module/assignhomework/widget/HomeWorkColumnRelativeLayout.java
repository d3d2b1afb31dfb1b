/*
 * Provides a column view whose layout is inflated into itself, with getters for the title, default
 * text, target area and "add more" controls so callers can fill and wire them. Each constructor
 * calls initView, which caches the child views and starts the default text view disabled.
 */
package com.xh.module.assignhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module.assignhomework.R;

public class HomeWorkColumnRelativeLayout extends RelativeLayout{

    private TextView titleTv,homeWorkDefaultTv,addMoreTv;

    LinearLayout homeSetTargetLl;
    private ImageView chooseStateImg;
    ImageView addMoreImg;
    LinearLayout addMoreLl;

    public TextView getAddMoreTv() {
        return addMoreTv;
    }
    public LinearLayout getAddMoreLl() {
        return addMoreLl;
    }
    public ImageView getAddMoreImg() { return addMoreImg; }
    public ImageView getChooseStateImg() { return chooseStateImg; }

    public HomeWorkColumnRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public HomeWorkColumnRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeWorkColumnRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Attaches the inflated layout to this view, so the lookups search this view's own children.
     */
    public void initView(){
        View view = View.inflate(getContext(), R.layout.custom_view_homework_column, this);

        titleTv = view.findViewById(R.id.title_tv);
        homeWorkDefaultTv = view.findViewById(R.id.home_work_default_tv);
        homeSetTargetLl = view.findViewById(R.id.home_set_target_ll);
        addMoreLl = view.findViewById(R.id.add_more_ll);
        addMoreTv = view.findViewById(R.id.add_more_tv);
        chooseStateImg = view.findViewById(R.id.choose_state);
        addMoreImg = view.findViewById(R.id.add_more_img);
        // The default text starts disabled until a caller passes true to isCanEdit.
        isCanEdit(false);

    }

    /**
     * Does nothing when the layout has no view with the default-text id, because the field is then
     * null.
     */
    public void isCanEdit(boolean is_can_edit){
        if(homeWorkDefaultTv != null){

            if(is_can_edit){
                homeWorkDefaultTv.setEnabled(true);
            }else {
                homeWorkDefaultTv.setEnabled(false);
            }
        }
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public LinearLayout getHomeSetTargetLl() {
        return homeSetTargetLl;
    }

    public TextView getHomeWorkDefaultTv() {
        return homeWorkDefaultTv;
    }
}
