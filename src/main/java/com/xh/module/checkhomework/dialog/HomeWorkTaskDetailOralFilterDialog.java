/*
 * Full-screen dialog that lists filter choices as buttons and hands the tapped choice to a
 * callback supplied by the caller. Callers configure it through chained setters. The oral items
 * and the tip go into the fragment's argument bundle and are read back in initData, while the
 * callback is kept only in a field. initView builds the list and the tip label, and init assembles
 * the rows in a fixed order: the supplied oral items, then four fixed select items, then a close
 * item. Taps on select or oral items go to the callback together with the dialog itself, and the
 * close item dismisses the dialog.
 */
package com.xh.module.checkhomework.dialog;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;
import com.xh.module_base.base.BaseSimpleDialogFragment;
import com.xh.xhcore.common.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkTaskDetailOralFilterDialog extends BaseSimpleDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Oral rows restored from the bundle key oralData; may be null, in which case only the fixed
     * rows are shown.
     */
    private ArrayList<SelectOralItem> selectOralItems;
    /**
     * Not stored in the bundle, so it exists only on the instance setCallBack was called on; when
     * null, taps on select and oral rows do nothing.
     */
    private CallBack callBack;
    private String tip;
    /**
     * Created in initView; init checks it for null before pushing rows.
     */
    private BaseQuickAdapter<BaseItem, BaseViewHolder> adapter;

    public HomeWorkTaskDetailOralFilterDialog() {
    }

    public HomeWorkTaskDetailOralFilterDialog setSelectOralItems(ArrayList<SelectOralItem> selectOralItems) {
        getBundle().putSerializable("oralData", selectOralItems);
        return this;
    }

    public HomeWorkTaskDetailOralFilterDialog setTip(String tip) {
        // Written with putSerializable but read with getString in initData; a String value
        // satisfies both.
        getBundle().putSerializable("tip", tip);
        return this;
    }

    public HomeWorkTaskDetailOralFilterDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void initConfiguration(BaseSimpleDialogFragment.Configuration configuration) {
        super.initConfiguration(configuration);
        configuration.setClearBehind(true)
                .fullScreen().animNull();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.check_homework_dialog_homework_oral_filter;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        selectOralItems = (ArrayList<SelectOralItem>) bundle.getSerializable("oralData");
        // The current field value, normally null, is the fallback when the bundle holds no tip.
        tip = bundle.getString("tip", tip);
    }

    @Override
    protected void initView(View view) {
        RecyclerView rcv = findView(R.id.rcv);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a 24dp top gap, so spacing appears only between
                // rows and never above the first one.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DensityUtil.dp2px(24);
                }

            }
        });
        adapter = new BaseQuickAdapter<BaseItem, BaseViewHolder>
                (R.layout.check_homework_item_homework_oral_filter, null) {
            @Override
            protected void convert(BaseViewHolder helper, BaseItem item) {
                Resources resources = helper.itemView.getContext().getResources();
                helper.setText(R.id.bt, item.getName())
                        .setTextColor(R.id.bt, resources.getColor(item.getTextColorId()))
                        .setBackgroundRes(R.id.bt, item.getBgId());
            }
        };
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        TextView tipTv = findView(R.id.tip_tv);
        // An empty or null tip hides the label entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(tip)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tip);
        }

    }

    @Override
    protected void init() {
        List<BaseItem> baseItems = new ArrayList<>();
        if (selectOralItems != null) {
            baseItems.addAll(selectOralItems);
        }
        // Fixed rows follow the oral rows, and the close row is added last so it always ends the
        // list.
        addSelectItem(baseItems);
        baseItems.add(new CloseItem("X"));
        // Rows are pushed only if initView has already created the adapter; otherwise this call
        // shows nothing.
        if (adapter != null) {
            adapter.setNewData(baseItems);
        }

    }

    private void addSelectItem(List<BaseItem> baseItems) {
        // The four fixed choices carry the types 3, 2 and 1, and the last label carries null.
        baseItems.add(new SelectItem("抓未练", 3));
        baseItems.add(new SelectItem("抓未交", 2));
        baseItems.add(new SelectItem("抓上交", 1));
        baseItems.add(new SelectItem("抓全部", null));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch is by the item's runtime class: select and oral items go to the callback, and
        // anything else, which in this list is only the close item, dismisses the dialog.
        BaseItem baseItem = (BaseItem) adapter.getItem(position);
        if (baseItem == null) {
            return;
        }
        if (baseItem instanceof SelectItem) {
            onSelectItemClick((SelectItem) baseItem);
        } else if (baseItem instanceof SelectOralItem) {

            onSelectOralItemClick((SelectOralItem) baseItem);
        } else {
            dismiss();
        }

    }

    private void onSelectItemClick(SelectItem baseItem) {
        if (callBack != null) {
            // The dialog is passed along so the callback can dismiss it; this method never
            // dismisses on its own.
            callBack.onSelectItem(baseItem, this);
        }
    }

    private void onSelectOralItemClick(SelectOralItem baseItem) {
        if (callBack != null) {
            callBack.onSelectOralItem(baseItem, this);
        }
    }


    /**
     * Trailing row that dismisses the dialog when tapped; it shares the brand styling of select
     * items.
     */
    public static class CloseItem extends BaseItem {

        private static final long serialVersionUID = -1214362976744472360L;

        public CloseItem(String name) {
            super(name, R.color.ui_color_brand1, R.drawable.ui_bg_brand3_4dp);
        }
    }


    public interface CallBack {
        void onSelectItem(SelectItem baseItem, DialogFragment dialogFragment);

        void onSelectOralItem(SelectOralItem baseItem, DialogFragment dialogFragment);

    }

    /**
     * Fixed filter choice; type is an Integer so the last choice can carry null.
     */
    public static class SelectItem extends BaseItem {

        private static final long serialVersionUID = 1750919882863873512L;

        private Integer type;

        public SelectItem(String name, Integer type) {
            super(name, R.color.ui_color_brand1, R.drawable.ui_bg_brand3_4dp);
            this.type = type;
        }

        public Integer getType() {
            return type;
        }
    }

    /**
     * Row for one supplied oral entry, styled with the error colour and background to set it apart
     * from the fixed choices.
     */
    public static class SelectOralItem extends BaseItem {
        private static final long serialVersionUID = 312508055213108691L;
        public static final int TYPE_SENTENCE = 1;
        public static final int TYPE_WORD = 2;
        private int type;

        public SelectOralItem(String name, int type) {
            super(name, R.color.color_FF483F, R.drawable.ui_bg_function_error2_4dp);
            this.type = type;
        }


        /**
         * True only for TYPE_SENTENCE; any other type, including TYPE_WORD, gives false.
         */
        public boolean isSentence() {
            return TYPE_SENTENCE == type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Common row data: a label plus resource ids for text colour and background, read by convert
     * in the adapter. Serializable so lists of rows can travel in the argument bundle.
     */
    public static abstract class BaseItem implements Serializable {
        private static final long serialVersionUID = 6118059235353320546L;
        private String name;
        private int textColorId;
        private int bgId;

        public BaseItem(String name, int textColorId, int bgId) {
            this.name = name;
            this.textColorId = textColorId;
            this.bgId = bgId;
        }

        public String getName() {
            return name;
        }

        public int getTextColorId() {
            return textColorId;
        }

        public int getBgId() {
            return bgId;
        }
    }
}
