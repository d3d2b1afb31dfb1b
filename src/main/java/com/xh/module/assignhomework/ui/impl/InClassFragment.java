/*
 * Lists the teacher's desk books in a pull-to-refresh list and lets each card open book details,
 * update the book or start assigning homework. getBundleData hands the arguments to the presenter,
 * and initView finds the views and wires the adapter. The first time the fragment becomes visible,
 * autoRefresh starts the refresh listener, which calls loadData. The presenter reports back
 * through loadSuccess and loadFinish. Every card action goes through useBook, which asks the
 * presenter whether the book is still usable and removes it from the list if it is not. EventBus
 * events about downloads, book actions and book extras are passed to the presenter, which decides
 * whether to reload.
 */
package com.xh.module.assignhomework.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.event.assign_homework.exam.BookExtraChangeEvent;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.adapter.MyDeskAdapter;
import com.xh.module.assignhomework.presenter.impl.InClassPresenter;
import com.xh.module.assignhomework.ui.AssignmentExamHomeWorkAct;
import com.xh.module.assignhomework.ui.AssignmentHearHomeWorkAct;
import com.xh.module.assignhomework.ui.IInClassView;
import com.xh.module.assignhomework.vo.MyDeskVo;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.call.Function;
import com.xh.module_base.eventbus.event.BookHandleActionEvent;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InClassFragment extends BaseFragment<IInClassView, InClassPresenter> implements IInClassView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyDefaultLl;
    private MyDeskAdapter myDeskAdapter;
    private View shadowIv;

    /**
     * Position and category are stored under "position" and "category". This fragment does not
     * read them itself; the whole bundle is passed to presenter.init.
     */
    public static InClassFragment newInstance(Category category, int position) {
        InClassFragment fragment = new InClassFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_in_class;
    }

    @Override
    protected void getBundleData() {
        // If the presenter is not created yet at this point, the arguments are not passed on.
        if (null != presenter) {
            presenter.init(getArguments());
        }
    }

    @Override
    public void initView() {
        emptyDefaultLl = mRootView.findViewById(R.id.empty_default_ll);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerview);
        shadowIv = mRootView.findViewById(R.id.iv_shadow);
        initRV();
    }

    private void initRV() {
        ViewUitls.initRv(getActivity(),recyclerView);
        myDeskAdapter = new MyDeskAdapter();
        recyclerView.setAdapter(myDeskAdapter);

        // Load-more is turned off, so the only way to load data is a pull refresh, which reloads
        // the whole list through loadData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
        });
        // Adds 24dp of spacing between cards, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(24f)));
        myDeskAdapter.setCallBack(new MyDeskAdapter.CallBack() {
            @Override
            public void goBookDetails(Book book, int position) {
                useBook(book, position, new Function<Book>() {
                    @Override
                    public void apply(Book book) {
                        InClassFragment.this.goBookDetails(book.getBookId());
                    }
                });
            }

            @Override
            public void onUpdateBook(Book book, int position) {
                useBook(book, position, new Function<Book>() {
                    @Override
                    public void apply(Book book) {
                        // Updating a book means downloading it again by id, once useBook confirms
                        // the book is still usable.
                        presenter.download(book.getBookId());
                    }
                });
            }

            @Override
            public void assignmentHomeWork(Book book, int position) {
                useBook(book, position, new Function<Book>() {
                    @Override
                    public void apply(Book book) {
                        // Exam-mode books open the exam assignment page. Other books open the
                        // teaching assignment page, which needs the fragment's activity.
                        if (book.isExamMode()){
                            //自由考试模式
                            AssignmentExamHomeWorkAct.openPage(XhBaseApplication.getXhBaseApplication(), book);
                        }else{

                            //授课模式
                            Bundle bundle = new Bundle();
                            bundle.putString("BOOK_ID",book.getBookId());
                            FragmentActivity activity = getActivity();
                            // The activity is null when the fragment is detached, in which case no
                            // page opens.
                            if (activity != null) {
                                AssignmentHearHomeWorkAct.openPage(activity, book);
                            }
                        }
                    }
                });

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true once the list has scrolled away from the top, so
                // the shadow is shown only then.
                shadowIv.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * loadFinish calls this after every refresh; the footer-count check makes sure only one "more"
     * footer is ever added.
     */
    private void addFootView() {
        if (myDeskAdapter.getFooterLayoutCount() == 0) {
            View footView = View.inflate(recyclerView.getContext(), R.layout.item_in_class_more, null);
            myDeskAdapter.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quick repeated taps are ignored, so the bookshelf is not opened twice.
                    if (!OnClickHelper.isFastDoubleClick()) {
                        goBookShelf();
                    }
                }
            });
        }
    }

    /**
     * 判断书本是否可以使用，可用时执行function，否则移除该书本
     */
    private void useBook(Book book, int position, Function<Book> function) {
        // The answer comes back through the callback. On true the given action runs with the same
        // book. On false the card at the clicked position is removed, the local book is deleted, a
        // toast is shown and the empty view is updated.
        presenter.useBook(book, new Function<Boolean>() {
            @Override
            public void apply(Boolean aBoolean) {
                if (aBoolean) {
                    function.apply(book);
                } else {
                    //不可使用
                    myDeskAdapter.remove(position);
                    BookHelper.deleteBook(book.getBookId());
                    MessageHelper.showLongToast("书本已下架，不可使用");
                    // Shows the empty placeholder when removing this book left the list with no
                    // items.
                    emptyDefaultLl.setVisibility(myDeskAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        //在可见时，自动请求数据
        if (refreshLayout != null) {
            // autoRefresh plays the refresh animation and fires the refresh listener, which loads
            // the data.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public InClassPresenter initPresenter() {
        return new InClassPresenter();
    }

    /**
     * Both indicators are closed before the footer is added, so the footer also appears after a
     * load that returned no books.
     */
    @Override
    public void loadFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        addFootView();
    }

    private void goBookDetails(String bookId) {
        // Calls the bookshelf component's details action synchronously with the book id and the
        // presenter's category; on failure the component's error message is shown as a toast.
        CCResult ccResult = CC.obtainBuilder("module_bookshelf")
                .setActionName("book_details_action")
                .addParam("bookId", bookId)
                .addParam("category", presenter.category)
                .build()
                .call();
        //判断调用结果
        if (!ccResult.isSuccess()) {
            //failed reason
            MessageHelper.showToast(ccResult.getErrorMessage());
        }
    }

    private void goBookShelf() {
        // Opens the bookshelf for this category through the component call; a failed call shows
        // its error message.
        CCResult ccResult = CC.obtainBuilder("module_bookshelf")
                .setActionName("book_shelf_action")
                .addParam("catalogId", presenter.getCategoryId())
                .build()
                .call();
        //判断调用结果
        if (!ccResult.isSuccess()) {
            //failed reason
            AppUtils.showToast(ccResult.getErrorMessage());
        }
    }

    @Override
    public void loadSuccess(List<MyDeskVo> bookVos) {
        // Data that arrives before initView created the adapter is dropped. The empty view is
        // shown exactly when the new list is empty.
        if (myDeskAdapter != null) {
            myDeskAdapter.setNewData(bookVos);
            emptyDefaultLl.setVisibility(bookVos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public boolean useEventBus() {
        // Tells the base class to register this fragment with EventBus, which is required for the
        // @Subscribe methods below to receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownBean change) {
        String bookId = change.getBookId();
        if (bookId != null) {
            checkedNeedUpdate(bookId, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookHandleActionEvent(BookHandleActionEvent event) {
        // Passes the delete flag and the adapter's current list to the presenter along with the
        // book id.
        checkedNeedUpdate(event.getBookId(), event.isDelete());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookExtraChangeEvent(BookExtraChangeEvent event) {
        checkedNeedUpdate(event.getBookId());
    }

    private void checkedNeedUpdate(String bookId, boolean delete) {
        // Events can arrive before the presenter or adapter exist; in that case they are ignored.
        if (presenter != null && myDeskAdapter != null) {
            presenter.checkedNeedReloadData(bookId, delete, myDeskAdapter.getData());
        }
    }

    /**
     * Book-extra changes pass only the id, without the current list.
     */
    private void checkedNeedUpdate(String bookId) {
        if (presenter != null && myDeskAdapter != null) {
            presenter.checkedNeedReloadData(bookId);
        }
    }
}
