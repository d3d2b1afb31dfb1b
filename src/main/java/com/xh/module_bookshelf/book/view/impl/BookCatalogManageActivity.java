/*
 * Management mode of the catalog screen, where catalogs can be selected and their answer display
 * switched on or off. initView binds the header and bottom panel, wires the clicks and passes the
 * launch Intent to BookCatalogManagePresenter, which calls back replaceFragment and
 * setNameAndStatistics. The fragment reports single picks through selected and unSelected, which
 * update the presenter's selection. The select-all icon pushes its toggled state down to the
 * fragment, and the on and off buttons ask the presenter to save the status. Back and the cancel
 * entry both exit through killMe.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.BookCatalogManagePresenter;
import com.xh.module_bookshelf.book.view.IBookCatalogManageView;
import com.xh.module_bookshelf.book.view.ICatalogManageListener;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookCatalogManageActivity extends BaseActivity<IBookCatalogManageView, BookCatalogManagePresenter> implements IBookCatalogManageView, ICatalogManageListener {

    private static final String TAG = "BookCatalogManageActivity";

    private FragmentManager supportFragmentManager;
    private ImageView back;
    private TextView bookName;
    private TextView tvAnswerManage;
    /**
     * Kept so select-all can reach the shown fragment; null until replaceFragment gets past its
     * page-state check.
     */
    private BookFragment bookFragment;
    private RelativeLayout rlAnswerPanel;
    private View viewGradient;
    private ImageView ivSelectAll;
    private TextView tvSelectAll;
    private TextView tvAnswerOn;
    private TextView tvAnswerOff;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bookcatalog_manage;
    }

    @Override
    public void initView() {
        supportFragmentManager = getSupportFragmentManager();
        back = findViewById(R.id.back);
        bookName = findViewById(R.id.book_name);
        tvAnswerManage = findViewById(R.id.tv_answer_manage);
        rlAnswerPanel = findViewById(R.id.rl_answer_panel);
        viewGradient = findViewById(R.id.view_gradient);
        ivSelectAll = findViewById(R.id.iv_select_all);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvAnswerOn = findViewById(R.id.tv_answer_on);
        tvAnswerOff = findViewById(R.id.tv_answer_off);
        ivSelectAll.setOnClickListener(this);
        tvAnswerOn.setOnClickListener(this);
        tvAnswerOff.setOnClickListener(this);
        back.setOnClickListener(this);
        tvAnswerManage.setOnClickListener(this);

        presenter.init(getIntent());
    }

    @Override
    public BookCatalogManagePresenter initPresenter() {
        return new BookCatalogManagePresenter();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            killMe();
        } else if (id == R.id.iv_select_all) {
            // The icon's own selected state is the toggle: for example, clicking an unselected
            // icon calls selectAll(true) and then marks the icon selected.
            boolean selected = v.isSelected();
            selectAll(!selected);
            v.setSelected(!selected);
        } else if (id == R.id.tv_answer_on) {
            // Asks the presenter to save answer display as on; the off button below saves it as
            // off.
            presenter.saveCatalogStatus(true);
        } else if (id == R.id.tv_answer_off) {
            presenter.saveCatalogStatus(false);
        } else if (id == R.id.tv_answer_manage) {
            // On this screen this entry reads 取消, so it leaves management mode just like back.
            killMe();
        } else {
            XHLog.w(TAG, "onViewClick Undefined");
        }
    }

    @Override
    public void killMe() {
        // Exits by starting BookCatalogActivity with this activity's own Intent, so the normal
        // screen gets the same extras.
        XHActivityUtil.startActivity(this, BookCatalogActivity.class, getIntent(), true);
    }

    /**
     * 全选
     *
     * @param selectAll
     */
    private void selectAll(boolean selectAll) {
        // Does nothing before a fragment has been created.
        if (bookFragment != null) {
            bookFragment.notifySelectAll(selectAll);
        }
    }

    @Override
    public void setNameAndStatistics(String name, String statistics) {
        if (!TextUtils.isEmpty(name) && bookName != null) {
            bookName.setText(String.format(Locale.getDefault(), "《%s》", name));
        }
    }

    @Override
    public void replaceFragment(Category rootList, List<Catalogs> catalogs, String bookId, int pageState) {
        // The panel and select-all state are reset on each call, before the page state is checked.
        rlAnswerPanel.setVisibility(View.VISIBLE);
        viewGradient.setVisibility(View.VISIBLE);
        ivSelectAll.setSelected(false);
        tvSelectAll.setText("全选");
        tvAnswerManage.setText("取消");
        // Any value other than 1 or 2 stops here and leaves bookFragment as it was.
        if (pageState != 2 && pageState != 1) {
            showToast("页面内部参数错误");
            XHLog.e(TAG, "页面状态参数非法(1,2)Found:%d", pageState);
            return;
        }

        if (supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A new fragment on each call, so select-all always targets the latest one.
            bookFragment = new BookFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (ArrayList)catalogs);
            bundle.putSerializable("category", rootList);
            bundle.putString("bookId", bookId);//自定义参数
            bundle.putInt("page_state", pageState);
            bookFragment.setArguments(bundle);
            transaction.replace(R.id.container, bookFragment);
            transaction.commit();
        }
    }

    @Override
    public void selected(Catalogs catalogs) {
        if (catalogs == null) {
            return;
        }
        if (presenter != null) {
            presenter.addSelected(catalogs);
        }
    }


    @Override
    public void sentResult(int resultCode) {
        // Only records the result code; the activity is not closed here.
        setResult(resultCode);
    }

    @Override
    public void unSelected(Catalogs catalogs) {
        if (catalogs == null) {
            return;
        }
        // Clearing any single catalog also clears the select-all icon, so the next icon click
        // selects all again.
        if (ivSelectAll != null) {
            ivSelectAll.setSelected(false);
        }
        if (presenter != null) {
            presenter.removeSelected(catalogs);
        }
    }
}
