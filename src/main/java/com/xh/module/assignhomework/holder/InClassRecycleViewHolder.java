/*
 * Shows one book of the in-class shelf: its name, cover, last assigned unit, total score and
 * assignment count, and a button that either updates the book or opens the assignment screen.
 * updateDate compares the book's version with the desk's maximum package version, preferring the
 * version stored in the book's own version database over the one on the Local record. Any
 * difference makes the button call the RefreshItemListener with the desk. loadMore instead turns
 * the whole row into a "more" entry that calls the EditIntegerListener. Both listeners are read
 * when a tap happens, so they may be set before or after binding.
 */
package com.xh.module.assignhomework.holder;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.book.Local;
import com.xh.library.data.entity.question.Version;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.bean.Desk;
import com.xh.module.assignhomework.ui.impl.AssignmentHomeWorkActivity;
import com.xh.module_base.interfaces.EditIntegerListener;
import com.xh.module_base.interfaces.RefreshItemListener;
import com.xh.module_base.util.GlideUtils;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.xhcore.common.util.XHLog;

import java.util.Locale;

public class InClassRecycleViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "InClassRecycleViewHolde";
    /**
     * 图书图片
     */
    private final ImageView bookPicImg;
    /**
     * 图书名称
     */
    private final TextView bookNameTv;
    /**
     * 分布数量
     */
    private final TextView assignmentCountTv;
    /**
     * 上一次布置
     */
    private final TextView lastAssignmentUnitTv;

    /**
     * 进入/更新书架
     */
    private final TextView operationTv;

    /**
     * 分数
     */
    private final TextView score;

    /**
     * 总数
     */
    private final TextView total;

    /**
     * The same view as the ViewHolder's itemView; click listeners for the whole row are set on it.
     */
    private View itemView = null;

    private EditIntegerListener editIntegerListener;

    private RefreshItemListener refreshItemListener;


    public InClassRecycleViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        bookPicImg = (ImageView) itemView.findViewById(R.id.book_pic_img);
        bookNameTv = (TextView) itemView.findViewById(R.id.book_name_tv);
        assignmentCountTv = (TextView) itemView.findViewById(R.id.assignment_count_tv);
        lastAssignmentUnitTv = (TextView) itemView.findViewById(R.id.last_assignment_unit_tv);
        operationTv = (TextView) itemView.findViewById(R.id.operation_tv);
        score = (TextView) itemView.findViewById(R.id.score);
        total = (TextView) itemView.findViewById(R.id.total);
    }

    /**
     * 設置布置班级和布置次数
     *
     */
    public void updateDate(Local localBook, Desk desk) {
        bookNameTv.setText(localBook.getBookName());

        // Starts from the Local record's version and is replaced below whenever the book's version
        // database has a Version row.
        long version = localBook.getVersion();
        XHLog.d(TAG, "%s-Local's version is %s,maxVersion is %s", localBook.getBookName(), localBook.getVersion(), desk == null ? null : desk.getPackageMaxVersion());
        VersionService versionService = SubjectDBUtil.getVersionService(localBook.getBookId());
        if (versionService != null) {
            Version realVersion = versionService.getVersion();
            if (realVersion != null) {
                version =  realVersion.getVersion();
                XHLog.d(TAG, "%s-real version is %s,maxVersion is %s", localBook.getBookName(), version, desk == null ? null : desk.getPackageMaxVersion());
            }
        }
        // A null desk never counts as an update. Otherwise any inequality counts, not only a
        // higher maximum, so version 3 against maximum 5 and version 5 against maximum 3 both show
        // the update label.
        boolean isUpdate = desk!=null && version!=desk.getPackageMaxVersion();
        if (isUpdate) {
            operationTv.setText(R.string.update);
        } else {
            //进入书架
            operationTv.setText(R.string.assignment_home_work);
        }

        GlideUtils.loadPic(bookPicImg, localBook.getCoverUrl());
        operationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no RefreshItemListener set, an outdated book still opens the assignment
                // screen, passing its id under BOOK_ID.
                if (isUpdate && refreshItemListener != null) {
                    //更新书架
                    refreshItemListener.refresh(desk);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BOOK_ID", localBook.getBookId());
                    IntentUtils.skipActivity(AssignmentHomeWorkActivity.class, bundle);
                }
            }
        });
        // A missing last-assigned name shows as an empty value after the fixed label.
        String bookName = localBook.getLastName();
        if (bookName == null) {
            bookName = "";
        }
        lastAssignmentUnitTv.setText(String.format(Locale.getDefault(), "上一次布置：%s", bookName));

        // Replaces any listener that loadMore set while this holder showed the more row, so
        // tapping a book row does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        assignmentCountTv.setVisibility(View.VISIBLE);
        // Without a desk, both the score and the count are set to empty text, so a recycled holder
        // shows no earlier values.
        score.setText(desk == null ? "" : desk.getTotalScore() + "");
        assignmentCountTv.setText(desk == null ? "" : desk.getArrangeNum() + "");
    }

    //点击更多监听
    public void loadMore() {
        // Taps that OnClickHelper reports as a fast double click within 500 ms are dropped; every
        // other tap passes 0, 0 to the listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editIntegerListener != null && !OnClickHelper.isFastDoubleClick(500)) {
                    editIntegerListener.editValue(0, 0);
                }
            }
        });
    }

    public void setEditIntegerListener(EditIntegerListener editIntegerListener) {
        this.editIntegerListener = editIntegerListener;
    }

    public void setRefreshItemListener(RefreshItemListener refreshItemListener) {
        this.refreshItemListener = refreshItemListener;
    }
}
