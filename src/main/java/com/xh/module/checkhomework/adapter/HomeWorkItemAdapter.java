/*
 * Binds each assigned homework record to a swipe-to-delete list row. The row shows submission
 * counts, a day header, the book name from the local book database, the source title, and the
 * classes with their minimum scores. Its time label shows the open time, the days left, a live
 * countdown or the deadline. The adapter listens to every row's sliding view and keeps the one row
 * whose delete menu is open in mMenu. It closes that menu when another row is touched, on each
 * bind, and before a delete or an open. Taps on the delete button go to the DeleteItemListener,
 * and taps on the row open the detail screen with the record.
 */
package com.xh.module.checkhomework.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Label;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.holder.HomeWorkItemHolder;
import com.xh.module.checkhomework.ui.impl.HomeWorkTaskDetailActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.CountdownView;
import com.xh.module_base.widget.SlidingButtonView;
import com.xh.module_base.widget.interfaces.DeleteItemListener;
import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HomeWorkItemAdapter extends BaseQuickAdapter<HomeWork, HomeWorkItemHolder> implements SlidingButtonView.IonSlidingButtonListener {
    private static final String TAG = "HomeWorkItemAdapter";

    /**
     * Reassigned on every bind, so it holds the countdown view of the row bound most recently, not
     * of any fixed row.
     */
    private CountdownView countdownView;

    /**
     * 布置总班级数
     */
    private int totalCount;


    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The sliding view whose delete menu is open, or null. At most one is tracked; onMenuIsOpen
     * sets it and closeMenu clears it.
     */
    private SlidingButtonView mMenu = null;
    private DeleteItemListener deleteItemListener;
    boolean isCollect;
    private DownloadListener mDownloadListener;
    /**
     * Copied to each row's sliding view when it is bound, so a change takes effect only for rows
     * bound afterwards.
     */
    boolean isCanLeft;

    public HomeWorkItemAdapter(@Nullable List<HomeWork> data) {
        super(R.layout.item_home_work_time, data);
    }

    @Override
    protected void convert(HomeWorkItemHolder holder, HomeWork item) {
        // Any exception while binding is logged and swallowed, so the row keeps whatever was set
        // before the failure.
        try {
            operationData(holder, item);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Deprecated
    public void refresh() {
    }

    private void operationData(final HomeWorkItemHolder holder, final HomeWork item) {
        // Read once per bind; the previous record is looked up in it by adapter position.
        final List<HomeWork> list = getData();


        //布置次数
        holder.numberOfTimeTv.setText(String.format(Locale.getDefault(), " x%d ", item.getTestPass()));
        //应交人数
        String total = item.getTotal() + "";
        holder.allStudentTv.setText(total);
        //布置时间
        final long createTime = item.getCreateTime();
        final int adapterPosition = holder.getAdapterPosition();

        if (TimeUtil.isToday(new Date(createTime))) {
            holder.homeWorkTimeTips.setText("今天");
        } else {
            String dateFromDate = TimeUtil.getYea2DayFromDate(new Date(createTime));
            holder.homeWorkTimeTips.setText(dateFromDate);
        }

        // The first row always shows the day header. A later row hides it when the record above
        // falls on the same day, so records must be ordered by day for headers to group them. A
        // row that starts a new day also hides the total number view.
        if (adapterPosition > 0) {
            HomeWork homeWork = list.get(adapterPosition - 1);
            if (TimeUtil.isSameDay(createTime + "", (homeWork.getCreateTime() + ""))) {
                //与上一条同一天
                holder.getView(R.id.tips).setVisibility(View.GONE);
                holder.homeWorkTimeTips.setVisibility(View.VISIBLE);
            } else {
                //与上一条不是同一天
                holder.homeWorkTimeTips.setVisibility(View.VISIBLE);
                holder.getView(R.id.tips).setVisibility(View.VISIBLE);
                holder.totalNumberTv.setVisibility(View.GONE);
            }
        } else {
            holder.totalNumberTv.setVisibility(View.INVISIBLE);
            holder.homeWorkTimeTips.setVisibility(View.VISIBLE);
            holder.getView(R.id.tips).setVisibility(View.VISIBLE);
        }

        //已交人数
        holder.alreadySubmitStudentTv.setText(String.valueOf(item.getHandedIn()));
        //布置的课本名字
        Book book = DBFactory.getBookService().getBookById(item.getBookId());
        if (book != null) {
            holder.bookNameTv.setText(book.getBookName());
        } else {
            holder.bookNameTv.setText("进入书架");
        }

        //标题-从哪里布置的
        String titleName = "";
        // Puts a comma before each job volume content: contents A and B give ",A,B", and dropping
        // the first character leaves "A,B". An empty list leaves the title empty.
        Iterator iterator = item.getJobVolume().iterator();
        while (iterator.hasNext()) {
            titleName += "," + ((JobVolumeDTO) iterator.next()).getContent();
        }
        if (titleName.length() > 1) {
            titleName = titleName.substring(1);
        }

        // An explicit title takes precedence over the joined job volume contents.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.unitNameTv.setText(titleName);
        } else {
            holder.unitNameTv.setText(item.getTitle());
        }

        // Marks the unit name selected while a pointer hovers over it, and returns false so the
        // hover is not consumed.
        holder.unitNameTv.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        v.setSelected(true);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        v.setSelected(false);
                        break;
                    default:
                        break;

                }
                return false;
            }
        });

        SlidingButtonView mSlidingButtonView = (SlidingButtonView) holder.getView(R.id.close_parent_layout);
        // Every row reports its menu state to this adapter, which is how mMenu learns which row is
        // open.
        mSlidingButtonView.setSlidingButtonListener(this);
        //设置是否可左滑，true可以左滑，false不可以
        mSlidingButtonView.setCanLeft(isCanLeft);
        //布置对象列表，用于下面的班级组成和最低分数
        List<TaskObjectDTO> taskObject = item.getTaskObject();
        StringBuilder clazzNameAndScore = new StringBuilder();
        // Score ends as the lowest minScore across all classes, e.g. 80, 60 and 90 give 60. With
        // no classes it stays 0 and the class text is not set.
        int score = 0;
        if (!Utils.isListEmpty(taskObject)) {
            score = taskObject.get(0).getMinScore();
            for (int i = 0; i < taskObject.size(); i++) {
                final TaskObjectDTO taskObjectDTO = taskObject.get(i);
                //最低分获取
                if (score > taskObjectDTO.getMinScore()) {
                    score = taskObjectDTO.getMinScore();
                }
                //拼接班级和分数列表
                if (clazzNameAndScore.length() == 0) {
                    // A class whose minScore is 0 is listed by name only, e.g. "Class 1(80分),Class
                    // 2".
                    if (taskObjectDTO.getMinScore() == 0) {
                        clazzNameAndScore.append(taskObjectDTO.getGroupName());
                    } else {
                        clazzNameAndScore.append(taskObjectDTO.getGroupName()).append("(").append(taskObjectDTO.getMinScore()).append("分)");
                    }
                } else {
                    // A class after the first is appended after a comma, with or without its
                    // score.
                    if (taskObjectDTO.getMinScore() == 0) {
                        clazzNameAndScore.append(",").append(taskObjectDTO.getGroupName());
                    } else {
                        clazzNameAndScore.append(",").append(taskObjectDTO.getGroupName()).append("(").append(taskObjectDTO.getMinScore()).append("分)");
                    }
                }
            }
            holder.clazzFractionTv.setText(clazzNameAndScore.toString());
        }
        // The countdown is started below only when remaindTime returns 0 days. The branches
        // compare against the record's nowTime, not the device clock. Before the open time the
        // label shows the open time; before the end time it shows the days left; otherwise it
        // shows the deadline in grey.
        countdownView = (CountdownView) holder.getView(R.id.time_cut_down_tv);
        //截止时间
        long endTime = item.getEndTime();

        //判断当前时间是否早于开启时间
        if (item.getOpenTime() != null && item.getOpenTime() > item.getNowTime()) {
            //设置时间颜色
            holder.remindTimeTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_e1483c));
            holder.remindTimeTv.setText(String.format(Locale.getDefault(), "%s开启", sdf.format(new Date(item.getOpenTime()))));
            holder.itemView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            //显示开启时间
            holder.remindTimeTv.setVisibility(View.VISIBLE);
        } else if (endTime > item.getNowTime()) {
            //设置时间颜色
            holder.remindTimeTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_e1483c));
            // 设置倒计时时间
            int day = (int) TimeUtil.remaindTime(endTime, item.getNowTime());
            // At 0 days the text label is hidden and the countdown runs to endTime, started with
            // the row's position. Otherwise the label shows a count such as "还剩3天".
            if (day == 0) {
                holder.itemView.findViewById(R.id.count_down_layout).setVisibility(View.VISIBLE);
                holder.remindTimeTv.setVisibility(View.GONE);
                countdownView.start(holder.getAdapterPosition(), endTime);
            } else {
                //显示剩余时间
                holder.remindTimeTv.setText(String.format(Locale.getDefault(), "还剩%d天", day));
                holder.itemView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
                holder.remindTimeTv.setVisibility(View.VISIBLE);
            }

        } else {
            holder.itemView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            holder.remindTimeTv.setVisibility(View.VISIBLE);

            String monthDate = TimeUtil.getMonth2DayFromDate(new Date(endTime));
            String dayofweek = TimeUtil.getDayofweek(endTime);
            //设置时间颜色
            holder.remindTimeTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_999999));
            holder.remindTimeTv.setText(String.format(Locale.getDefault(), "截止 %s %s", monthDate, dayofweek));
        }

        // A row whose book type differs from the category of the label named 听说考试 shows the score
        // as points and keeps the assignment count. If that label is missing or the type matches,
        // the count is hidden and the score shows as a percent, e.g. "60%".
        Label taskType = DBFactory.getLabelService().getLabel("听说考试");
        holder.numberOfTimeTv.setVisibility(View.VISIBLE);
        if (taskType != null && item.getBookType() != taskType.getCategoryId()) {
            holder.fractionTv.setText(String.format(Locale.getDefault(), "%d分", score));
        } else {
            holder.numberOfTimeTv.setVisibility(View.GONE);
            holder.fractionTv.setText(String.format(Locale.getDefault(), "%d%%", score));
        }

        final RelativeLayout contentLayout = (RelativeLayout) holder.itemView.findViewById(R.id.layout_left);
        // 设置内容布局的宽为屏幕宽度
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content part fills the whole display width, which keeps the delete button outside
        // the visible row until the row slides.
        lp1.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        contentLayout.setLayoutParams(lp1);
