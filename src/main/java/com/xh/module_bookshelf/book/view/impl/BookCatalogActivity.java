/*
 * Shows a book's catalog. initView binds the header views and hands the launch Intent to
 * BookCatalogPresenter, which calls back setNameAndStatistics and replaceFragment. replaceFragment
 * shows the answer-management entry only when the presenter allows it. It rejects any page state
 * other than 1 or 2, and otherwise puts a new BookFragment into the container with the catalogs,
 * category, book id and page state as arguments. The answer-management entry opens
 * BookCatalogManageActivity with the same Intent. Pause and resume are forwarded to the presenter.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.interfaces.IActivity;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.BookCatalogPresenter;
import com.xh.module_bookshelf.book.view.IBookCatalogAct;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 目录
 */
public class BookCatalogActivity extends BaseActivity<IBookCatalogAct, BookCatalogPresenter> implements IBookCatalogAct, IActivity<Questions> {

    private static final String TAG = "BookCatalogActivity";
    private FragmentManager supportFragmentManager;
    private ImageView back;
    private TextView bookName;
    private TextView tvAnswerManage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bookcatalog;
    }

    @Override
    public void initView() {
        supportFragmentManager = getSupportFragmentManager();
        back = findViewById(R.id.back);
        bookName = findViewById(R.id.book_name);
        tvAnswerManage = findViewById(R.id.tv_answer_manage);
        back.setOnClickListener(this);
        tvAnswerManage.setOnClickListener(this);

        // Runs last so the views bound above already exist when the presenter calls back.
        presenter.init(getIntent());
    }

    @Override
    public BookCatalogPresenter initPresenter() {
        return new BookCatalogPresenter();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_answer_manage) {
            // Reuses this activity's Intent, so the manage screen starts from the same extras.
            XHActivityUtil.startActivity(this, BookCatalogManageActivity.class, getIntent(), true);
        } else {
            XHLog.w(TAG, "onViewClick Undefined");
        }
    }

    @Override
    public void setNameAndStatistics(String name, String statistics) {
        // The statistics argument is ignored; an empty name leaves the title unchanged.
        if (!TextUtils.isEmpty(name) && bookName != null) {
            bookName.setText(String.format(Locale.getDefault(), "《%s》", name));
        }
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the base pause and resumed after the base resume.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void replaceFragment(Category rootList, List<Catalogs> catalogs, String bookId, int pageState) {

        tvAnswerManage.setText("答案管理");
        tvAnswerManage.setVisibility(presenter.isManageAble() ? View.VISIBLE : View.GONE);
        // Only 1 and 2 are valid; for 0 or 3 the header above is still updated, but no fragment is
        // shown.
        if (pageState != 2 && pageState != 1) {
            showToast("页面内部参数错误");
            XHLog.e(TAG, "页面状态参数非法(1,2)Found:%d", pageState);
            return;
        }

        // Each call replaces the container's fragment with a fresh one.
        if (supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            BookFragment fragment = new BookFragment();
            Bundle bundle = new Bundle();
            // The list must be an ArrayList, or this cast throws.
            bundle.putSerializable("list", (ArrayList)catalogs);
            bundle.putSerializable("category", rootList);
            bundle.putString("bookId", bookId);//自定义参数
            bundle.putInt("page_state", pageState);
            fragment.setArguments(bundle);
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void operate(Questions data) {
        // Null questions are ignored; anything else goes to the presenter's dialog.
        if (presenter == null || data == null) return;
        presenter.dialog(data);
    }
}
