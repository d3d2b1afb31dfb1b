/*
 * Shows the books of one category in a grid and asks its presenter to load online or local books.
 * The host activity drives it through IFragment: setState switches between online and local,
 * delete toggles manage mode, and grade stores a grade or series filter. refresh reloads with the
 * same precedence: grade, then series, then the local or online list. refresh(type, books) builds
 * a new adapter whose rows take their button label from setState(TextView, boolean, Book), which
 * also saves each book's download state through the book service. A filter set before the
 * presenter exists raises ref, so onFirstUserVisible loads later.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.question.Version;
import com.xh.module_base.interfaces.IActivcity;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.BookShelfListPresenter;
import com.xh.module_bookshelf.book.view.IBookShelfAct;
import com.xh.module_bookshelf.book.view.IBookShelfListView;
import com.xh.module_bookshelf.common.AbstractFragment;
import com.xh.module_bookshelf.dao.IFragment;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.widget.GridSpacingItemDecoration;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookShelfListFragment extends AbstractFragment<IBookShelfListView, BookShelfListPresenter> implements IBookShelfListView, IFragment {
    /**
     * Manage mode; rows show "删除" only when this and isLocal are both true.
     */
    boolean delete = false;
    /**
     * True for the local list; chooses getLocals over getBookList when no filter is set.
     */
    boolean isLocal = false;
    private RecyclerView recycler;

    private TextView total;

    private BaseQuickAdapter adapter;

    /**
     * Last filter from the host; when both are set, grade takes precedence over series in every
     * reload.
     */
    private Grade grade;

    private Series series;

    private LinearLayout empty;

    /**
     * Set when grade arrives before the presenter exists; onFirstUserVisible consumes it to load
     * once when no filter is stored.
     */
    private boolean ref = false;

    @Override
    protected int layoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * The span count comes from presenter.getLength(), so presenter.init must already have run, as
     * initView ensures.
     */
    private void initWorkRecycle() {
        GridLayoutManager gm = new GridLayoutManager(activity, presenter.getLength(), GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(gm);
        recycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_32)));
        recycler.setHasFixedSize(true);
    }

    @Override
    protected void initView() {
        total = getView(R.id.total);
        recycler = getView(R.id.recycler);
        empty = getView(R.id.empty);
        // Hands the presenter the arguments, where the activity stores the Category, before the
        // grid needs the presenter's length.
        presenter.init(getArguments());
        initWorkRecycle();
    }

    @Override
    public BookShelfListPresenter initPresenter() {
        return new BookShelfListPresenter();
    }

    /**
     * 刷新教材列表
     *
     * @param type
     */
    @Override
    public void refresh(String type, List<Book> books) {
        // A null list is shown as empty: "共有0本书" and the empty view instead of the grid.
        if (books == null) {
            books = new ArrayList<>();
        }
        total.setText(String.format(Locale.getDefault(), "共有%d本书", books.size()));
        if (books.size() == 0) {
            recycler.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
        // A new adapter is built on each call; delete only notifies the current one, so manage
        // mode redraws rows without a reload.
        adapter = new BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book, books) {
            @Override
            protected void convert(BaseViewHolder helper, Book item) {
                View parent = helper.getView(R.id.parent);
                int def = R.mipmap.book_hor;
                // With a length of 2, the vertical placeholder and a fixed dp_232 by dp_184 item
                // size are used; otherwise the horizontal placeholder and the inflated size are
                // used.
                if (2 == presenter.getLength()) {
                    def = R.mipmap.book_ver;
                    parent.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources()
                            .getDimensionPixelSize(R.dimen.dp_232), activity.getResources()
                            .getDimensionPixelSize(R.dimen.dp_184)));
                }
                TextView operation = helper.getView(R.id.operation);
                helper.setText(R.id.book_name, item.getBookName());
                ImageView cover = helper.getView(R.id.cover);
                // Glide is called only for a non-empty cover URL, with def as the placeholder
                // while loading.
                if (item.getBookCoverUrl() != null && !"".equals(item.getBookCoverUrl())) {
                    Glide.with((Activity) activity).load(item.getBookCoverUrl()).fitCenter().placeholder(def).into(cover);
                }
                setState(operation, delete, item);
                // The label is shown only when getStuUsable is exactly 1.
                if (1 == item.getStuUsable()) {
                    helper.getView(R.id.lable).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.lable).setVisibility(View.GONE);
                }
                float size = NumberUtil.div(item.getSize(), 1.0, 3);
                helper.setText(R.id.size, size + "M");
                parent.setOnClickListener(v -> {//点击封面 阅读
                    if (OnClickHelper.isFastDoubleClick(500)) return;
                    presenter.toNext(item);
                });
                operation.setOnClickListener(v -> {//点击事件
                    if (OnClickHelper.isFastDoubleClick(500)) return;
                    // Delete needs both manage mode and the local list; in every other case the
                    // tap is a download request.
                    if (delete && isLocal) {//删除
                        presenter.delete(item.getBookId());
                    } else {
                        // While the label reads "下载中", a second request is refused with a toast;
                        // otherwise the host activity, if it implements IActivcity, starts the
                        // download.
                        if ("下载中".equals(operation.getText().toString())) {
                            VToast.showShort("书本正在下载中");
                            return;
                        }
                        if (activity instanceof IActivcity) {
                            ((IActivcity) activity).down(item);
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void getLabel() {
        if (activity instanceof IBookShelfAct) {
            ((IBookShelfAct) activity).geLabel();
        }
    }

    @Override
    public void getGrade() {
        if (activity instanceof IBookShelfAct) {
            ((IBookShelfAct) activity).getGrade();
        }
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    /**
     * 设置状态
     *
     * @param view
     * @param deletes
     * @param book
     */
    final void setState(TextView view, boolean deletes, Book book) {
        // Overload distinct from IFragment's setState(boolean). It picks the row button from
        // delete mode and download state and, outside delete mode, records that state on the book
        // and saves it with insertOrUpdate, so each row binding writes to the book service.
        String bookId = book.getBookId();
        long versionNetwork = book.getPackageMaxVersion();
        boolean isDownload = FileUtils.checkState(bookId);
        //删除
        if (deletes && isLocal) {
            view.setText("删除");
            view.setBackgroundResource(R.drawable.state_delete);
            view.setEnabled(true);
        } else {
            if (isDownload) {
                // The local version falls back to 0 when the book has no version service or stored
                // version.
                long versionLocal = 0;
                VersionService versionService = SubjectDBUtil.getVersionService(bookId);
                if (versionService != null) {
                    Version version = versionService.getVersion();
                    if (version != null) {
                        versionLocal = version.getVersion();
                    }
                }
                XHLog.d(TAG, book.getBookName() + ",本地版本:" + versionLocal + ",网络版本:" + versionNetwork + ",更新:" + (versionLocal < versionNetwork));
                // Any difference counts as an update, including a local version above the network
                // one. Local 3 and network 5 give "更新" with state 1, and equal versions give the
                // disabled "已下载" with state 2; files not present give "下载" with state 0.
                if (versionLocal == versionNetwork) {
                    view.setText("已下载");
                    view.setBackgroundResource(R.drawable.state_operate);
                    view.setEnabled(false);
                    book.setState(2);
                    DBFactory.getBookService().insertOrUpdate(book);
                } else {//版本不一致更新
                    view.setText("更新");
                    view.setBackgroundResource(R.drawable.state_operate);
                    view.setEnabled(true);
                    book.setState(1);
                    DBFactory.getBookService().insertOrUpdate(book);
                }
            } else {
                view.setText("下载");
                view.setBackgroundResource(R.drawable.state_operate);
                view.setEnabled(true);
                book.setState(0);
                DBFactory.getBookService().insertOrUpdate(book);
            }
        }
    }

    /**
     * Same precedence as refresh; without a filter it loads only if ref is pending and then clears
     * it, so a deferred load happens once.
     */
    @Override
    protected void onFirstUserVisible() {
        if (grade != null) {
            presenter.setGrade(grade, isLocal);
        } else if (series != null) {
            presenter.setSeries(series.getBookSeriesId(), isLocal);
        } else {
            if (ref) {
                ref = false;
                if (isLocal) {
                    presenter.getLocals();
                } else {
                    presenter.getBookList();
                }
            }
        }
    }

    /**
     * Clears the filter and both modes, so a rebuilt view starts on the unfiltered online list;
     * ref is kept.
     */
    @Override
    public void onDestroyView() {
        grade = null;
        series = null;
        isLocal = false;
        delete = false;
        super.onDestroyView();
    }

    /**
     * Reloads with grade first, then series, then the local or online list.
     */
    @Override
    public void refresh() {
        if (presenter != null) {
            if (grade != null) {
                presenter.setGrade(grade, isLocal);
            } else if (series != null) {
                presenter.setSeries(series.getBookSeriesId(), isLocal);
            } else if (isLocal) {
                ((BookShelfListPresenter) presenter).getLocals();
            } else {
                ((BookShelfListPresenter) presenter).getBookList();
            }
        }
    }

    /**
     * Switches mode and reloads the plain list, skipping any stored grade or series; without a
     * presenter only the flag is kept and ref is not raised.
     */
    @Override
    public void setState(boolean local) {
        isLocal = local;
        if (null == presenter) return;
        if (local) {
            presenter.getLocals();
        } else {
            presenter.getBookList();
        }
    }

    /**
     * Redraws the existing rows so setState picks up the new labels; no data is reloaded.
     */
    @Override
    public void delete(boolean delete) {
        this.delete = delete;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * All four values are replaced, so a call with a null grade or series clears it; the activity
     * passes one of them as null each time. Without a presenter, the load is deferred through ref.
     */
    @Override
    public void grade(Grade grade, Series series, boolean local, boolean deletes) {
        isLocal = local;
        this.series = series;
        this.delete = deletes;
        this.grade = grade;
        if (presenter != null) {
            if (grade != null) {
                presenter.setGrade(grade, isLocal);
            } else if (series != null) {
                presenter.setSeries(series.getBookSeriesId(), isLocal);
            } else if (isLocal) {
                ((BookShelfListPresenter) presenter).getLocals();
            } else {
                ((BookShelfListPresenter) presenter).getBookList();
            }
        } else {
            ref = true;
        }
    }
}
