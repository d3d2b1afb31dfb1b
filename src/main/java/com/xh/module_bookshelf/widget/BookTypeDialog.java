/*
 * Shows a grade picker dialog with three pages, one per school stage, in a swipeable pager under
 * tabs, and hands the chosen grade to an ICommonDialog when confirm is pressed. Call setParams
 * before the dialog is shown: onCreate reads the grade's stage id to pick the starting page, and
 * each page compares its rows with that grade. Each page is a Check, a three-column grid of grades
 * loaded from GradeModel. Tapping a cell selects it and replaces the dialog's grade. The
 * dialog-level field `view` holds the selected cell across all pages, so a tap on any page clears
 * the previous mark.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.Grade;
import com.xh.library.questtionview.ViewCheck;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.model.impl.GradeModel;
import com.xh.module_bookshelf.dao.ICommonDialog;
import com.xh.module_bookshelf.utils.ViewUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BookTypeDialog extends Dialog implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private Context context;

    private TextSizeSlidingTabLayout tabLay;
    private ViewPager pager;
    private TextView confirm;
    private GradeModel gm;

    private List<View> views = new ArrayList<>();
    private Adapter adapter;
    /**
     * The cell currently marked as selected. It is shared by every page, so choosing on one page
     * deselects a cell on another.
     */
    private ViewCheck view;

    private ICommonDialog common;

    /**
     * Must be non-null before onCreate runs. It starts as the value passed to setParams, and each
     * tap replaces it with the tapped item; confirm reports whatever it holds then.
     */
    private Grade grade;
    /**
     * Tab labels; index i matches page i and stage id i + 1.
     */
    private String[] titles = {"小学", "初中", "高中"};

    public BookTypeDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public BookTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BookTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_booktype);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getWindow().getDecorView();
        tabLay = (TextSizeSlidingTabLayout) ViewUtil.getView(view, R.id.tab_lay);
        pager = (ViewPager) ViewUtil.getView(view, R.id.pager);
        confirm = (TextView) ViewUtil.getView(view, R.id.confirm);
        gm = new GradeModel();
        // one page per school stage (stage ids start at 1)
        for (int i = 0; i < 3; i++) {
            // A stage whose grades fail to load gets an empty page, so views always holds three
            // pages.
            try {
                Check check = new Check(context);
                check.setParams(gm.getGrades(i + 1));
                views.add(check);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
                views.add(new View(context));
            }
        }
        // Keeps one page on each side of the current one; with three pages and the middle one
        // showing, all three stay attached.
        pager.setOffscreenPageLimit(1);
        adapter = new Adapter(views);
        pager.setAdapter(adapter);
        tabLay.setViewPager(pager, titles);
        // Opens on the grade's own stage; for example, stage id 2 gives page index 1, the second
        // tab. A null grade throws here.
        pager.setCurrentItem(grade.getStageId() - 1);
        confirm.setOnClickListener(this);
    }

    /**
     * Must be called before show(), because onCreate and the row binding both read grade.
     */
    public void setParams(Grade grade, ICommonDialog common) {
        this.grade = grade;
        this.common = common;
        XHLog.d(TAG, "grade:" + grade);
    }

    private class Adapter extends PagerAdapter {

        private List<View> views;

        public Adapter(List<View> views) {
            this.views = views;
        }

        /**
         * Swaps the backing list, but getCount stays at three whatever the list's size.
         */
        public void refresh(List<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt page itself serves as the pager's key, which isViewFromObject matches
            // by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in the list and is re-added as-is when the pager
            // needs it again.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the titles; a stage that failed to load has an empty page.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One stage's page: an inflated RecyclerView grid whose adapter is built by setParams.
     */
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
            // When called from a constructor, adapter is still null; setParams attaches its own
            // adapter instead.
            if (null != adapter) {
                recycler.setAdapter(adapter);
            }
        }

        private void initWorkRecycle(Context context) {
            // 设置布局管理器
            GridLayoutManager manager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(manager);
            // Spacing of dp_20 between cells of the three-column grid.
            recycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_20), 3));
            recycler.setHasFixedSize(true);
        }

        public void setParams(final List<Grade> params) {
            adapter = new BaseQuickAdapter<Grade, BaseViewHolder>(R.layout.view_grade, params) {
                @Override
                protected void convert(BaseViewHolder helper, final Grade item) {
                    ViewCheck tv = helper.getView(R.id.check);
                    tv.setText(item.getGradeName());
                    // A row starts selected when its name equals grade.getName(); that cell
                    // becomes the tracked one, and the grade field keeps the passed-in object.
                    if (item.getGradeName().equals(grade.getName())) {
                        tv.setSelected(true);
                        view = tv;
                    }
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (OnClickHelper.isFastDoubleClick(1000)) {
                                return;
                            }
                            // Tapping the cell that is already selected changes nothing.
                            if (tv.isSelected()) {
                                return;
                            }
                            // Order matters: mark the new cell, store its grade, clear the old
                            // cell's mark, then track the new cell. With no earlier cell, only the
                            // new one is marked.
                            tv.setSelected(true);
                            grade = item;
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
        // A view in the selected state is ignored, so confirm does nothing while it is marked
        // selected.
        if (v.isSelected()) {
            return;
        }
        if (v == confirm) {
            // Dismisses first, then reports TAG as the source with the grade; if nothing was
            // tapped, that is still the grade given to setParams.
            dismiss();
            XHLog.d(TAG, "onClick----grade:" + grade);
            if (common != null) {
                common.confirm(TAG, grade);
            }
        }
    }

}
