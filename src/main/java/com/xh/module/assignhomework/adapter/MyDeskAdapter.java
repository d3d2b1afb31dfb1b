/*
 * Binds MyDeskVo items into book cards showing the cover, name, assignment count and last assigned
 * content, and routes taps on the cover and the operation button to a CallBack. The button's text
 * and action both follow getBookStateUi(): a value of 1 shows "更新" and calls onUpdateBook, and any
 * other value shows "布置" and calls assignmentHomeWork.
 */
package com.xh.module.assignhomework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.book.entity.Book;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.bean.Desk;
import com.xh.module.assignhomework.vo.MyDeskVo;
import com.xh.module_base.util.GlideUtils;
import com.xh.module_base.util.OnClickHelper;

import java.util.Locale;

/**
 * 我的书桌课本
 */
public class MyDeskAdapter extends BaseQuickAdapter<MyDeskVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private CallBack callBack;

    public MyDeskAdapter() {
        super(R.layout.item_in_class_normal_new);
        // Registering itself as the child-click listener lets the ids passed to addOnClickListener
        // in convert reach onItemChildClick.
        setOnItemChildClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDeskVo item) {
        Book book = item.getBook();
        ImageView ivBookCover = helper.getView(R.id.book_pic_img);

        GlideUtils.loadBookPic(ivBookCover, book.getBookCoverUrl());

        helper.addOnClickListener(R.id.book_pic_img);

        //课本名称
        helper.setText(R.id.book_name_tv, book.getBookName());
        //布置作业次数
        Desk desk = item.getDesk();
        // The count appears only when a desk exists and arrangeNum is above zero: 3 gives
        // "已布置：3次", while 0 or no desk gives "已布置：".
        String asNumStr = desk != null && (desk.getArrangeNum() > 0) ? desk.getArrangeNum() + "次" : "";
        helper.setText(R.id.assignment_count_tv, String.format(Locale.getDefault(), "已布置：%s", asNumStr));

        //上次布置内容
        String lastName = item.getExtra().getLastName();
        // An empty or null name becomes "", so the label reads "上一次：" instead of printing null.
        lastName = !TextUtils.isEmpty(lastName) ? lastName : "";
        helper.setText(R.id.last_assignment_unit_tv, String.format(Locale.getDefault(), "上一次：%s", lastName));

        //学生不可用时显示标签
        helper.setGone(R.id.iv_header_label, !book.stuUsable());

        //课本需更新时显示"更新"，否则显示"布置"
        if (book.getBookStateUi() == 1) {
            helper.setText(R.id.operation_tv, "更新");
        } else {
            helper.setText(R.id.operation_tv, "布置");
        }

        helper.addOnClickListener(R.id.operation_tv);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyDeskVo item = (MyDeskVo) adapter.getItem(position);
        // Taps are ignored when there is no callback or no item at that position, and fast repeat
        // taps are dropped.
        if (callBack == null || item == null) return;
        if (OnClickHelper.isFastDoubleClick()) return;
        int id = view.getId();
        Book book = item.getBook();
        if (id == R.id.book_pic_img) {//课本封面
            callBack.goBookDetails(book, position);

        } else if (id == R.id.operation_tv) {//根据课本状态 布置或更新
            // Uses the same state test as the label, so the action always matches the text shown
            // on the button.
            if (book.getBookStateUi() == 1) {
                callBack.onUpdateBook(book, position);
            } else {
                callBack.assignmentHomeWork(book, position);
            }
        }
    }

    public interface CallBack {
        /**
         * 布置
         */
        void assignmentHomeWork(Book book, int position);

        /**
         * 查看课本详情
         */
        void goBookDetails(Book book, int position);

        /**
         * 更新
         */
        void onUpdateBook(Book book, int position);
    }
}
