/*
 * Collects per-student scores into named tables that can be serialized to JSON, but only while
 * enabled. A single shared instance from getInstance keeps Work tables keyed by title in insertion
 * order; each Work holds one row map per student name, with one column per added title. Callers
 * enable the manager, get or create a Work, feed it Detail or NewData lists through addData or
 * append, then read the rows back as compact or indented JSON. While disabled, adding data and
 * adding the export button both do nothing.
 */
package com.xh.module_base.manager;

import android.nfc.FormatException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.xh.library.data.bean.Detail;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExcelManager {

    private static final String TAG = "ExcelManager";
    private static final int JSON_INDENT = 4;
    public static boolean SHOW_OPEN;
    /**
     * Starts false, so nothing is recorded and no button is added until setEnable(true).
     */
    private boolean enable;
    private Map<String, Work> works = new LinkedHashMap<>();
    private Gson gson;
    /**
     * Value pre-filled into every known title column of a newly created row; null means rows get
     * no pre-fill.
     */
    private Object defValue;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public Map<String, Work> getWorks() {
        return works;
    }

    public Work getWork(String title) {
        return works.get(title);
    }

    /**
     * Returns the stored Work for this title, or creates an empty one, stores it under the title
     * and returns it, so repeated calls share one Work.
     */
    public Work getWorkAndCreate(String title) {
        Work work = getWork(title);
        if (work == null) {
            work = new Work();
            works.put(title, work);
        }
        return work;
    }

    /**
     * The instance is built when Holder is first loaded, on the first getInstance call, and the
     * JVM's class initialization makes that happen only once across threads.
     */
    private static class Holder {
        private static ExcelManager INSTANCE = new ExcelManager();
    }

    public static ExcelManager getInstance() {
        return Holder.INSTANCE;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Adds a long-clickable button only when enabled and the view is a FrameLayout, RelativeLayout
     * or LinearLayout (or a subclass of one); any other ViewGroup leaves the params null and gets
     * no button.
     */
    public void addButton(View view, View.OnLongClickListener onLongClickListener) {
        if (isEnable()) {
            if (view instanceof ViewGroup) {
                Button button = new Button(view.getContext());
                button.setText("增加到导出成绩");
                button.setOnLongClickListener(onLongClickListener);
                ViewGroup.MarginLayoutParams layoutParams = null;
                if (view instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                } else if (view instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (view instanceof LinearLayout) {
                    // In a LinearLayout the button is centred horizontally, with 20dp above and
                    // below converted to pixels.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    ((LinearLayout.LayoutParams) layoutParams).topMargin = DensityUtil.dp2px(20);
                    ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtil.dp2px(20);
                }
                if (layoutParams != null) {
                    ((ViewGroup) view).addView(button, layoutParams);
                }
            }
        }
    }

    /**
     * Only rows created after this call are pre-filled; existing rows keep their missing columns.
     */
    public void enableCompletionTitle(Object defValue) {
        this.defValue = defValue;
    }

    /**
     * Pretty-prints with four-space indentation. Null, blank, or text whose first character
     * (leading spaces included) is neither { nor [ is rejected; the start check's own exception is
     * caught below and rewrapped, so callers always see a Parse JSON error message for that case.
     */
    public String format(String jsonData) throws Exception {
        if (jsonData == null || jsonData.trim().length() == 0) {
            throw new FormatException("JSON empty.");
        }

        String message;

        try {
            if (jsonData.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonData);
                message = jsonObject.toString(JSON_INDENT);
            } else if (jsonData.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonData);
                message = jsonArray.toString(JSON_INDENT);
            } else {
                throw new FormatException("JSON should start with { or [, but found " + jsonData);
            }
        } catch (Exception e) {
            throw new FormatException("Parse JSON error. JSON string:" + jsonData, e);
        }

        return message;
    }

    public void clear() {
        works.clear();
    }

    /**
     * An inner class, so each Work reads the manager's enable flag, default value, Gson and format
     * method.
     */
    public class Work {
        /**
         * Titles already appended, used both to ignore a repeated title and to list the columns
         * that afterNewMap pre-fills.
         */
        private List<String> titleList = new ArrayList<>();
        /**
         * One LinkedHashMap per student: the 姓名 key holds the name and every other key is a title
         * mapped to that student's score.
         */
        private List<Map<String, Object>> resource = new ArrayList<>();

        /**
         * Compact JSON array of the rows; e.g. one student A scoring 90 under T1 gives
         * [{"姓名":"A","T1":90.0}].
         */
        public String getResult() {
            return getGson().toJson(resource);
        }

        public String getResultFormat() throws Exception {
            return format(getResult());
        }

        public List<Map<String, Object>> getResource() {
            return resource;
        }

        /**
         * Empties both rows and titles, so previously used titles can be appended again.
         */
        public void clear() {
            resource.clear();
            titleList.clear();
        }

        /**
         * A null score becomes 0; the list itself must not be null once the manager is enabled.
         */
        public void addData(String title, List<Detail> itemList) {
            if(!isEnable()){
                return;
            }
            List<NewData> newDataList = new ArrayList<>(itemList.size());
            for (Detail detail : itemList) {
                newDataList.add(new NewData(
                        detail.getUserName(),
                        detail.getScore() == null ? 0 : detail.getScore().floatValue()
                ));
            }
            append(title, newDataList);
        }

        public void append(String title, List<NewData> newDataList) {
            if(!isEnable()){
                return;
            }
            // A title already appended is ignored whole, so a second batch under the same title
            // keeps the first scores.
            if (titleList.contains(title)) {
                return;
            }
            titleList.add(title);
            for (NewData newData : newDataList) {
                String name = newData.getName();
                // Stops at the first null or empty name, so entries after it in the list are not
                // recorded.
                if (TextUtils.isEmpty(name)) {
                    break;
                }
                // Rows are matched by name, so a name repeated within one list keeps only its
                // later score.
                Map<String, Object> map = searchOrNew(name, resource);
                map.put(title, newData.getScore());
            }
        }

        private Map<String, Object> searchOrNew(Object value, List<Map<String, Object>> list) {
            return searchOrNew("姓名", value, list);
        }

        /**
         * Scans the rows in order and matches by identity or equals, so a null value finds a row
         * whose key maps to null; otherwise a new row is built with the key first, pre-filled, and
         * appended.
         */
        private Map<String, Object> searchOrNew(String key, Object value, List<Map<String, Object>> list) {
            for (Map<String, Object> item : list) {
                if (item.containsKey(key)) {
                    Object itemValue = item.get(key);
                    if (itemValue == value || (itemValue != null && itemValue.equals(value))) {
                        return item;
                    }
                }
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(key, value);
            // Runs after append has added the current title, so the new row is pre-filled for it
            // too and then overwritten; e.g. titles [T1], default 0, new student B under T2 gives
            // {姓名:B, T1:0, T2:0} before T2 gets B's score.
            afterNewMap(map);
            list.add(map);
            return map;
        }

        public void afterNewMap(Map<String, Object> map) {
            if (defValue != null) {
                for (String title : titleList) {
                    map.put(title, defValue);
                }
            }
        }
    }

    /**
     * Supplies the Detail list that addData turns into scores.
     */
    public interface ExcelView {
        List<Detail> getData();
    }

    /**
     * Name and score pair fed into append.
     */
    public static class NewData {
        private String 姓名;
        private float score;

        public NewData() {
        }

        public NewData(String name, float score) {
            this.姓名 = name;
            this.score = score;
        }

        public String getName() {
            return 姓名;
        }

        public void setName(String name) {
            this.姓名 = name;
        }

        public float getScore() {
            return score;
        }

        /**
         * Takes an int that is widened to float, so fractional scores can only come through the
         * constructor.
         */
        public void setScore(int score) {
            this.score = score;
        }
    }
}
