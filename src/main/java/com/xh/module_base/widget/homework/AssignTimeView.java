/*
 * Shows a count in one of two modes: as plain text, or as a horizontal row of selectable numbers
 * from 1 to max, by switching which of the two inflated children is visible. Callers pick the mode
 * with initCountShow or initCountEdit. setMax must be called before initCountEdit, because the
 * number list is built there. setSelectCount updates whichever parts already exist.
 */
package com.xh.module_base.widget.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module_base.R;
import com.xh.module_base.adapter.BaseSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排课时长
 * if(){
 *     assignTimeView.initCountShow(3)//展示
 * }else{
 *    assignTimeView.initCountEdit(3, callBack)//编辑
 * }
 */
public class AssignTimeView  extends FrameLayout {

    private RecyclerView recyclerView;
    private TextView textView;
    private BaseSelectAdapter<String, BaseViewHolder> adapter;
    /**
     * Upper bound of the selectable counts; starts at 3 and can only be raised.
     */
    private int max = 3;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_assign_time, this);
        recyclerView = findViewById(R.id.rcv);
        textView = findViewById(R.id.tv);
    }

    /**
     * Keeps the larger of the old and new value, so setMax(2) leaves 3 while setMax(5) gives 5.
     */
    public void setMax(int max) {
        this.max = Math.max(max, this.max);
    }

    /**
     * true shows the text and hides the list; false does the opposite.
     */
    private void updateView(boolean isShow) {
        if (isShow) {
            recyclerView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
        }
    }

    public AssignTimeView(Context context) {
        this(context,null);
    }

    public AssignTimeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AssignTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a fresh adapter on every call, fills it with the strings "1" to max and marks
     * String.valueOf(select) as selected; with max 3 and select 2 the row reads 1, 2, 3 with 2
     * highlighted, and callBack is registered on the new adapter.
     */
    public void initCountEdit(int select, BaseSelectAdapter.SingleChangeCallBack<String> callBack) {
        updateView(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        (adapter = new BaseSelectAdapter<String, BaseViewHolder>(R.layout.item_homework_count_item) {
            @Override
            protected void convert(BaseViewHolder holder, String item, boolean selected) {
                holder.setText(R.id.count_tv, item)
                        .setTextColor(R.id.count_tv, getResources().getColor(selected ? R.color.ui_color_brand1 : R.color.color_353847))
                        .setBackgroundRes(R.id.count_tv, selected ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                        .setGone(R.id.tick_iv, selected);
            }
        }).setChangeCallBack(callBack);

        List<String> countItem = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            countItem.add(i+1+"");
        }
        adapter.setData(countItem,String.valueOf(select));
        recyclerView.setAdapter(adapter);
    }

    public void initCountShow(int count) {
        updateView(true);
        textView.setText(String.valueOf(count));
    }

    /**
     * The adapter exists only after initCountEdit, hence the null check; the text is updated in
     * both modes.
     */
    public void setSelectCount(int count){
        if (adapter != null){
            adapter.select(count);
        }
        textView.setText(String.valueOf(count));
    }
}
