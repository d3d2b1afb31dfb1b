/*
 * Builds and shows a dropdown popup offering three sort choices, and reports the chosen sort key
 * with its index to a StringListener. Callers chain getInstance, createPop, an optional
 * setStringListener and then showAtViewDown, in that order, because the popup exists only after
 * createPop. A click records the key and index, highlights the chosen row and shows only its check
 * image through checkImg. It then notifies the listener and closes the popup. Because the listener
 * lives on the shared instance, a later caller that sets its own listener takes over the
 * notifications.
 */
package com.xh.module.statis.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xh.module.statis.R;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.ViewUitls;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance; the popup, its views and the last choice are kept until createPop is
 * called with another context.
 */
public class SortByPopBuilder implements View.OnClickListener {

    private static SortByPopBuilder timeRankPopBuilder;

    private PopupWindow sortByPop = null;
    private StringListener stringListener;
    private View view = null;
    /**
     * Check images in row order, so a list position equals the choice index 0, 1 or 2 that
     * checkImg receives.
     */
    private List<View> viewList = new ArrayList<>();
    private RelativeLayout sortByAvgScoreRl, sortByTotalRl, sortByAnswerNumRl;
    /**
     * Kept in step with sortBy; 0 pairs with selfAvgScore, 1 with selfTotalScore and 2 with
     * avgAnswerQstNum.
     */
    private int index = 0;

    private SortByPopBuilder() {
    }

    public static synchronized SortByPopBuilder getInstance() {
        if (timeRankPopBuilder == null) {
            timeRankPopBuilder = new SortByPopBuilder();
        }
        return timeRankPopBuilder;
    }

    public SortByPopBuilder createPop(Context context) {
        // The views are built on the first call and again whenever another context is given; a
        // rebuild starts from the default choice.
        if (sortByPop == null || view.getContext() != context) {
            // Clearing first stops the old context's image views from staying in the list
            // alongside the new ones.
            viewList.clear();
            index = 0;
            sortBy = "selfAvgScore";
            // The size comes from dimension resources read through the application context, not
            // from the context passed in.
            sortByPop = new PopupWindow(XHApplication.mContext.getResources().getDimensionPixelOffset(R.dimen.dp_196),
                    XHApplication.mContext.getResources().getDimensionPixelOffset(R.dimen.dp_220));
            // Inflated with the caller's context, which is what the rebuild test compares against
            // on later calls.
            view = View.inflate(context, R.layout.pop_select_sort_by, null);
            sortByPop.setContentView(view);

            sortByAvgScoreRl = view.findViewById(R.id.sort_by_avg_score_rl);
            sortByTotalRl = view.findViewById(R.id.sort_by_total_num_rl);
            sortByAnswerNumRl = view.findViewById(R.id.sort_by_answer_num_rl);

            // All three rows share this onClick, which tells them apart by view id.
            sortByAvgScoreRl.setOnClickListener(this);
            sortByTotalRl.setOnClickListener(this);
            sortByAnswerNumRl.setOnClickListener(this);

            ImageView sortByStudyNumImg = view.findViewById(R.id.sort_by_study_num_img); //平均分选中状态
            ImageView sortByTotalNumImg = view.findViewById(R.id.sort_by_total_num_img); //总分数选中状态
            ImageView sortByAnswerNumImg = view.findViewById(R.id.sort_by_answer_num_img); //平均答题选中状态

            viewList.add(sortByStudyNumImg);
            viewList.add(sortByTotalNumImg);
            viewList.add(sortByAnswerNumImg);
        }
        return this;
    }

    /**
     * Declared after createPop but set at construction like the other fields; createPop resets it
     * on every rebuild.
     */
    private String sortBy = "selfAvgScore";//排序方式--平均分

    @Override
    public void onClick(View view) {
        // An id outside the three rows leaves sortBy and index unchanged but still refreshes the
        // images, notifies and dismisses.
        int i = view.getId();
        if (i == R.id.sort_by_avg_score_rl) {
            // Only the chosen row gets a background; the other two are cleared with resource 0.
            sortByAvgScoreRl.setBackgroundResource(R.drawable.cornet_top_666666);
            sortByTotalRl.setBackgroundResource(0);
            sortByAnswerNumRl.setBackgroundResource(0);
            sortBy = "selfAvgScore";
            index = 0;
        } else if (i == R.id.sort_by_total_num_rl) {
            sortByAvgScoreRl.setBackgroundResource(0);
            sortByTotalRl.setBackgroundColor(XhBaseApplication.getXhBaseApplication().getResources().getColor(R.color.color_666666));
            sortByAnswerNumRl.setBackgroundResource(0);
            sortBy = "selfTotalScore";
            index = 1;
        } else if (i == R.id.sort_by_answer_num_rl) {
            sortByAvgScoreRl.setBackgroundResource(0);
            sortByTotalRl.setBackgroundResource(0);
            sortByAnswerNumRl.setBackgroundResource(R.drawable.cornet_down_666666);
            sortBy = "avgAnswerQstNum";
            index = 2;
        }
        // Check images change only on a click, so a freshly built popup shows whatever the layout
        // sets until the first choice.
        checkImg(index);
        if (stringListener != null) {
            stringListener.getStr(sortBy, index);
        }
        // Dismissal comes after the listener call, so the listener runs while the popup is still
        // showing.
        if (sortByPop != null && sortByPop.isShowing()) {
            sortByPop.dismiss();
        }
    }

    private void checkImg(int index) {
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (i == index) {
                ViewUitls.setVisibility(view, true);
            } else {
                ViewUitls.setVisibility(view, false);
            }
        }
    }

    public SortByPopBuilder setStringListener(StringListener stringListener) {
        this.stringListener = stringListener;
        return this;
    }

    public SortByPopBuilder showAtViewDown(View timeRankTv) {
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup close it.
        sortByPop.setBackgroundDrawable(new BitmapDrawable());
        sortByPop.setOutsideTouchable(true);
        sortByPop.setFocusable(true);
        sortByPop.showAsDropDown(timeRankTv);
        return this;
    }
}
