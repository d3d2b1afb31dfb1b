/*
 * Horizontal date picker made of shortcut tiles plus one custom tile that opens a date dialog.
 * showMultiSelect or showSingleSelect fills the shared adapter with Item objects, and taps go
 * through onClickItem. Both shortcut taps and dialog picks are validated by checkedSelectItem,
 * which asks the CallBack for an error message and toasts it. Accepted changes reach
 * CallBack.change through the adapter's change callback. setFragmentManager must come first for
 * the dialog to open, and setCallBack for validation and the custom start date to apply.
 */
package com.xh.module_base.widget.homework;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module_base.R;
import com.xh.module_base.adapter.BaseSelectAdapter;
import com.xh.module_base.dialog.TimeSelectDialog;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 时间快捷封装
 * @use
 *   ShortcutSelectTimeView selectTimeView =  findViewById(R.id.select_time_view);
 *  //多选初始化
 *   selectTimeView.setFragmentManager(getSupportFragmentManager());
 *   selectTimeView.setCallBack(new ShortcutSelectTimeView.CallBackAdapter(){
 *
 *       public String checkedSelectItem(long time, int apartDay) {
 *          if (apartDay < 0) {
 *             return "默认上交时间不能小于今天";
 *          }
 *          return "";
 *       }
 *   });
 *   selectTimeView.showMultiSelect();
 *
 *  //单选
 *   selectTimeView.setCallBack(new ShortcutSelectTimeView.CallBackAdapter(){
 *       public String checkedSelectItem(long time, int apartDay) {
 *          if (apartDay < 0) {
 *             return "上交时间不能小于今天";
 *          }
 *          return "";
 *       }
 *
 *        @Override
 *        public void change(ShortcutSelectTimeView.Item item, int day) {
 *            if (item != null && item.isValid()) {
 *               LogUtil.d("返回值， 时间：" + item.getShowTime());
 *            } else {
 *               LogUtil.d("返回值， 时间：为空");
 *            }
 *        }
 *   });
 *   selectTimeView.showSingleSelect(new DateTime().plusDays(3).getMillis());
 *
 */
public class ShortcutSelectTimeView extends RecyclerView {

    private BaseSelectAdapter<Item,BaseViewHolder> adapter;
    private CallBack callBack;
    /**
     * Needed by the date dialog; while null, tapping the custom tile opens nothing.
     */
    private FragmentManager fragmentManager;

    /**
     * Number of day shortcuts after today in multi mode; also the cut-off setSelectTime uses
     * between a shortcut value and a timestamp.
     */
    private final int shortcutCount = 3;

    /**
     * true in multi mode, false in single mode; together with the custom flag it decides the time
     * line's visibility in convert.
     */
    private boolean showShortcutTitle;

    public ShortcutSelectTimeView(Context context) {
        this(context,null);
    }

    public ShortcutSelectTimeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShortcutSelectTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        (adapter = new BaseSelectAdapter<Item, BaseViewHolder>(R.layout.shortcut_select_time) {
            @Override
            protected void convert(BaseViewHolder holder, Item item, boolean selected) {
                holder.setText(R.id.title_tv, item.getTitle())
                        .setTextColor(R.id.title_tv, getResources().getColor(selected ? R.color.ui_color_brand1 : R.color.color_353847))
                        .setText(R.id.time_tv, item.getShowTime())
                        .setTextColor(R.id.time_tv, getResources().getColor(selected ? R.color.color_CC4C6AFF : R.color.ui_color_text3))
                        .setBackgroundRes(R.id.content_ll, selected ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                        .setGone(R.id.tick_iv, selected)
                        .setGone(R.id.time_tv, !item.isCustomize() && showShortcutTitle);
            }

            @Override
            protected boolean onClickItem(BaseViewHolder helper, Item item) {
                if (item.isCustomize()) {
                    boolean result = true;
                    Date initTime = getCustomizeInitTime();
                    if (item.getTime() > 0) {
                        //存在选择时间，使用此时间
                        result = false;
                        initTime = new Date(item.getTime());
                    }
                    showTimeSelectDialog(this,item,initTime);
                    return result;
                }
                return !checkedSelectItem(item.getTime(),item.apartDay);
            }

        }).setSelectAllCallback(true);

        // The callback field is read when a change happens, so setCallBack may be called after
        // init.
        adapter.setChangeCallBack((item, day) -> {
            if (callBack != null) {
                callBack.change(item, day);
            }
        });
        setAdapter(adapter);
    }

    /**
     * Builds five items: ids 0 to 3 dated now plus 0 to 3 days with matching apartDay values, then
     * the custom item with id -1; the ids line up with the values setSelectTime passes straight to
     * adapter.select.
     */
    public void showMultiSelect() {
        showShortcutTitle = true;
        List<Item> items = new ArrayList<>();
        DateTime now = new DateTime(System.currentTimeMillis());
        items.add(new Item(0,now.getMillis(),now.getMillis(),0,"今天"));
        items.add(new Item(1,now.plusDays(1).getMillis(),now.getMillis(),1,"明天"));
        items.add(new Item(2,now.plusDays(2).getMillis(),now.getMillis(),2,"后天"));
        items.add(new Item(3,now.plusDays(3).getMillis(),now.getMillis(),3,"大后天"));
        items.add(new Item());
        adapter.setNewData(items);
    }

