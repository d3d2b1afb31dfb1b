/*
 * Builds one tab and one BookShelfListFragment per category returned by GsonUtils, pages them with
 * a ViewPager, and forwards toolbar actions to the fragment on the current page. Two flags are
 * shared across this flow: isLocal (online shelf or local shelf) and isdelete (manage mode). They
 * reach the fragment through the IFragment calls setState, delete and grade, each guarded by an
 * empty-fragments check and indexed by pager.getCurrentItem(). onPageSelected restyles the tabs
 * and hands the presenter the category's search type. DownBean events and getBooks refresh the
 * current page, and down passes a book to the presenter's download.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.library.data.entity.book.Book;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.interfaces.IActivcity;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.adapter.TabAdapter;
import com.xh.module_bookshelf.book.presenter.impl.BookShelfPresenter;
import com.xh.module_bookshelf.book.view.IBookShelfAct;
import com.xh.module_bookshelf.dao.IFragment;
import com.xh.module_bookshelf.utils.ViewUtil;
import com.xh.module_bookshelf.widget.ViewItem;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfActivity extends BaseActivity<IBookShelfAct, BookShelfPresenter> implements IBookShelfAct, ViewPager.OnPageChangeListener, IActivcity {
    private ImageView back;

    private ViewItem book;

    private ViewItem local;

    private TextView manager;

    /**
     * The tab of the selected category, set in onPageSelected; onViewClick returns at once when it
     * is given this view.
     */
    private TextView view;

    private TextView grade;

    private ViewPager pager;

    /**
     * False for the online book list and true for the local list; it decides which toolbar
     * controls are visible and is passed to the current fragment.
     */
    private boolean isLocal = false;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * True while the manager button reads "完成"; it is passed on in grade calls, so a new filter
     * keeps manage mode.
     */
    private boolean isdelete = false;

    /**
     * Incremented once per category in init, so it ends equal to the tab count. It also serves as
     * each tab's tag, the offscreen limit and the onPageSelected loop bound.
     */
    private int categoryCount = 0;// 分类个数

    private LinearLayout categories;


    private List<Category> categoryList;

    private TabAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bookshelf;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        book = findViewById(R.id.book);
        local = findViewById(R.id.local);
        manager = findViewById(R.id.manager);
        grade = findViewById(R.id.grade);
        pager = findViewById(R.id.pager);
        back.setOnClickListener(this);
        manager.setOnClickListener(this);
        grade.setOnClickListener(this);
        book.setOnClickListener(this);
        local.setOnClickListener(this);
        grade.setOnClickListener(this);
        grade.setOnClickListener(this);
        // Starts on the online list to match isLocal being false; because onViewClick skips
        // selected views, tapping book at this point does nothing.
        book.setSelected(true);
        local.setSelected(false);
        // Runs last because init uses pager and the other views found above.
        init();
    }

    public void init() {
        presenter.init();
        categories = findViewById(R.id.category);
        categoryList = GsonUtils.getInstance().getCategoryList();
        // Tabs and fragments are built in the same order, so index i names both: the third
        // category gets tag 2, fragments.get(2), and its Category under the "category" argument.
        for (Category category : categoryList) {
            TextView item = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_category, categories, false);
            item.setText(category.getCategoryName());
            item.setTag(categoryCount++);
            BookShelfListFragment fragment = new BookShelfListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("category", category);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the tab's index, which is also its page index.
                    pager.setCurrentItem((Integer) v.getTag());
                }
            });
            categories.addView(item);
        }
        // Keeps every category page alive rather than only the neighbours; with four categories
        // the limit is four.
        pager.setOffscreenPageLimit(categoryCount);
        // The rounded end backgrounds are applied only with two or more tabs; a single tab keeps
        // its inflated background.
        if (categories.getChildCount() > 1) {
            categories.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.back_left));
            categories.getChildAt(categories.getChildCount() - 1).setBackground(getResources().getDrawable(R.drawable.back_right));
        }
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // The start page is the "position" extra (0 by default), unless a "categoryId" extra is
        // given. In that case the index of the category with that id is used, and the last match
        // wins; if none matches, position stays. Example: categoryId 7 held by the category at
        // index 2 opens page 2.
        int position = getIntent().getIntExtra("position", 0);
        int categoryId = getIntent().getIntExtra("categoryId", -1);
        if (categoryId == -1) {
            pager.setCurrentItem(position);
        } else {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getCategoryId() == categoryId) {
                    position = i;
                }
            }
            pager.setCurrentItem(position);
        }
        // ViewPager does not report onPageSelected for the page that is already current, which
        // page 0 is on a new adapter, so the tab styling and book type are applied here by hand.
        if (position == 0) {
            onPageSelected(position);
        }
    }

    /**
     * Runs on the main thread as the subscription requests; only the current page's fragment
     * refreshes on a download event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownBean downBean) {
        if (fragments.size() == 0) {
            return;
        }
        Fragment fragment = fragments.get(pager.getCurrentItem());
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).refresh();
        }
    }

    /**
     * 设置Presenter
     *
     * @return Presenter
     */
    @Override
    public BookShelfPresenter initPresenter() {
        return new BookShelfPresenter();
    }

    /**
     * 控件点击
     *
     * @param view
     */
    @Override
    public void onViewClick(View view) {
        if (view == this.view) {
            return;
        }
        // Selected views are ignored, so book and local act only when switching modes; back, grade
        // and manager are not set selected in this class.
        if (view.isSelected()) {
            return;
        }
        if (view == back) {
            finish();
        } else if (view == book) {
            isLocal = false;
            book.setSelected(!isLocal);
            local.setSelected(isLocal);
            manager.setVisibility(View.GONE);
            // In online mode the grade picker and the right area show only when
            // presenter.isInOrOut() is true.
            if (presenter.isInOrOut()) {
                grade.setVisibility(View.VISIBLE);
                findViewById(R.id.right).setVisibility(View.VISIBLE);
            } else {
                grade.setVisibility(View.GONE);
                findViewById(R.id.right).setVisibility(View.GONE);
            }
            if (fragments.size() == 0) {
                return;
            }
            // Only the fragment on the current page is told the new mode, which makes it reload
            // online or local books.
            Fragment fragment = fragments.get(pager.getCurrentItem());
            if (fragment instanceof IFragment) {
                ((IFragment) fragment).setState(isLocal);
            }
        } else if (view == local) {
            isLocal = true;
            book.setSelected(!isLocal);
            local.setSelected(isLocal);
            // Local mode hides the grade picker and shows manager, which toggles delete mode.
            grade.setVisibility(View.GONE);
            manager.setVisibility(View.VISIBLE);
            findViewById(R.id.right).setVisibility(View.VISIBLE);
            if (fragments.size() == 0) {
                return;
            }
            Fragment fragment = fragments.get(pager.getCurrentItem());
            if (fragment instanceof IFragment) {
                ((IFragment) fragment).setState(isLocal);
            }
        } else if (view == grade) {
            presenter.dialog(grade);
        } else if (view == manager) {
            // The button's label is the toggle state: "管理" enters manage mode and becomes "完成",
            // and any other label leaves manage mode and turns back to "管理".
            if ("管理".equals(manager.getText().toString())) {
                manager.setText("完成");
                isdelete = true;
                if (fragments.size() == 0) {
                    return;
                }
                Fragment fragment = fragments.get(pager.getCurrentItem());
                if (fragment instanceof IFragment) {
                    ((IFragment) fragment).delete(true);
                }
            } else {
                manager.setText("管理");
                isdelete = false;
                if (fragments.size() == 0) {
                    return;
                }
                Fragment fragment = fragments.get(pager.getCurrentItem());
                if (fragment instanceof IFragment) {
                    ((IFragment) fragment).delete(false);
                }
            }

        }
    }

    @Override
    public void geLabel() {
        presenter.getLabel();
    }

    @Override
    public void getGrade() {
        presenter.getGrade();
    }

    /**
     * Shows the picked grade name with two trailing spaces. An exception while setting it, such as
     * a null grades, is only logged and the fragment is still called, with a null series so it
     * filters by grade alone.
     */
    @Override
    public void setRight(Grade grades) {
        try {
            findViewById(R.id.right).setVisibility(View.VISIBLE);
            grade.setText(String.format(Locale.getDefault(),
                    "%s  ", grades.getGradeName()));
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        if (fragments.size() == 0) {
            return;
        }
        Fragment fragment = fragments.get(pager.getCurrentItem());
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).grade(grades, null, isLocal, isdelete);
        }
    }

    /**
     * A null series clears the filter: the right area is hidden in online mode only, and the
     * fragment, given both filters null, reloads its unfiltered online or local list. Otherwise
     * the series name is shown and the fragment filters by that series.
     */
    @Override
    public void change(Series series) {
        if (series == null) {
            if (!isLocal) {
                findViewById(R.id.right).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.right).setVisibility(View.VISIBLE);
            try {
                grade.setText(String.format(Locale.getDefault(), "%s  ", series.getBookSeriesName()));
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        if (fragments.size() == 0) {
            return;
        }
        Fragment fragment = fragments.get(pager.getCurrentItem());
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).grade(null, series, isLocal, isdelete);
        }
    }

    /**
     * Reloads the current page with whatever filter that fragment holds.
     */
    @Override
    public void getBooks() {
        if (fragments.size() == 0) {
            return;
        }
        int position = pager.getCurrentItem();
        Fragment fragment = fragments.get(position);
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Null-checked, so destroying the activity before a presenter exists does not throw.
        if (null != presenter) presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights only the tab at position through ViewUtil.setView: with three tabs and position
     * 1, tab 1 gets true and tabs 0 and 2 get false.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < categoryCount; i++) {
            ViewUtil.setView((TextView) categories.getChildAt(i), i == position);
        }
        view = (TextView) categories.getChildAt(position);
        // The presenter's book type follows the selected category's search type.
        presenter.setBookType(categoryList.get(position).getSearchType());
        // The toolbar is reset for the current mode on each page change; in online mode the right
        // area's visibility is left as it was.
        if (isLocal) {
            findViewById(R.id.right).setVisibility(View.VISIBLE);
            grade.setVisibility(View.GONE);
            manager.setVisibility(View.VISIBLE);
        } else {
            grade.setVisibility(View.VISIBLE);
            manager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Entry point for download requests; the fragment's operation button reaches it through
     * IActivcity, and nothing happens without a presenter.
     */
    @Override
    public void down(Book book) {
        if (null != presenter) {
            presenter.download(book);
        }
    }
}
