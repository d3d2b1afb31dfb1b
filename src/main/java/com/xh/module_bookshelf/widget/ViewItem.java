/*
 * A selectable tab-like item that inflates view_item into itself, styles its label from XML
 * attributes, and passes its own selected state on to the label and an indicator view.
 * Construction runs init once: it sets size defaults, lets the ViewItem styleable override them,
 * then binds the children. setContent and setSelected act on those bound children afterwards, and
 * each child's state-based colors and backgrounds switch through the selected state they receive.
 */
package com.xh.module_bookshelf.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module_bookshelf.R;
import com.xh.xhcore.common.util.XHLog;

public class ViewItem extends RelativeLayout {

    private ColorStateList color_2;
    private int csize;
    private int dsize;
    private String content;
    private int back;
    private boolean isBlod = false;
    private View show;
    private TextView text;
    private Context context;

    public ViewItem(Context context) {
        super(context);
        init(context, null);
    }

    public ViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        this.context = context;
        // Dimension defaults are read first, so each attribute lookup below keeps them when that
        // attribute is absent.
        csize = context.getResources().getDimensionPixelSize(R.dimen.sp_22);
        dsize = context.getResources().getDimensionPixelSize(R.dimen.sp_20);

        TypedArray array = context.getTheme().obtainStyledAttributes(attr, R.styleable.ViewItem, 0, 0);
        if (array != null) {
            // An exception while reading is only logged. Fields read before it keep their values
            // and the rest keep their defaults.
            try {
                color_2 = array.getColorStateList(R.styleable.ViewItem_vi_color);
                csize = array.getDimensionPixelSize(R.styleable.ViewItem_vi_size_check, csize);
                dsize = array.getDimensionPixelSize(R.styleable.ViewItem_vi_size_default, dsize);
                content = array.getString(R.styleable.ViewItem_vi_text);
                isBlod = array.getBoolean(R.styleable.ViewItem_vi_blod, isBlod);
                back = array.getResourceId(R.styleable.ViewItem_vi_back, back);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }

        if (color_2 == null) {
            color_2 = context.getResources().getColorStateList(R.color.tab_text_colors);
        }


        // Inflating with this as root attaches the layout here and returns this view, so the
        // lookups below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_item, this);
        text = inflate.findViewById(R.id.text);
        show = inflate.findViewById(R.id.show);

        // getDimensionPixelSize already returns pixels, so the size is applied as PX to avoid
        // converting from sp a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, csize);
        text.setTextColor(color_2);
        if (content != null) {
            text.setText(content);
        }

        // back stays 0 unless vi_back was given, which leaves the layout's own indicator
        // background in place.
        if (back != 0) {
            show.setBackgroundResource(back);
        }
    }

    public void setContent(String content) {

        this.content = content;

        if (text != null) {
            text.setText(content);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Forwarding the state lets each child's state-based colors and backgrounds follow
        // selection. The label size is then set to csize again.
        text.setSelected(selected);
        show.setSelected(selected);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, csize);
    }
}
