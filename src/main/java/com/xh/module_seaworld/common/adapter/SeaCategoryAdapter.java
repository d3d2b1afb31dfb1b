/*
 * Renders one row per book category, each with a title, a "more" link and a horizontal list of
 * that category's locally stored books. convert queries the local book table by category id and
 * builds a fresh nested SeaWorldAdapter with an add footer on each bind. It registers this adapter
 * as the nested list's child-click listener. onItemChildClick then handles cover and update taps
 * from those nested lists, opening the catalog or the book store, or dropping books no longer in
 * the database.
 */
package com.xh.module_seaworld.common.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.book.Local;
import com.xh.library.data.entity.question.Question;
import com.xh.library.gen.LocalDao;
import com.xh.library.gen.QuestionDao;
import com.xh.module_base.util.AppUtils;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.util.RoutManager;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

import java.util.List;

public class SeaCategoryAdapter extends BaseQuickAdapter<Category, SeaCategoryAdapter.SeaCategoryHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public SeaCategoryAdapter(@Nullable List<Category> data) {
        super(R.layout.seaworld_item, data);
    }

    @Override
    protected void convert(SeaCategoryHolder holder, final Category item) {
        holder.categoryName.setText(item.getCategoryName());
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutManager.toBookStore(item.getCategoryId());
            }
        });

        // Books whose BookType equals the category id form this row's list.
        List<Local> listBook = DBFactory.getLocalService().queryBuilder()
                .where(LocalDao.Properties.BookType.eq(item.getCategoryId()))
                .list();

        SeaWorldUtils.configHRecycleView(holder.recyclerView, 0);
        SeaWorldAdapter seaWorldAdapter = new SeaWorldAdapter(R.layout.sw_item_sea_world, listBook);
        seaWorldAdapter.setCategoryId(item.getCategoryId());
        // The footer opens the book store for this category, the same target as the more link.
        seaWorldAdapter.addFooterView(getFooterView(item.getCategoryId()));
        seaWorldAdapter.setOnItemChildClickListener(this);
        holder.recyclerView.setAdapter(seaWorldAdapter);
    }


    public static class SeaCategoryHolder extends BaseViewHolder {

        TextView categoryName;
        TextView more;
        RecyclerView recyclerView;

        public SeaCategoryHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
            more = itemView.findViewById(R.id.sw_tv_dialogue_more);
            recyclerView = itemView.findViewById(R.id.sw_rv_dialogue);
        }
    }




    /*回调监听*/

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SeaWorldAdapter) {
            final Local item = ((SeaWorldAdapter) adapter).getItem(position);
            if (item == null) return;
            int viewId = view.getId();
            if (viewId == R.id.sw_iv_book_cover) {//目录
                XHLog.d(TAG, "目录");
                // The book is checked against the database again before use. If it is no longer
                // there, a toast is shown and the entry is removed from the nested adapter.
                if (DBFactory.getLocalService().getBookById(item.getBookId()) != null) {
                    // The book's top-level questions (ParentQuestionId 0) are tested with all,
                    // which emits true only when each one has system type 19 or 18. It also emits
                    // true for an empty list, so a book without questions still opens the catalog.
                    Observable.fromIterable(SubjectDBUtil.getQuestionService(item.getBookId()).queryBuilder()
                            .where(QuestionDao.Properties.ParentQuestionId.eq(0))
                            .list())
                            .all(new Predicate<Question>() {
                                @Override
                                public boolean test(Question question) throws Exception {
                                    int questionSystemType = question.getQuestionSystemType();
                                    return questionSystemType == 19
                                            || questionSystemType == 18;
                                }
                            })
                            .subscribe(new BiConsumer<Boolean, Throwable>() {
                                @Override
                                public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                                    if (aBoolean) {
                                        RoutManager.toCatalog(item.getBookId());
                                    } else {
                                        XHLog.e("xqf", "未知的类型");
                                        AppUtils.showToast("题型有误");
                                    }
                                    if (throwable != null) {
                                        XHLog.e(TAG, throwable.getLocalizedMessage());
                                    }

                                }
                    });
                } else {
                    AppUtils.showToast("未找到该书,它可能被熊孩子删除了");
                    XHLog.e(TAG, "未找到这本书(BookId):" + item.getBookId());
                    adapter.remove(position);
                }
            }
            // Taps on either the update container or its label open the store for the book's type,
            // which matches the row's category id through the query in convert.
            if (viewId == R.id.sw_rl_book_update_container || viewId == R.id.sw_tv_update) {//更新
                XHLog.d(TAG, "更新");
                RoutManager.toBookStore(item.getBookType());
            }
        }
    }


    /**
     * Builds a fresh footer on each bind; its click opens the store for the captured categoryId.
     */
    private View getFooterView(final int categoryId) {
        View footer = LayoutInflater.from(mContext).inflate(R.layout.sw_item_sea_world_add, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutManager.toBookStore(categoryId);
            }
        });
        return footer;
    }


}
