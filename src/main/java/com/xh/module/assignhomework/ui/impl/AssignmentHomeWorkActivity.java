/*
 * Deprecated screen where a teacher picks chapters of a book before assigning homework. The
 * presenter loads the book from the intent and supplies the fragments and catalogs for the tabbed
 * pager. Each SelectBookMenuSectionEvent then adds a chapter to the presenter's selection or
 * removes one. updateSelect shows the count and enables the homework button only when at least one
 * chapter is chosen. A FinishActivityEvent sets a flag, and the next onResume then posts a
 * RefreshEvent and closes the screen.
 */
package com.xh.module.assignhomework.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.adapter.BookUnitPagerAdapter;
import com.xh.module.assignhomework.bean.TempBookBean;
import com.xh.module.assignhomework.controller.AssignmentHomeMainController;
import com.xh.module.assignhomework.eventbus.FinishActivityEvent;
import com.xh.module.assignhomework.presenter.impl.AssignmentHomeWorkPresenter;
import com.xh.module.assignhomework.ui.IAssignmentHomeWorkView;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.eventbus.event.RefreshEvent;
import com.xh.module_base.eventbus.event.SelectBookMenuSectionEvent;
import com.xh.module_base.interfaces.IActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.tingsd.commoncore.help.DataPorterHelper;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 废弃掉
 */
@Deprecated
public class AssignmentHomeWorkActivity extends BaseTitleActivity<IAssignmentHomeWorkView, AssignmentHomeWorkPresenter> implements IAssignmentHomeWorkView, IActivity<Catalogs>, AssignmentHomeMainController {

    private SlidingTabLayout sliding2TabLayout;
    private TextView tvHomework;
    private TextView tvBookName;
    private TextView tvSelectBookNum;
    private CustomViewPager viewPager;
    /**
     * Stays null until initBookInfo runs, and getBookType depends on it having been set.
     */
    private Book newBook = null;
    /**
     * Set by the FinishActivityEvent handler and read in onResume; both run on the main thread.
     */
    boolean isFinish = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_assignment_home_work;
    }

    @Override
    public void initView() {
        super.initView();
        tvHomework = findViewById(R.id.tv_header_homework);
        tvBookName = findViewById(R.id.tv_book_name);
        tvSelectBookNum = findViewById(R.id.tv_select_book_num);
        sliding2TabLayout = findViewById(R.id.sliding_tab_layout);

        viewPager = findViewById(R.id.custom_view_pager);

        tvHomework.setOnClickListener(this);

        // Loading the book is handed to the presenter, using the launching intent.
        presenter.getBook(getIntent());

    }

    @Override
    public AssignmentHomeWorkPresenter initPresenter() {
        return new AssignmentHomeWorkPresenter();
    }

    @Override
    public void showBookMenu() {
        // The offscreen limit is the number of chapter pages, so all of them stay in memory once
        // created.
        viewPager.setOffscreenPageLimit(presenter.getFragment().size());
        BookUnitPagerAdapter pagerAdapter = new BookUnitPagerAdapter(getSupportFragmentManager(), presenter.getFragment(), presenter.getCatalogs());
        viewPager.setAdapter(pagerAdapter);
        sliding2TabLayout.setViewPager(viewPager);
    }

    @Override
    public void updateSelect(int count) {
        // A count of 3 shows the badge formatted from assignment_select with 3 and enables the
        // homework button; a count of 0 hides the badge and disables the button.
        boolean hasSelect = count > 0;
        tvSelectBookNum.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
        tvSelectBookNum.setText(String.format(Locale.getDefault(), getString(R.string.assignment_select),count));
        // 可用状态
        tvHomework.setEnabled(hasSelect);
    }

    @Override
    public void initBookInfo(Book book) {
        this.newBook = book;
        tvBookName.setText(book.getBookName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectBookMenuSectionEvent event) {
        // The catalog in the event carries its own selected flag, and that flag decides whether
        // the chapter is added or removed.
        Catalogs catalogs = event.getBookUnitSection();
        if (catalogs.isSelected()) {
            // 选中当前章节
            presenter.addBookUnitSection(catalogs);
        } else {
            // 移除当前章节
            presenter.removeBookUnitSection(catalogs);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        isFinish = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter call and the finish path are wrapped so that an exception is logged and
        // does not stop the resume.
        try {
            presenter.onResume();
            // The finish event can arrive while this screen is in the background; acting on it
            // here closes the screen once it comes back to the front, after telling others to
            // refresh.
            if (isFinish) {
                EventBus.getDefault().post(new RefreshEvent());
                AppUtils.killCurrentActivity();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            presenter.onPause();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    public int getBookType() {
        // initBookInfo must have run first, because newBook is null until then.
        return newBook.getCategoryId();
    }

    @Override
    public void operate(Catalogs catalogs) {
        // 显示弹框
        presenter.dialog(catalogs);
    }

    public int getAlreadySelectSize() {
        ArrayList<Catalogs> catalogList = presenter.getBookUnitSectionList();
        // A null selection list counts as zero chapters.
        return catalogList == null ? 0 : catalogList.size();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.tv_header_homework) {
            // 发作业
            goHomeWork();
        }
    }

    /**
     * 发作业
     */
    private void goHomeWork() {
        // Only when at least one chapter is selected is the selection wrapped in a TempBookBean
        // and saved, together with the book id, into a new Bundle; otherwise a toast tells the
        // user that no chapter is chosen.
        if (!Utils.isListEmpty(presenter.getBookUnitSectionList())) {
            Bundle bundle = new Bundle();
            TempBookBean tempBookBean = new TempBookBean();
            tempBookBean.setBookUnitSectionArrayList(presenter.getBookUnitSectionList());
            DataPorterHelper.saveToBundle("USER_CHOOSE_BOOK_UNIT_SECTION_LIST", tempBookBean, bundle);
            bundle.putString("BOOK_ID", presenter.getBookId());
        } else {
            CustomToastUtil.showInfoToast("您还没选择作业章节呢");
        }

    }

    @Override
    public void selectPage(int subjectIndex) {
        // subjectIndex is used directly as the pager position.
        viewPager.setCurrentItem(subjectIndex);
    }

}
