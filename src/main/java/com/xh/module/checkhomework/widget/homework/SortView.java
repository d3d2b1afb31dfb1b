/*
 * Header cell for a sortable column: it inflates its own layout, reads status, label and property
 * name from XML attributes, and shows one of three sort icons. As a Sortable it reports its status
 * as the sort value and is matched by property name. setSortValue stores a new status, redraws the
 * icon and notifies the OnSortChangeClickListener.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module.checkhomework.R;
import com.xh.module_base.widget.sort.Sortable;

public class SortView extends RelativeLayout implements Sortable{

    /**
     * Status codes, also used as the sort value: 0 none, 1 down, 2 up. Any other stored value is
     * drawn as none.
     */
    public static final int SORT_STATUS_NONE = 0;
    public static final int SORT_STATUS_DOWN = 1;
    public static final int SORT_STATUS_UP = 2;

    private TextView tvSortValue;
    private ImageView ivSortState;
    private int sortStatus = SORT_STATUS_NONE;
    private String sortValue;
    private String propertyName;
    private OnSortChangeClickListener listener;


    public SortView(Context context) {
        super(context);
        init(context, null);
    }

    public SortView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnSortItemClickListener(OnSortChangeClickListener listener){
        this.listener = listener;
    }

    /**
     * Attributes are read before initUi so the label and the first icon reflect them. Without
     * attrs, the status stays none and the label stays null.
     */
    private void init(Context context, AttributeSet attrs){
        View rootView = LayoutInflater.from(context).inflate(R.layout.check_homework_sort_view, this);
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.check_homework_SortView);
            sortStatus = ta.getInteger(R.styleable.check_homework_SortView_check_homework_sort_status,0);
            sortValue = ta.getString(R.styleable.check_homework_SortView_check_homework_sort_value);
            propertyName = ta.getString(R.styleable.check_homework_SortView_check_homework_sort_property_name);

            ta.recycle();
        }

        initUi(rootView, context);
    }

    private void initUi(View rootView, Context context) {
        tvSortValue = rootView.findViewById(R.id.tv_sort_value);
        ivSortState = rootView.findViewById(R.id.iv_sort_state);

        tvSortValue.setText(sortValue);

        initSortStateUi();
    }

    private void initSortStateUi() {
        if(this.sortStatus == SORT_STATUS_DOWN) {
            sortStatusDown();
        }else if(this.sortStatus == SORT_STATUS_UP) {
            sortStatusUp();
        }else {
            sortStatusNone();
        }
    }

    /**
     * These three public methods change only the icon; they leave the stored status as it is and
     * do not notify the listener.
     */
    public void sortStatusNone(){
        ivSortState.setVisibility(View.VISIBLE);
        ivSortState.setImageResource(R.mipmap.common_ui_ic_sort);
    }

    public void sortStatusDown(){
        ivSortState.setVisibility(View.VISIBLE);
        ivSortState.setImageResource(R.mipmap.common_ui_ic_sort_down);
    }

    /**
     * Called only from setSortValue, so neither XML setup nor the sortStatus methods notify.
     */
    private void callChangeBack(int newStatus){
        if(listener != null){
            listener.onChange(newStatus);
        }
    }

    public void sortStatusUp(){
        ivSortState.setVisibility(View.VISIBLE);
        ivSortState.setImageResource(R.mipmap.common_ui_ic_sort_up);
    }

    public int getSortStatus(){
        return this.sortStatus;
    }

    /**
     * Returns the status, not the label text held in sortValue.
     */
    @Override
    public int getSortValue(){
        return this.sortStatus;
    }

    @Override
    public String getPropertyName(){
        return this.propertyName;
    }

    @Override
    public boolean isSame(String orialName){
        // The argument must be non-null, since equals is called on it.
        return orialName.equals(this.propertyName);
    }

    /**
     * Fires the listener even when the status does not change.
     */
    @Override
    public void setSortValue(int newValue){
        this.sortStatus = newValue;
        initSortStateUi();
        callChangeBack(sortStatus);
    }
    /**
     * Changes only the label text; the status and icon stay as they are.
     */
    public void setDifficultValue(String sort){
        this.sortValue = sort;
        tvSortValue.setText(sort);
    }

    public interface OnSortChangeClickListener{
        void onChange(int sortValue);
    }

    public interface OnDifficultTipClickListener{
        void onDifficultTipClick(Context context, View afterView);
    }
}
