/*
 * Grid fragment that lists books from its presenter and shows a per-book action button: delete,
 * downloading, downloaded, update or download. Its filters come from the host through grade,
 * setState and delete. A grade or series filter takes priority; otherwise it loads local books or
 * the full list, depending on isLocal. If grade() arrives before the presenter exists, the ref
 * flag defers the load until onFirstUserVisible. The shared static DowloadBookService.sBookId
 * marks the book currently downloading, and both the button label and the download click check it.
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
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.library.data.entity.book.Book;
import com.xh.module_base.interfaces.IActivcity;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.BookShelfListPresenter;
import com.xh.module_bookshelf.book.view.IBookShelfAct;
import com.xh.module_bookshelf.book.view.IBookShelfFra;
import com.xh.module_bookshelf.common.AbstractFragment;
import com.xh.module_bookshelf.dao.IFragment;
import com.xh.module_bookshelf.service.DowloadBookService;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.widget.GridSpacingItemDecoration;

import java.util.List;

public class BookShelfFragment extends AbstractFragment<IBookShelfFra, BookShelfListPresenter> implements
		IBookShelfFra, IFragment {
	private RecyclerView recycler;
	private TextView total;
	private Grade grade;
	private BaseQuickAdapter adapter;
	/**
	 * Delete mode; the delete button only appears when this is true and isLocal is also true.
	 */
	private boolean delete = false;
	private LinearLayout empty;
	/**
	 * 是否为本地书籍
	 */
	private boolean isLocal = false;
	/**
	 * Set by grade() when no presenter exists yet, and cleared once onFirstUserVisible performs
	 * the deferred load.
	 */
	private boolean ref = false;

	@Override
	protected int layoutId() {
		return R.layout.fragment_bookshelf;
	}

	@Override
	protected void initView() {
		total = (TextView) getView(R.id.total);
		recycler = (RecyclerView) getView(R.id.recycler);
		empty = (LinearLayout) getView(R.id.empty);
		// The presenter must be initialised before initWorkRecycle, because the grid's column
		// count comes from presenter.getLength().
		presenter.init(getArguments(), activity);
		initWorkRecycle();
	}

	private void initWorkRecycle() {
		GridLayoutManager manager = new GridLayoutManager(activity, presenter.getLength(), GridLayoutManager.VERTICAL,
				false);
		recycler.setLayoutManager(manager);
		// Spacing between grid cells is taken from dp_32.
		recycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_32)));
		recycler.setHasFixedSize(true);
	}

	@Override
	protected void getBundleData() {
	}

	@Override
	public BookShelfListPresenter initPresenter() {
		return new BookShelfListPresenter();
	}

	@Override
	public void refresh(String total, final List<Book> data) {
		// The count label uses data.size(), not the total argument. An empty list hides the grid
		// and shows the empty view instead.
		this.total.setText("共有" + data.size() + "本书");
		if (data.size() == 0) {
			recycler.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		} else {
			recycler.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
		// A new adapter is built on every refresh, bound to the given list.
		adapter = new BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book, data) {
			@Override
			protected void convert(final BaseViewHolder helper, final Book book) {
				// The id of the book being downloaded is read once per row bind and passed to
				// setState.
				final String ids = DowloadBookService.sBookId;
				View view = helper.getView(R.id.parent);
				//长短的封面
				int def = R.mipmap.book_hor;
				// With two columns, rows use the vertical placeholder and a fixed 232×184 dp size;
				// otherwise they use the horizontal placeholder.
				if (2 == presenter.getLength()) {
					def = R.mipmap.book_ver;
					view.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize
							(R.dimen.dp_232), activity.getResources().getDimensionPixelSize(R.dimen.dp_184)));
				}
				final TextView operation = (TextView) helper.getView(R.id.operation);
				helper.setText(R.id.book_name, book.getBookName());
				ImageView cover = (ImageView) helper.getView(R.id.cover);
				// The cover is loaded only for a non-null, non-empty URL.
				if (book.getBookCoverUrl() != null && !"".equals(book.getBookCoverUrl())) {
					Glide.with((Activity) activity).load(book.getBookCoverUrl()).fitCenter().placeholder(def).into(cover);
				}
				setState(operation, delete, book, ids);
				//作业标签
				if (1 == book.getStuUsable())
					helper.getView(R.id.lable).setVisibility(View.VISIBLE);
				else
					helper.getView(R.id.lable).setVisibility(View.GONE);
				float size = NumberUtil.div(book.getSize(), 1.0, 3);
				helper.setText(R.id.size, size + "M");
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicks within 500 ms of the previous one are ignored, as on the action
						// button.
						if (OnClickHelper.isFastDoubleClick(500))
							return;
						presenter.toNext(book);
					}
				});
				operation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (OnClickHelper.isFastDoubleClick(500))
							return;
						// In local delete mode the click deletes. Otherwise a row already showing
						// 下载中 gives a toast, and any other download in progress (a non-null
						// sBookId) blocks a new one. Only then does a host implementing IActivcity
						// start the download.
						if (delete && isLocal) {
							presenter.delete(book.getBookId());
						} else {
							if ("下载中".equals(operation.getText().toString())) {
								VToast.showShort("书本正在下载中");
							} else {
								if (null != DowloadBookService.sBookId) {
									VToast.showShort("正在下载其他书本");
									return;
								}
								if (activity instanceof IActivcity) {
									((IActivcity) activity).down(book);
								}

							}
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
	 * Checks run in priority order. For example, a book in state 2 whose id equals the downloading
	 * id still shows 下载中, because the id check comes before the state check. Only 下载中 and 已下载
	 * disable the button.
	 */
	private void setState(TextView operation, boolean delete, Book book, String ids) {
		if (delete && isLocal) {
			operation.setText("删除");
			operation.setBackgroundResource(R.drawable.state_delete);
			operation.setEnabled(true);
		} else if (ids != null && ids.equals(book.getBookId())) {
			operation.setText("下载中");
			operation.setBackgroundResource(R.drawable.state_operate);
			operation.setEnabled(false);
		} else if (2 == book.getState()) {
			operation.setText("已下载");
			operation.setBackgroundResource(R.drawable.state_operate);
			operation.setEnabled(false);
		} else if (1 == book.getState()) {
			operation.setText("更新");
			operation.setBackgroundResource(R.drawable.state_operate);
			operation.setEnabled(true);
		} else {
			operation.setText("下载");
			operation.setBackgroundResource(R.drawable.state_operate);
			operation.setEnabled(true);
		}
	}

	/**
	 * Uses the same grade, then series, priority as refresh. When both are null, it loads only if
	 * grade() had deferred a load through ref.
	 */
	@Override
	protected void onFirstUserVisible() {
		if (grade != null) {//年级标签
			presenter.setGrade(grade, isLocal);
		} else if (series != null) {//书集
			presenter.setSeries(series.getBookSeriesId(), isLocal);
		} else if (ref) {
			ref = false;
			if (isLocal) {
				presenter.getLocals();
			} else {
				presenter.getBookList();
			}
		}
	}

	/**
	 * Clears filters and modes so a recreated view starts from the full, non-delete list; ref is
	 * not reset here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		grade = null;
		series = null;
		isLocal = false;
		delete = false;
	}

	/**
	 * Reloads with the current filters; it does nothing until a presenter exists.
	 */
	@Override
	public void refresh() {
		if (presenter != null) {
			if (grade != null) {//年级标签
				presenter.setGrade(grade, isLocal);
			} else if (series != null) {//书集
				presenter.setSeries(series.getBookSeriesId(), isLocal);
			} else if (isLocal) {  //重新获取本地书籍
				presenter.getLocals();
			} else {
				presenter.getBookList();
			}
		}
	}

	@Override
	public void setState(boolean isLocal) {
		// isLocal is stored before the presenter check, so later loads use it even when this call
		// cannot load.
		this.isLocal = isLocal;
		if (presenter == null)
			return;
		if (isLocal) {  //重新获取本地书籍
			presenter.getLocals();
		} else {
			presenter.getBookList();
		}
	}

	@Override
	public void delete(boolean delete) {
		// notifyDataSetChanged rebinds every row, so the buttons switch between delete and
		// download labels.
		this.delete = delete;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private Series series;

	/**
	 * Stores all four values, then loads by the same priority as refresh. With no presenter it
	 * sets ref instead, so that onFirstUserVisible performs the load.
	 */
	@Override
	public void grade(Grade grade, Series series, boolean isLocal, boolean delete) {
		this.isLocal = isLocal;
		this.series = series;
		this.delete = delete;
		this.grade = grade;
		if (presenter != null) {
			if (grade != null) {//年级标签
				presenter.setGrade(grade, isLocal);
			} else if (series != null) {//书集
				presenter.setSeries(series.getBookSeriesId(), isLocal);
			} else if (isLocal) {  //重新获取本地书籍
				presenter.getLocals();
			} else {
				presenter.getBookList();
			}
		} else {
			ref = true;
		}
	}
}
