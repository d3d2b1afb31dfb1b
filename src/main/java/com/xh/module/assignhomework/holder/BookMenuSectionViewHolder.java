/*
 * Binds one book-unit section row to its selected or unselected look and toggles that selection on
 * tap. update paints the views from the bean's isSelected flag. It also installs a click listener
 * that flips the flag and repaints the same five views. The selection therefore lives on the
 * BookUnitSection bean rather than in the holder, and survives rebinding.
 */
package com.xh.module.assignhomework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.assignhomework.R;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.http.bean.BookUnitSection;

public class BookMenuSectionViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleTv;

    private final TextView assignmentCountTv;

    private final ImageView sectionContentImg;

    private final ImageView selectImg;

    /**
     * Accent bar shown only while the section is selected and hidden with GONE otherwise.
     */
    View leftStandLineView;

    View mRootView;

    public BookMenuSectionViewHolder(View v) {
        super(v);
        mRootView = v;
        leftStandLineView = v.findViewById(R.id.left_stand);
        titleTv = v.findViewById(R.id.section_title_tv);
        assignmentCountTv = v.findViewById(R.id.section_assignment_count_tv);
        sectionContentImg = v.findViewById(R.id.section_content_img);
        selectImg = v.findViewById(R.id.select_status);
    }

    /**
     * Must be called on every bind: besides styling, it replaces the root view's click listener,
     * so taps act on the section bound now and not on one bound earlier to this recycled holder.
     */
    public void update(BookUnitSection bookUnitSection) {
        // Both branches set the same five views (accent bar, check icon, content icon, title color
        // and count color), so a state change never leaves a view showing the other state.
        if (bookUnitSection.isSelected()) {
            leftStandLineView.setVisibility(View.VISIBLE);
            selectImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
            sectionContentImg.setImageResource(R.mipmap.btn_content_selected);
            titleTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_5a80eb));
            assignmentCountTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_ff789bff));
        } else {
            sectionContentImg.setImageResource(R.mipmap.btn_content_default);
            assignmentCountTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_999999));
            titleTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_333333));
            selectImg.setImageResource(R.mipmap.icon_choose_24dp_default);
            leftStandLineView.setVisibility(View.GONE);
        }
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle read at tap time: an unselected section becomes selected and a selected
                // one unselected. The flag is written to the bean so a later update of this bean
                // shows the same state.
                if (!bookUnitSection.isSelected()) {
                    bookUnitSection.setSelected(true);
                    leftStandLineView.setVisibility(View.VISIBLE);
                    selectImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
                    sectionContentImg.setImageResource(R.mipmap.btn_content_selected);
                    titleTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_5a80eb));
                    assignmentCountTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_ff789bff));
                } else {
                    sectionContentImg.setImageResource(R.mipmap.btn_content_default);
                    assignmentCountTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_999999));
                    titleTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_333333));
                    selectImg.setImageResource(R.mipmap.icon_choose_24dp_default);
                    leftStandLineView.setVisibility(View.GONE);
                    bookUnitSection.setSelected(false);
                }
            }
        });

    }
}
