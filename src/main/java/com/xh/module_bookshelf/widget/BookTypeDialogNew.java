/*
 * Shows a single-page grade picker that reports the confirmed grade through its own OnSelect
 * callback. onCreate builds one three-column grid from the list given to setParams. With a null
 * list, it loads the grades of the stage saved under "COURSE_GRADE", defaulting to 2. Call
 * setParams before show: binding compares each row's name with the grade's. The matching row
 * starts selected and becomes the dialog's grade, and taps move the selection. Confirm dismisses
 * the dialog and passes the grade to OnSelect.confirm.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.Grade;
import com.xh.library.questtionview.ViewCheck;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.model.impl.GradeModel;
import com.xh.module_bookshelf.utils.ViewUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;

public class BookTypeDialogNew extends Dialog implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private Context context;

    private LinearLayout parent;
    private TextView confirm;
    private GradeModel gm;

    /**
     * The cell currently marked as selected, shared by every row's click handler.
     */
    private ViewCheck view;

    private OnSelect onSelect;

    private Grade grade;
    /**
     * Optional list of grades to show; null means the saved stage's grades are loaded.
     */
    private List<Grade> ts;

    /**
     * Receiver of the result; confirm is called after the dialog is dismissed.
     */
    public interface OnSelect {
        void confirm(Grade grade);

        void cancel();
    }


    public BookTypeDialogNew(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_booktype1);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getWindow().getDecorView();
        parent = (LinearLayout) ViewUtil.getView(view, R.id.parent);
        confirm = (TextView) ViewUtil.getView(view, R.id.confirm);
        gm = new GradeModel();
        // Any exception while loading grades or building the grid is only logged, which leaves the
        // dialog without a grid.
        try {
            Check check = new Check(context);
            List<Grade> gs = ts;
            // without a given list, fall back to the grades of the stored stage
            if (ts == null) {
                // With no saved value, stage 2 is used; the stored value is cast straight to int.
                int g = (int) XHSPUtil.get("COURSE_GRADE", 2);
                gs = gm.getGrades(g);
            }
            check.setParams(gs);
            parent.addView(check);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        confirm.setOnClickListener(this);
    }

    /**
     * Must be called before show(). A null grade throws once rows are bound, and a null onSelect
     * means confirm reports nothing.
     */
    public void setParams(Grade grade, List<Grade> ts, OnSelect onSelect) {
        this.grade = grade;
        this.onSelect = onSelect;
        this.ts = ts;
    }

    private class Check extends LinearLayout {

        private RecyclerView recycler;

        private BaseQuickAdapter adapter;

        public Check(Context context) {
            super(context);
            init(context);
        }

        public Check(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public Check(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.view_recycler, this);
            View view = findViewById(R.id.recycler);
            recycler = (RecyclerView) view;
            initWorkRecycle(context);
            if (null != adapter) {
                recycler.setAdapter(adapter);
            }
        }

        private void initWorkRecycle(Context context) {
            // 设置布局管理器
            GridLayoutManager manager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(manager);
            recycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_20), 3));
            recycler.setHasFixedSize(true);
        }

        public void setParams(final List<Grade> ts) {
            adapter = new BaseQuickAdapter<Grade, BaseViewHolder>(R.layout.view_grade, ts) {
                @Override
                protected void convert(BaseViewHolder helper, final Grade item) {
                    final ViewCheck tv = helper.getView(R.id.check);
                    tv.setText(item.getGradeName());
                    // The row with the same grade name starts selected, and its list item replaces
                    // the dialog's grade, so an untouched dialog confirms that item.
                    if (item.getGradeName().equals(BookTypeDialogNew.this.grade.getGradeName())) {
                        tv.setSelected(true);
                        view = tv;
                        BookTypeDialogNew.this.grade = item;
                    }
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps that OnClickHelper reports as a fast repeat within 500 are
                            // dropped.
                            if (OnClickHelper.isFastDoubleClick(500)) {
                                return;
                            }
                            // Re-tapping the selected cell is a no-op.
                            if (tv.isSelected()) {
                                return;
                            }
                            // Selects the new cell and takes its grade, then unmarks the previous
                            // cell, so only one cell stays selected.
                            tv.setSelected(true);
                            BookTypeDialogNew.this.grade = item;
                            if (view != null) {
                                view.setSelected(false);
                            }
                            view = tv;
                        }
                    });
                }
            };
            if (null != recycler) {
                recycler.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // A view in the selected state is ignored, so confirm is inert while marked selected.
        if (v.isSelected()) {
            return;
        }
        if (v == confirm) {
            // Dismisses first, then reports the current grade to onSelect, if one is set.
            dismiss();
            XHLog.d(TAG, "onClick----grade:" + grade);
            if (onSelect != null) {
                onSelect.confirm(grade);
            }
        }
    }

}