    public void setSelectTime(long time) {
        // Values up to getShortcutCount (3), negatives included, go to adapter.select as an int
        // matching the shortcut ids; anything larger is treated as epoch millis for the custom
        // tile.
        if (time <= getShortcutCount()) {
            adapter.select((int) time);
        } else {
            Item customizeSelectTime = getCustomizeSelectTime();
            // Before either show method has run there is no custom item, so nothing happens.
            if (customizeSelectTime == null) {
                return;
            }
            int day = (int) DateUtils.compareDay(time,System.currentTimeMillis());
            // A time for which compareDay returns 0 or less is dropped, leaving the current
            // selection unchanged.
            if (day > 0) {
                customizeSelectTime.setCustomizeTime(time,day);
                //选中自定义栏
                adapter.select(customizeSelectTime);
            }
        }
    }

    /**
     * Single mode: one item for startTime with its day gap from now and an empty title, then the
     * custom item.
     */
    public void showSingleSelect(long startTime) {
        showShortcutTitle = false;
        List<Item> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        int day = (int) DateUtils.compareDay(startTime,now);
        items.add(new Item(0,startTime,now, day,""));
        items.add(new Item());
        adapter.setNewData(items);
    }

    /**
     * Linear search for the id -1 item; returns null while the adapter holds no custom item.
     */
    private Item getCustomizeSelectTime() {
        List<Item> data = adapter.getData();
        for (Item item : data) {
            if (item.isCustomize()) {
                return item;
            }
        }
        return null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The dialog's end date is the picked value; if checkedSelectItem rejects it a toast appears
     * and the dialog stays open, otherwise the item takes the time, is selected with callback and
     * the dialog is dismissed.
     */
    public void showTimeSelectDialog(BaseSelectAdapter<Item,BaseViewHolder> adapter , Item item, Date initDate) {
        if (fragmentManager != null) {
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog();
            timeSelectDialog.setInitDate(initDate)
                    .setSingleDate(true)
                    .setCallback((begin, end, dialog) -> {
                int day = (int) DateUtils.compareDay(end.getTime(), System.currentTimeMillis());
                if (checkedSelectItem(end.getTime(),day)) {
                    item.setCustomizeTime(end.getTime(),day);
                    adapter.selectAndCallback(item);
                    dialog.dismiss();
                }
            }).show(fragmentManager);
        }

    }

    /**
     * Falls back to the current moment when there is no callback or it returns null.
     */
    public Date getCustomizeInitTime() {
        Date date = null;
        if (callBack != null) {
            date = callBack.getCustomizeInitTime();
        }
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    /**
     * An empty or null message from the callback, or no callback at all, counts as valid; any
     * other text is toasted and yields false.
     */
    public boolean checkedSelectItem(long time, int apartDay) {
        String result = "";
        if (callBack != null) {
            result = callBack.checkedSelectItem(time,apartDay);
        }
        if (!TextUtils.isEmpty(result)) {
            CustomToastUtil.showErrorToast(result);
            return false;
        }
        return true;
    }

    public int getShortcutCount() {
        return shortcutCount;
    }

    /**
     * One tile of the picker; the no-argument constructor makes the custom tile, with id -1, time
     * 0 and its default title.
     */
    public static class Item {
        public static final int CUSTOMIZE_ID = -1;
        private int id = CUSTOMIZE_ID;
        private long time;
        private long crateTime;
        private int apartDay;
        private String title = "自定义";

        public Item() {
        }

        public Item(int id,long time,long crateTime,int apartDay,String title) {
            this.id = id;
            this.time = time;
            this.crateTime = crateTime;
            this.apartDay = apartDay;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public long getTime() {
            return time;
        }

        public long getCrateTime() {
            return crateTime;
        }

        public int getApartDay() {
            return apartDay;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Overwrites the title with the formatted date, so after a pick the custom tile's title
         * shows the date.
         */
        public void setCustomizeTime(long time,int apartDay) {
            this.time = time;
            this.apartDay = apartDay;
            title = DateUtils.getFormatDate(time);
        }

        public boolean isCustomize() {
            return CUSTOMIZE_ID == id;
        }

        /**
         * A custom tile that has not been picked keeps time 0, so it is invalid and getShowTime
         * returns an empty string.
         */
        public boolean isValid() {
            return time > 0;
        }

        public String getShowTime() {
            return isValid() ? DateUtils.getFormatDate(time) : "";
        }

        /**
         * Equality uses only the id, so two custom tiles with different times compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Item item = (Item) o;

            return id == item.id;
        }
    }

    /**
     * Implemented by the host screen: change receives accepted selections, getCustomizeInitTime
     * seeds the dialog, and checkedSelectItem returns an error message or an empty string.
     */
    public interface CallBack {
        /**
         * 选择之后返回事件
         * @param item
         * @param day
         */
        void change(Item item, int day);

        /**
         * 自定义默认时间
         * @return
         */
        Date getCustomizeInitTime();

        /**
         * 校验默认时间是否合法
         * @param time
         * @param day
         * @return
         */
        String checkedSelectItem(long time,int day);
    }

    /**
     * Default callbacks: change does nothing and only negative day gaps are rejected.
     */
    public static class CallBackAdapter implements CallBack {

        @Override
        public void change(Item item, int day) {

        }

        @Override
        public Date getCustomizeInitTime() {
            // Four days ahead, one past the last day shortcut.
            return new DateTime().plusDays(4).toDate();
        }

        @Override
        public String checkedSelectItem(long time,int day) {
            if (day < 0) {
                return "上交时间不能小于今天";
            }
            return "";
        }
    }



}
