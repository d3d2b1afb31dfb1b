/*
 * Shows a dialog with a three-column grid of score options and reports the picked score to a
 * listener. The constructors optionally set an initial score and a flag. When the flag is set, the
 * options are cut to 30–70 and the flag is passed on to the adapter. onCreate builds the options,
 * marks the one equal to the initial score, and installs an adapter callback that overwrites the
 * field `fraction` on each pick. The confirm button then sends that value on.
 */
package com.xh.module.mine.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.mine.R;
import com.xh.module.mine.adapter.FractionLayoutAdapter;
import com.xh.module.mine.bean.FractionBean;
import com.xh.module_base.util.AppUtils;

import java.util.ArrayList;

/**
 * 选择分数
 */
public class ChooseFractionDialog extends Dialog {

    private RecyclerView fractionRv;
    /**
     * Starts as the initial score from the constructor and is replaced by each adapter selection.
     * It stays 0 if neither happens.
     */
    private long fraction = 0;
    private FractionOnclickListener fractionOnclickListener;
    /**
     * Null until onCreate runs, which is why setFractionSetTvTips checks it.
     */
    private TextView fractionSetTv;
    private boolean isShowPercent;




    public ChooseFractionDialog(Context context) {
        super(context, R.style.input_comment_dialog);
    }

    public ChooseFractionDialog(Context context, long fraction) {
        super(context, R.style.input_comment_dialog);
        this.fraction = fraction;
    }

    public ChooseFractionDialog(Context context, boolean isShowPercent) {
        super(context, R.style.input_comment_dialog);
        this.isShowPercent = isShowPercent;
    }

    public ChooseFractionDialog(Context context, long fraction, boolean isShowPercent) {
        super(context, R.style.input_comment_dialog);
        this.isShowPercent=isShowPercent;
        this.fraction = fraction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list does not touch any views, so building it before setContentView is harmless.
        ArrayList<FractionBean> integerList = getIntegerList();
        setContentView(R.layout.dialog_choose_fraction);
        fractionRv =(RecyclerView)findViewById(R.id.fraction_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(AppUtils.getCurrentActivity(), 3);
        fractionRv.setLayoutManager(layoutManager);
        FractionLayoutAdapter adapter=new FractionLayoutAdapter(integerList,isShowPercent);
        fractionRv.setAdapter(adapter);
        fractionSetTv =(TextView)findViewById(R.id.set_fraction);
        adapter.setChooseFractionListener(new FractionLayoutAdapter.ChooseFractionListener() {
            @Override
            public void fraction(int fractionInt) {
                fraction=fractionInt;
            }
        });

        findViewById(R.id.confirm_set_fraction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fractionOnclickListener!=null){
                    // The long is narrowed to int. The dialog only closes when a listener is set;
                    // without one the confirm button does nothing.
                    fractionOnclickListener.fraction((int)fraction);
                    dismiss();
                }
            }
        });

    }

    /**
     * 初始数据
     */
    private ArrayList<FractionBean> getIntegerList() {
        ArrayList<FractionBean> arrayList=new ArrayList<>();
        arrayList.add(new FractionBean(30,false));
        arrayList.add(new FractionBean(40,false));
        arrayList.add(new FractionBean(50,false));
        arrayList.add(new FractionBean(60,false));
        arrayList.add(new FractionBean(70,false));
        // With the flag set the list ends at 70, so an initial score of 80 or 90 leaves nothing
        // marked.
        if(!isShowPercent){
            arrayList.add(new FractionBean(80,false));
            arrayList.add(new FractionBean(90,false));
        }
        for(FractionBean b:arrayList){
            // Example: fraction = 60 marks only the 60 entry. A value that is not in the list,
            // such as 0, marks no entry.
            if(b.getFraction()==fraction){
                b.setChoose(true);
            }
        }
        return arrayList;
    }


    public void setFractionOnclickListener(FractionOnclickListener fractionOnclickListener) {
        this.fractionOnclickListener = fractionOnclickListener;
    }

    /**
     * 设置提示
     */
    public void setFractionSetTvTips(String content) {
        // Text set before the dialog has been created is silently dropped, so call this after
        // show().
        if(fractionSetTv!=null){
            fractionSetTv.setText(content);
        }
    }

    public interface FractionOnclickListener{
        void fraction(int fraction);
    }
}
