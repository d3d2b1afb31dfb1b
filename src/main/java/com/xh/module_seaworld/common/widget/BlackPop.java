/*
 * Shows a dark drop-down list of sort options whose contents depend on the type passed to the
 * constructor. The constructor picks the option list and layout. onPopupWindowViewCreated then
 * shows a pointer arrow for that type and binds the list to a SortAdapter. A tap on an option
 * reports it to the registered Callback, moves the highlight to that row and dismisses the popup.
 * SortAdapter draws the highlighted row in a lighter gray and rounds only the outer corners of the
 * list.
 */
package com.xh.module_seaworld.common.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module_base.base.XHApplication;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.module_seaworld.common.util.SeaWorldUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackPop extends BasePopup {

    public static final int TYPE_MML = 0;
    public static final int TYPE_MMR = 1;
    public static final int TYPE_AUL = 2;
    public static final int TYPE_AUR = 3;

    /**
     * Stays -1 only if no type is given. An unknown type leaves mDatas empty and shows no arrow.
     */
    private int currType = -1;
    private List<SortEnum> mDatas;
    private RecyclerView mRecyclerView;
    private SortAdapter mAdapter;
    private BlackPop.Callback mCallback;

    public BlackPop(Context context, int type) {
        super(context);
        currType = type;
        // Maps the type to its option list, e.g. TYPE_AUR uses SortEnum.getAUR(); any other value
        // yields an empty list rather than null.
        switch (type) {
            case TYPE_MML:
                mDatas = SortEnum.getMML();
                break;
            case TYPE_MMR:
                mDatas = SortEnum.getMMR();
                break;
            case TYPE_AUL:
                mDatas = SortEnum.getAUL();
                break;
            case TYPE_AUR:
                mDatas = SortEnum.getAUR();
                break;
            default:
                mDatas = new ArrayList<>();
                break;
        }
        setContentView(R.layout.sw_popup_black_sort);
    }

    @Override
    protected void onPopupWindowViewCreated(View view) {
        // MML and AUL show the middle arrow, MMR and AUR show the right one, so each popup points
        // at a different anchor position.
        switch (currType) {
            case TYPE_MML:
            case TYPE_AUL:
                view.findViewById(R.id.sw_iv_middle_arrow).setVisibility(View.VISIBLE);
                break;
            case TYPE_MMR:
            case TYPE_AUR:
                view.findViewById(R.id.sw_iv_right_arrow).setVisibility(View.VISIBLE);
                break;
        }

        mRecyclerView = view.findViewById(R.id.sw_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(getContext(), XHApplication.getXHApplication().getResources().getDimensionPixelSize(R.dimen.dp_1)));

        // Row 0 starts highlighted on every new popup, since the adapter is built here with
        // currPos 0.
        mAdapter = new SortAdapter(R.layout.sw_item_sort_pop, mDatas, 0);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is optional and fires before the highlight moves; the popup is
                // dismissed whether or not one is set.
                if (mCallback != null) {
                    mCallback.onClick(BlackPop.this, ((SortAdapter) adapter).getItem(position), position);
                }
                ((SortAdapter) adapter).setCurrPos(position);
                dismiss();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns this so the callback can be set in the same expression that creates the popup.
     */
    public BlackPop setCallback(BlackPop.Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public interface Callback {
        void onClick(BasePopup pop, SortEnum s, int position);
    }

    public static class SortAdapter extends BaseQuickAdapter<SortEnum, BaseViewHolder> {
        /**
         * Index of the highlighted row; setCurrPos rebinds every row so the old highlight is
         * cleared.
         */
        private int currPos;

        public SortAdapter(int layoutResId, List<SortEnum> data, int currPos) {
            super(layoutResId, data);
            this.currPos = currPos;
        }

        public int getCurrPos() {
            return currPos;
        }

        public void setCurrPos(int currPos) {
            this.currPos = currPos;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SortEnum item) {
            SuperTextView tv = helper.getView(R.id.sw_tv_sort);
            helper.addOnClickListener(R.id.sw_tv_sort);
            int position = helper.getAdapterPosition();
            // Compares the holder's adapter position, not the item, so highlighting follows list
            // order.
            if (currPos == position) {
                tv.setSolid(SeaWorldUtils.getColor(R.color.gray_dark));
            } else {
                tv.setSolid(SeaWorldUtils.getColor(R.color.black_80));
            }

            // Rounds only the outer edges, e.g. with 3 rows: row 0 gets top corners, row 2 bottom
            // corners, row 1 none. With a single row the first branch wins, so only its top
            // corners are rounded.
            if (position == 0) {
                tv.setCorner(8f);
                tv.setLeftTopCornerEnable(true);
                tv.setRightTopCornerEnable(true);
                tv.setLeftBottomCornerEnable(false);
                tv.setRightBottomCornerEnable(false);
            } else if (position == (getItemCount() - 1)) {
                tv.setCorner(8f);
                tv.setLeftTopCornerEnable(false);
                tv.setRightTopCornerEnable(false);
                tv.setLeftBottomCornerEnable(true);
                tv.setRightBottomCornerEnable(true);
            } else {
                tv.setCorner(0f);
                tv.setLeftTopCornerEnable(false);
                tv.setRightTopCornerEnable(false);
                tv.setLeftBottomCornerEnable(false);
                tv.setRightBottomCornerEnable(false);
            }

            tv.setText(item.getTitle());
        }
    }
}
