/*
 * A compound list row: each constructor inflates the same row layout into this RelativeLayout and
 * caches its icon, name and count views, which the setters and getters then expose. The setters do
 * nothing when a view id is absent from the inflated layout, so callers may set values without
 * checking for null first.
 */
package com.xh.library.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.common.resource.R;

public class MineItemRelativeLayout extends RelativeLayout {
    private ImageView cvrlIconImg;
    private TextView tipsNameTv;
    private TextView messageNumberTv;

    public MineItemRelativeLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // With this as the root, the inflated layout is attached here and the returned view is
        // this layout itself, so both lookup styles below search the same tree.
        View relativeLayout=inflate(getContext(), R.layout.custom_view_relativelayout,this);
        cvrlIconImg=(ImageView)findViewById(R.id.cvrl_left_icon_img);
        tipsNameTv=(TextView)relativeLayout.findViewById(R.id.tips_name_tv);
        messageNumberTv=(TextView)relativeLayout.findViewById(R.id.message_number_tv);
    }

    public MineItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCvrlIconImg(int resource){
        if(cvrlIconImg!=null){
            cvrlIconImg.setImageResource(resource);
        }
    }

    public MineItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTipsNameTv(String name){
        if(tipsNameTv!=null){
            tipsNameTv.setText(name);
        }
    }

    public TextView getTipsNameTv() {
        return tipsNameTv;
    }

    public TextView getMessageNumberTv() {
        return messageNumberTv;
    }

    public ImageView getCvrlIconImg() {
        return cvrlIconImg;
    }

    public void setMessageNumberTv(String messageNumber){
        if(messageNumberTv!=null){
            messageNumberTv.setText(messageNumber);
        }
    }


}
