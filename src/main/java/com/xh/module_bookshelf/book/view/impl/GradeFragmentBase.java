/*
 * Shows a list of grades with one check view per grade. The presenter receives the fragment
 * arguments in initView and passes grades to refresh, which swaps in a new adapter each time
 * instead of updating the old one.
 */
package com.xh.module_bookshelf.book.view.impl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.Grade;
import com.xh.library.questtionview.CheckView;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.GradePresenter;
import com.xh.module_bookshelf.book.view.IGradeFra;
import com.xh.module_bookshelf.common.BaseListFragment;

import java.util.List;

public class GradeFragmentBase extends BaseListFragment<IGradeFra, GradePresenter> implements IGradeFra {

    @Override
    public GradePresenter initPresenter() {
        return new GradePresenter();
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void initView() {
        super.initView();
        presenter.init(getArguments());
    }


    @Override
    public void refresh(List<Grade> grade) {
        // Each refresh builds a fresh adapter, so nothing carries over from the previous list;
        // each row shows only the grade name.
        recycler.setAdapter(new BaseQuickAdapter<Grade, BaseViewHolder>(R.layout.check, grade) {
            @Override
            protected void convert(BaseViewHolder helper, final Grade item) {
                ((CheckView) helper.getView(R.id.check)).setText(item.getGradeName());
            }
        });
    }

}
