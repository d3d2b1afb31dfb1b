/*
 * Binds homework rows to layouts chosen by item type: 0 is unknown, 1100, 1300 and 1400 share the
 * oral layout, 1200 uses the listening layout and 2 uses the listening-exam layout. Every row gets
 * a swipe-to-delete SlidingButtonView, and currentMenu keeps at most one open menu, which closes
 * when another row is touched, rebound or clicked. currentPosition holds the one row whose detail
 * panel is expanded, or -1 for none, and setNewData resets it. Taps are filtered by
 * OnClickHelper.isFastDoubleClick and reported to the CallBack with the row position less headers.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.R;
import com.xh.module_base.base.BaseStateMultiItemAdapter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.extend.HomeWorkHelper;
import com.xh.module_base.util.DateUtils;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.StringUtil;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.SlidingButtonView;
import com.xh.view.util.DisplayUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CheckHomeWorkItemAdapter
    extends BaseStateMultiItemAdapter<HomeWork, BaseViewHolder>
    implements SlidingButtonView.IonSlidingButtonListener {
  private CallBack mCallBack;
  /**
   * Adapter position of the single expanded row, or -1; see toggle().
   */
  private int currentPosition = -1;
  /**
   * Sliding menu reported open by onMenuIsOpen, or null once closeMenu has run.
   */
  private SlidingButtonView currentMenu = null;
  /**
   * Screen width read once in the constructor; each row's content is sized to it.
   */
  private int screenWidth;

  public CheckHomeWorkItemAdapter(Context context) {
    super(null);
    Point screenSize = DisplayUtil.getScreenSize(context);
    screenWidth = screenSize.x;
    addItemType(0, R.layout.check_homework_item_check_home_work_un_known);
    addItemType(1100, R.layout.check_homework_item_check_home_work_oral);
    addItemType(1300, R.layout.check_homework_item_check_home_work_oral);
    addItemType(1400, R.layout.check_homework_item_check_home_work_oral);
    addItemType(1200, R.layout.check_homework_item_check_home_work_hear);
    addItemType(2, R.layout.check_homework_item_check_home_work_hear_exam);
  }

  /**
   * Clearing the expanded position stops the new list from opening whatever row sits at the old
   * index.
   */
  @Override public void setNewData(List<HomeWork> data) {
    currentPosition = -1;
    super.setNewData(data);
  }

  /**
   * Type 0 rows skip the switch, public and time views and only get the unknown-item click.
   */
  @Override protected void convert(BaseViewHolder helper, HomeWork item) {
    int clickPosition = getClickPosition(helper);
    helper.setText(R.id.tv_name, item.getTaskName());
    initRootAndDeleteView(helper, item, clickPosition);
    if (item.getItemType() == 0) {
      // 未知类型
      initUnKnownView(helper, item, clickPosition);
    } else {
      convert(helper, item, clickPosition);
    }
  }

  private void convert(BaseViewHolder helper, HomeWork item, int clickPosition) {
    initSwitchView(helper, item, helper.getAdapterPosition());
    initPublicView(helper, item, clickPosition);
    initTimeView(helper, item, clickPosition);
    switch (item.getItemType()) {
      case 1100:
      case 1300:
      case 1400:
        // 口语习题
        initOralView(helper, item, clickPosition);
        break;
      case 1200:
        // 听力习题
        initHearView(helper, item, clickPosition);
        break;
      case 2:
        // 听力考试
        initHearExamView(helper, item, clickPosition);
        break;
    }
  }

  private void initRootAndDeleteView(BaseViewHolder helper, HomeWork item, int clickPosition) {
    SlidingButtonView root = helper.getView(R.id.close_parent_layout);
    root.setSlidingButtonListener(this);
    root.setCanLeft(true);
    root.setOpenTranslationX(false);
    View v = helper.getView(R.id.layout_content);
    // The content is forced to full screen width. Layout params are reassigned only when the width
    // differs, which avoids a layout request on every bind.
    ViewGroup.LayoutParams lp = v.getLayoutParams();
    if (lp.width != screenWidth) {
      lp.width = screenWidth;
      v.setLayoutParams(lp);
    }
    // Binding any row closes whichever menu is open.
    if (menuIsOpen()) {
      closeMenu();
    }
    // 删除按钮
    helper.getView(R.id.tv_delete).setOnClickListener(v1 -> {
      closeMenu();
      if (OnClickHelper.isFastDoubleClick()) {
        return;
      }
      if (mCallBack != null) {
        mCallBack.onDelete(item, clickPosition);
      }
    });
    // 点击事件
    v.setOnClickListener(v12 -> {
      if (OnClickHelper.isFastDoubleClick()) {
        return;
      }
      if (mCallBack != null) {
        closeMenu();
        mCallBack.onItem(item, clickPosition);
      }
    });
  }

  /**
   * The expanded state is keyed by getAdapterPosition, not by the header-adjusted position that
   * the callbacks get.
   */
  private void initSwitchView(BaseViewHolder helper, HomeWork item, int position) {
    View switchView = helper.getView(R.id.iv_sub_switch);
    View hideView = helper.getView(R.id.v_hide);
    boolean open = isOpen(position);
    ViewUitls.setSwOpen(switchView, open, false);
    hideView.setVisibility(open ? View.VISIBLE : View.GONE);
    // 点击事件
    switchView.setOnClickListener(v -> {
      if (OnClickHelper.isFastDoubleClick()) {
        return;
      }
      boolean b = toggle(position);
      hideView.setVisibility(b ? View.VISIBLE : View.GONE);
      ViewUitls.setSwOpen(switchView, b, true);
    });
  }

  private void initPublicView(BaseViewHolder helper, HomeWork item, int position) {
    //书本
    helper.setText(R.id.tv_hide_book_name,
        StringUtil.format("《%s》", item.getBookName()));

    //提交进度
    helper.setText(R.id.tv_submit_count, String.valueOf(item.getHandedIn()));
    helper.setText(R.id.tv_submit_total_count, "/" + item.getTotal());

    //布置时间
    helper.setText(R.id.tv_hide_push_time,
        StringUtil.format("发布：%s", DateUtils.getShowYMH(item.getCreateTime(), true)));
    // 提交时间
    TextView end = helper.getView(R.id.tv_hide_end_time);
    // The null check lets a layout without this view skip it.
    if (end != null) {
      end.setText(StringUtil.format("上交：%s", DateUtils.getShowYMH(item.getEndTime(), false)));
    }
  }

  private void initTimeView(BaseViewHolder helper, HomeWork item, int position) {
    long nowTime = item.getNowTime();
    long openTimeSure = item.getOpenTimeSure();
    long endTime = item.getEndTime();
    // 任务的状态
    int timeModel = DateUtils.getTimeModel(nowTime, openTimeSure, endTime);
    // 任务未开始
    helper.setGone(R.id.v_open_time, timeModel == 0);
    helper.setGone(R.id.v_submit_count, timeModel != 0);
    // 2.开始时间
    helper.setText(R.id.tv_open_time,
        new DateTime(openTimeSure).toString("MM.dd HH:mm"));
    // 3.剩余时间
    long compareDay = DateUtils.compareDay(endTime, nowTime);
    TextView rTimeView = helper.getView(R.id.tv_sub_remaining_time);
    if (rTimeView != null) {
      // One is added to compareDay, so a compareDay of 0 shows 剩余1天 and a compareDay of 2 shows
      // 剩余3天.
      rTimeView.setText(String.format("剩余%s天", String.valueOf(compareDay + 1)));
      // 任务结束
      rTimeView.setVisibility(timeModel == 2 ? View.GONE : View.VISIBLE);
    }
    // 任务已结束
    View overView = helper.getView(R.id.tv_sub_over);
    if (overView != null) {
      overView.setVisibility(timeModel == 2 ? View.VISIBLE : View.GONE);
    }
  }

  private void initUnKnownView(BaseViewHolder helper, HomeWork item, int clickPosition) {
    helper.getView(R.id.layout_content).setOnClickListener(v -> {
      if (OnClickHelper.isFastDoubleClick()) {
        return;
      }
      if (mCallBack != null) {
        closeMenu();
        mCallBack.onUnKnown(item, clickPosition);
      }
    });
  }

  /**
   * The follow-read text is set, and its visibility then follows isTestRequire. The three option
   * tags and the difficulty label are each shown or hidden by their own flag.
   */
  private void initOralView(BaseViewHolder helper, HomeWork item, int position) {
    //  跟读练
    helper.setText(R.id.tv_sub_1,
        StringUtil.format("跟读练·%s分", String.valueOf(item.getShowScore())));
    helper.setGone(R.id.tv_sub_1, item.isTestRequire());
    //  测试
    helper.setText(R.id.tv_sub_2,
        StringUtil.format("测试·%s分/%s遍", String.valueOf(getMinScore(item)),
            String.valueOf(item.getTestPass())));
    //  翻译练习
    helper.setGone(R.id.tv_sub_3, item.isTranslation());
    //  角色配音
    helper.setGone(R.id.tv_sub_4, item.isRolePlay());
    //  背诵册设置
    helper.setGone(R.id.tv_sub_5, item.isReciteSet());

    helper.setText(R.id.tv_hide_people,
        StringUtil.format("对象：%s", getPeopleShow(item.getTaskObject(), "分")));
    // 是否是难句
    if (HomeWorkHelper.isDifficult(item)) {
      helper.setGone(R.id.iv_label_sentence, true);
      helper.setText(R.id.iv_label_sentence,
          HomeWorkHelper.isSentence(item) ? "难句" : "难词");
    } else {
      helper.setGone(R.id.iv_label_sentence, false);
    }
  }

  private void initHearView(BaseViewHolder helper, HomeWork item, int position) {
    // 答题
    helper.setText(R.id.tv_sub_show_Answer,
        StringUtil.format("答案·%s", item.isShowAnswer() ? "开放" : "关闭"));
    helper.setText(R.id.tv_hide_people,
        StringUtil.format("对象：%s", getPeopleShow(item.getTaskObject())));
  }

  private void initHearExamView(BaseViewHolder helper, HomeWork item, int position) {
    // Exam length in whole minutes between open time and end time: 5,400,000 ms gives 90.
    // toMinutes truncates, so 119 seconds gives 1.
    long min = TimeUnit.MILLISECONDS.toMinutes(item.getEndTime() - item.getOpenTimeSure());
    // 考试时间
    helper.setText(R.id.tv_sub_start_time,
        StringUtil.format("%s(%s分钟)", DateUtils.getShowYMH(item.getOpenTimeSure(), true),
            String.valueOf(min)));
    // 答案
    helper.setText(R.id.tv_sub_show_Answer,
        StringUtil.format("答案·%s", item.isShowAnswer() ? "开放" : "关闭"));
    // 成绩单
    helper.setText(R.id.tv_sub_report,
        StringUtil.format("成绩单·%s", item.isShowTranscript() ? "开放" : "关闭"));
    // 对象
    helper.setText(R.id.tv_hide_people,
        StringUtil.format("对象：%s", getPeopleShow(item.getTaskObject())));
  }

  /**
   * 最低分数
   */
  public int getMinScore(HomeWork item) {
    List<TaskObjectDTO> taskObject = item.getTaskObject();
    if (taskObject.isEmpty()) {
      return 0;
    }
    // Keeps the smallest minScore, with -1 marking that no value has been taken yet; an empty list
    // returned 0 above. Scores of 80, 60 and 70 give 60.
    int min = -1;
    for (TaskObjectDTO dto : taskObject) {
      if (min == -1) {
        min = dto.getMinScore();
      } else {
        if (min > dto.getMinScore()) {
          min = dto.getMinScore();
        }
      }
    }
    return min;
  }

  /**
   * Formats each group as name(minScore plus endStr), such as 一班(60分), through an append adapter
   * given 、 as its separator. An empty list gives an empty string.
   */
  private String getPeopleShow(List<TaskObjectDTO> list, String endStr) {
    List<TaskObjectDTO> people = ListUtils.safeNoNullList(list);
    if (people.isEmpty()) {
      return "";
    }
    return JoinStringUtils.append(people, new JoinStringUtils.AppendCallbackAdapter<TaskObjectDTO>("、") {
      @Override public String getString(TaskObjectDTO data) {
        return StringUtil.format("%s(%s%s)", data.getGroupName(), String.valueOf(data.getMinScore()), endStr);
      }
    });
  }

  /**
   * Same as above, but with group names only.
   */
  private String getPeopleShow(List<TaskObjectDTO> taskObject) {
    List<TaskObjectDTO> list = ListUtils.safeNoNullList(taskObject);
    if (list.isEmpty()) {
      return "";
    }
    return JoinStringUtils.append(list, new JoinStringUtils.AppendCallbackAdapter<TaskObjectDTO>("、") {
      @Override public String getString(TaskObjectDTO data) {
        return data.getGroupName();
      }
    });
  }

  public void setCallBack(CallBack callBack) {
    mCallBack = callBack;
  }

  private boolean menuIsOpen() {
    return currentMenu != null;
  }

  private void closeMenu() {
    if (currentMenu == null) {
      return;
    }
    currentMenu.closeMenu();
    currentMenu = null;
  }

  @Override public void onMenuIsOpen(View view) {
    currentMenu = (SlidingButtonView) view;
  }

  /**
   * A touch that starts on another row closes the open menu, while touching the open row itself
   * keeps it open.
   */
  @Override public void onDownOrMove(SlidingButtonView slidingButtonView) {
    if (menuIsOpen() && currentMenu != slidingButtonView) {
      // 如果有菜单为打开状态
      closeMenu();
    }
  }

  private boolean isOpen(int position) {
    return currentPosition == position;
  }

  /**
   * Flips the row at position and returns its new state. With row 3 open, toggling row 5 rebinds
   * row 3 so it shows closed and sets currentPosition to 5. Toggling row 5 again returns false and
   * resets currentPosition to -1.
   */
  private boolean toggle(int position) {
    boolean open = !isOpen(position);
    if (currentPosition != -1 && currentPosition != position) {
      notifyItemChanged(currentPosition);
    }
    currentPosition = open ? position : -1;
    return open;
  }

  /**
   * Position without header rows, passed to the callbacks.
   */
  private int getClickPosition(BaseViewHolder helper) {
    return helper.getAdapterPosition() - getHeaderLayoutCount();
  }

  public interface CallBack {
    //删除按钮
    void onDelete(HomeWork item, int position);

    //选中直接打开
    void onUnKnown(HomeWork item, int position);

    // 选中按钮
    void onItem(HomeWork item, int position);
  }

}
