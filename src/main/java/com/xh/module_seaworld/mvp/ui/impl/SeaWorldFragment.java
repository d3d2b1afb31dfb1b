/*
 * Shows the sea world page: a banner with one local image, whose touch handling is blocked and
 * whose item clicks show a welcome toast, above a list of Category items. initView builds the
 * banner and gives the list an adapter over an empty list. The presenter's local data is requested
 * on first visibility and again on every onResume. The view callback reFreash then swaps the
 * adapter contents and returns the list to its first item, so initView must run before any
 * reFreash call.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.xh.library.data.bean.Category;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaCategoryAdapter;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.common.widget.BannerLayout;
import com.xh.module_seaworld.common.widget.GlideImageLoader;
import com.xh.module_seaworld.mvp.presenter.impl.SeaWorldPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaWorldView;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：海底世界栏目页
 */

public class SeaWorldFragment extends BaseFragment<ISeaWorldView, SeaWorldPresenter> implements ISeaWorldView {
    private final static String TAG="SeaWorldFragment";

    BannerLayout mBanner;
    RecyclerView recyclerView;
    SeaCategoryAdapter adapter;
    private boolean inited = false;

    @Override
    public int layoutId() {
        return R.layout.sw_fragment_sea_world;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public SeaWorldPresenter initPresenter() {
        return new SeaWorldPresenter();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        //加载本地初始化的数据
        presenter.getLocalData();
        inited = true;
        XHLog.d(TAG,"onFirstUserVisible,数据初始化处理完成");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests local data again on every resume, on top of the request made on first
        // visibility, so the list is reloaded each time the page comes back.
        presenter.getLocalData();
    }

    @Override
    public void initView() {
        mBanner = (BannerLayout) mRootView.findViewById(R.id.sw_banner);
        initBanner();
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.list);
        //初始化列表布局
        SeaWorldUtils.configHRecycleView(recyclerView, 1);
        // Starts from an empty list so the adapter exists before any data arrives; reFreash later
        // replaces its contents through setNewData.
        adapter = new SeaCategoryAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    private void initBanner(){
        mBanner.setImageLoader(new GlideImageLoader());
        // The banner gets a single drawable resource id, so it holds exactly one page.
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.sw_seafloor_banner);
        mBanner.setImgsRes(list);
        //禁用设置
        mBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event delivered to the banner view, so the
                // banner's own onTouchEvent is never called.
                return true;
            }
        });
        mBanner.setActivated(false);
        //设置每个item的点击监听
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // A click that isFastDoubleClick flags with its 1000 window is dropped, so rapid
                // taps do not stack several toasts.
                if (OnClickHelper.isFastDoubleClick(1000)) {// 判断是否快速点击
                    return;
                }
                CustomToastUtil.showInfoToast("欢迎来到海底世界");
            }
        });
    }

    @Override
    public void reFreash(List<Category> data) {
        adapter.setNewData(data);
        // Scrolls back to the first item so new data is shown from its start; this needs the list
        // to already have a layout manager, as set up in initView.
        recyclerView.getLayoutManager().scrollToPosition(0);
    }
}