//点击删除控件
        final TextView deleteTextView = (TextView) holder.itemView.findViewById(R.id.tv_delete);

        // Runs once, after the next layout pass, and removes itself first. It sets the delete
        // button to a fixed height of 124 pixels, whatever the content height is.
        ViewTreeObserver vto2 = contentLayout.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 删除控件使用固定高度
                int contentHeight = 124;
                ViewGroup.LayoutParams params = deleteTextView.getLayoutParams();
                params.height = contentHeight;
                deleteTextView.setLayoutParams(params);
            }
        });

        // Binding any row closes an open menu, even one in another row.
        if (menuIsOpen()) {
            closeMenu();//关闭菜单
        }
        //点击删除
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();//关闭菜单
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    if (deleteItemListener != null) {
                        //点击删除控件的执行删除
                        deleteItemListener.delete(item, holder.getAdapterPosition());
                    }
                }
            }
        });
        //点击事件
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeMenu();//关闭菜单
                // Passes the whole record under HOME_WORK_KEY.
                Bundle bundle = new Bundle();
                bundle.putSerializable("HOME_WORK_KEY", item);
                IntentUtils.skipActivity(HomeWorkTaskDetailActivity.class, bundle);

            }
        });
    }

    public void setDownloadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    /**
     * Returns true when the book file state check passes and the book's database state is 2; the
     * single & evaluates both checks. Otherwise a DownloadListener, if one is set, is asked to
     * download the book and the result is false; with no listener the result is true. A null id
     * logs an error and returns false.
     */
    private boolean checkBook(String bookId) {

        if (bookId == null) {
            XHLog.e(TAG, "bookId can not be null");
            return false;
        }

        if (FileUtils.checkState(bookId) & checkBookNewVersion(bookId)) {
            return true;
        } else {
            if (mDownloadListener != null) {
                mDownloadListener.onBookDown(bookId);
                return false;
            }
            return true;
        }
    }

    /**
     * Returns false for a null id or a book missing from the database, and true only when the
     * stored state equals 2.
     */
    private boolean checkBookNewVersion(String testBookID) {
        if (testBookID == null) {
            return false;
        }
        Book book = DBFactory.getBookService().getBookById(testBookID);
        if (book == null) {
            return false;
        }
        return book.getState() == 2;
    }

    public interface DownloadListener {
        void onBookDown(String bookId);
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    // 关闭菜单
    public void closeMenu() {
        Log.i("TAG", "关闭菜单");
        if (mMenu == null) {
            return;
        }
        mMenu.closeMenu();
        mMenu = null;
    }

    // 返回当前菜单是否处于打开状态
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            Log.i("asd", "删除菜单处于打开状态");
            return true;
        }
        Log.i("asd", "删除菜单处于关闭状态");
        return false;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        Log.i("TAG", "onDownOrMove    22");
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                Log.i("TAG", "关闭删除菜单111");
                closeMenu();
            }
        }
    }


    public void setCanLeft(boolean canLeft) {
        isCanLeft = canLeft;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }


    @Deprecated
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
