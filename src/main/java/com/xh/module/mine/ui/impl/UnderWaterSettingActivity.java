/*
 * Edits book-category permissions for a class on a deprecated screen. The intent goes to the
 * presenter, which fetches permissions and returns them through showPermissionStatus into the list
 * adapter. Save sends the adapter's current rows back to the presenter. setPermissionSuccess then
 * closes the screen.
 */
package com.xh.module.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.library.data.bean.Category;
import com.xh.module.mine.R;
import com.xh.module.mine.adapter.CategoryPermissionManagerAdapter;
import com.xh.module.mine.presenter.impl.UnderWaterSettingPresenter;
import com.xh.module.mine.ui.IUnderWaterSettingView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UnderWaterSettingActivity extends BaseActivity<IUnderWaterSettingView, UnderWaterSettingPresenter> implements IUnderWaterSettingView {

    private RecyclerView list;
    private CategoryPermissionManagerAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_under_water_setting;
    }

    @Override
    public void initView() {
        // The intent is handed over before getPermission is called at the end of this method.
        presenter.initData(getIntent());
        list = (RecyclerView) findViewById(R.id.list);
        ViewUitls.configHRecycleView(list, DividerItemDecoration.VERTICAL);

        // The adapter starts with an empty list, so it is attached before any data arrives.
        adapter = new CategoryPermissionManagerAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        TextView titleTV = (TextView) findViewById(R.id.pager_title_tv);
        titleTV.setText(R.string.book_per_set);

        TextView save_btn = (TextView) findViewById(R.id.title_right_tv);
        save_btn.setText(R.string.save);

        presenter.getPermission();
    }

    @Override
    public void addListener() {
        findViewById(R.id.title_right_tv).setOnClickListener(this);
        findViewById(R.id.come_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();

        if (id == R.id.come_back) {

            AppUtils.killCurrentActivity();

        } else if (id == R.id.title_right_tv) {

            // Sends the adapter's rows in their current state, including any changes made through
            // the list.
            presenter.savePermissionEdit(adapter.getData());

        }
    }

    @Override
    public UnderWaterSettingPresenter initPresenter() {
        return new UnderWaterSettingPresenter();
    }

    @Override
    public void showPermissionStatus(List<Category> books) {
        // Replaces all rows with the fetched categories.
        adapter.setNewData(books);
    }

    @Override
    public void setPermissionSuccess() {
        AppUtils.killCurrentActivity();
    }
}
