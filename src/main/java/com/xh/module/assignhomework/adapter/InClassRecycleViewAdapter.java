/*
 * Lists books followed by one extra row at the end that triggers loading more. Each book row is
 * bound with the Desk whose bookId matches the book, or with a new empty Desk. View types 65537
 * and 65538 pick the normal or load-more layout. Edits made in a row are forwarded to this
 * adapter's EditIntegerListener.
 */
package com.xh.module.assignhomework.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xh.library.data.entity.book.Local;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.bean.Desk;
import com.xh.module.assignhomework.holder.InClassRecycleViewHolder;
import com.xh.module_base.interfaces.EditIntegerListener;
import com.xh.module_base.interfaces.RefreshItemListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @字段说明：班级列表适配类
 */
public class InClassRecycleViewAdapter extends RecyclerView.Adapter<InClassRecycleViewHolder> {
    /**
     * Stays null until refresh is called, and then every book row gets an empty Desk.
     */
    private List<Desk> desks;

    /**
     * The list is kept, not copied. addData, refreshData and refresh all change it, so they need
     * it to be non-null.
     */
    public InClassRecycleViewAdapter(List<Local> mXhBooks) {
        this.mXhBooks = mXhBooks;
    }

    /**
     * 返回当前的Desk列表
     */
    public List<Desk> getData() {
        // Returns the live list given to refresh, or null.
        return desks;
    }

    @Deprecated
    public List<Local> getmXhBooks() {
        return mXhBooks;
    }

    //书本列表
    private List<Local> mXhBooks = null;

    @Override
    public InClassRecycleViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        // 65537 marks a book row; every other type uses the load-more layout.
        if (viewType == 65537) {
            view = View.inflate(parent.getContext(), R.layout.item_in_class_normal, null);
        } else {
            view = View.inflate(parent.getContext(), R.layout.item_in_class_more, null);
        }

        return new InClassRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InClassRecycleViewHolder holder, int position) {
        // The wrapper reads the field when an edit happens, so a listener set after binding still
        // gets the edits.
        holder.setEditIntegerListener(new EditIntegerListener() {
            @Override
            public void editValue(int position, float integer) {
                if (editIntegerListener != null) {
                    editIntegerListener.editValue(position, integer);
                }
            }
        });

//        初始化回调监听
        holder.setRefreshItemListener(refreshItemListener);

        // Positions past the last book, including the extra row at mXhBooks.size(), show the
        // load-more view.
        if (mXhBooks != null && position < mXhBooks.size()) {
            Local xhBook = mXhBooks.get(position);
            Desk desk = null;
            if (desks != null) {
                // The scan does not stop at the first hit, so when two desks share a bookId the
                // last one wins.
                for (Desk data : desks) {
                    if (data.getBookId().equals(xhBook.getBookId())) {
                        desk = data;
                    }
                }
            }
            holder.updateDate(xhBook, desk == null ? new Desk() : desk);
        } else {
            holder.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the book count for the trailing load-more row; with no book list only that
        // row shows.
        if (mXhBooks != null) {
            return mXhBooks.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        if (mXhBooks != null) {
            //还没有到底部
            if (position < mXhBooks.size()) {
                type = 65537;
            } else {
                //到达底部，加载更多
                type = 65538;
            }
        } else {
            type = 65538;
        }
        return type;
    }

    /**
     * Appends a page and redraws everything; desks are left unchanged.
     */
    public void addData(List<Local> xhBooks) {
        mXhBooks.addAll(xhBooks);
        notifyDataSetChanged();
    }

    /**
     * Replaces the books but keeps the old desks, which are matched again by bookId.
     */
    public void refreshData(List<Local> xhBooks) {
        mXhBooks.clear();
        mXhBooks.addAll(xhBooks);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据和Desk数据
     */
    public void refresh(List<Local> xhBooks, List<Desk> desks) {
        // Replaces books and desks together so rows and desks stay matched.
        mXhBooks.clear();
        mXhBooks.addAll(xhBooks);
        this.desks = desks;
        notifyDataSetChanged();
    }

    /*
     * 编辑分数和等级监听器
     * */
    private EditIntegerListener editIntegerListener;

    public void setEditIntegerListener(EditIntegerListener listener) {
        this.editIntegerListener = listener;
    }


    //    刷新item回调函数声明
    private RefreshItemListener refreshItemListener;

    //    刷新item 回调函数
    public void setRefreshItemListener(RefreshItemListener refreshItemListener) {
        this.refreshItemListener = refreshItemListener;
    }
}
