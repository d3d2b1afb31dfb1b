/*
 * Provides a column view inflated from the same layout as the other column widget, with getters
 * for its child views. Unlike that widget, it leaves the default text in whatever enabled state
 * the layout gives it. It also builds fixed-size, centred, bordered text views that callers can
 * add to a LinearLayout inside the column.
 */
package com.xh.module.assignhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module.assignhomework.R;

public class HomeWorkColumnRelativeLayout136 extends RelativeLayout{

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

    public HomeWorkColumnRelativeLayout136(Context context) {
        super(context);
        initView();
    }

    public HomeWorkColumnRelativeLayout136(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeWorkColumnRelativeLayout136(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor; the inflated layout is attached to this view and its children
     * are cached for the getters.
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

    /**
     * Converts dp to pixels with the screen density, and the cast truncates: at density 1.5, 11dp
     * is 16.5 and becomes 16.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * The width and height given to the constructor are replaced straight away. Width is 80dp, and
     * height is 40dp when number is 0 or 48dp otherwise. Every item except the first gets a 16dp
     * left margin so items in a row are spaced apart. The params are LinearLayout params, so the
     * returned view suits a LinearLayout parent.
     */
    public TextView createTextView(int number, boolean isFirst){
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(96),dp2px(40));
        lp.width = dp2px(80);
        if(number == 0)
            lp.height = dp2px(40);
        else
            lp.height = dp2px(48);
        // The dimension resource is already in pixels, so the size is applied as px to avoid
        // scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
        if(!isFirst){
            lp.setMargins(dp2px(16), 0,0,0);
        }

        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_stroke_8);
        return tv;
    }

}
