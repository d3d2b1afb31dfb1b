/*
 * Loading dialog that shows a frame-animated image with optional message text and an optional
 * background image. It cannot be closed by the back key or by touching outside it.
 */
package com.xh.refreshView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NetLoadingProgressDialog extends Dialog {

    private ImageView imageView;
    private TextView textView;
    private ImageView bg_refresg_data_10086;
    public NetLoadingProgressDialog(Context context) {
        super(context, R.style.NetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_net_load_by_tingsd);
        imageView = (ImageView) findViewById(R.id.loading_img);
        textView = (TextView) findViewById(R.id.tv_content);
        bg_refresg_data_10086 = (ImageView) findViewById(R.id.bg_loading_data);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable  animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        // These calls run after the views are found. Before onCreate the views are null and
        // setContent and showBg do nothing, so calls made earlier have no effect. An empty message
        // leaves the text view as the layout set it.
        setContent("");
        showBg(false);
    }

    public NetLoadingProgressDialog setContent(String content) {
        if (textView!=null&&!TextUtils.isEmpty(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        return this;
    }
    /**
     * When true, this shows the background with white text. When false, it hides the background
     * and sets the fixed #6A8AFE text color. Both branches need the views from onCreate.
     */
    public NetLoadingProgressDialog showBg(boolean isNetBg){
        if (bg_refresg_data_10086!=null&&isNetBg){
            bg_refresg_data_10086.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.WHITE);
        }else if (bg_refresg_data_10086!=null){
            textView.setTextColor(Color.parseColor("#6A8AFE"));
            bg_refresg_data_10086.setVisibility(View.GONE);
        }
        return this;
    }

}
