/*
 * Binds bookshelf grid items: it loads each book cover with Glide and overlays an update prompt
 * when the book's file cannot be used. Taps on the cover, the overlay and its update button go to
 * the adapter's child click listener. The category passed at construction is only stored and
 * returned by getCategory.
 */
package com.xh.module_seaworld.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.vo.BookWithExtraVo;
import com.xh.module_seaworld.R;

import java.util.List;

/**
 * Description:<广场适配器><br>
 */
public class SeaWorldAdapter extends BaseQuickAdapter<BookWithExtraVo,BaseViewHolder> {

    private Category category;

    public SeaWorldAdapter(Category category, List<BookWithExtraVo> gradeStepVos) {
        super(R.layout.sw_item_sea_world, gradeStepVos);
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookWithExtraVo bookWithExtraVo) {
        Book book = bookWithExtraVo.getBook();
        ImageView ivBook = helper.getView(R.id.sw_iv_book_cover);
        // The same default image serves as the placeholder while the cover loads and as the
        // fallback if loading fails.
        Glide.with(mContext).load(book.getBookCoverUrl()).placeholder(R.mipmap
                .empty_defaultbook_sea).error(R.mipmap.empty_defaultbook_sea).into(ivBook);

        //是否显示覆盖
        helper.setVisible(R.id.sw_rl_book_update_container, !book.canUseBookFile());

        helper.addOnClickListener(R.id.sw_iv_book_cover)
                .addOnClickListener(R.id.sw_rl_book_update_container)
                .addOnClickListener(R.id.sw_tv_update);

    }
}
