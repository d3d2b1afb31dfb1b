/*
 * Lists class groups as selectable chips, with one group marked as chosen by its id. The list and
 * the first chosen id come from an OralDifficultFilterBean. Tapping another group moves the
 * selection, redraws every row and passes that group to OnViewItemClickListener. getCheckedItem
 * and getSelectGroupId let the caller read the current choice.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词板块adapter
 */
public class WordSectorAdapter extends RecyclerView.Adapter<WordSectorAdapter.ItemViewHolder> {

    private List<TaskClassSizeOutputDTO> list = new ArrayList<>();
    private Context mContext;
    private OnViewItemClickListener listener;
    /**
     * -1 means nothing is chosen until a filter bean supplies an id or a row is tapped.
     */
    private int selectGroupId = -1;

    public WordSectorAdapter(Context context, OralDifficultFilterBean filterBean, OnViewItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
        // With no filter bean, the list stays empty and no group is selected.
        if (filterBean == null) {
            return;
        }
        this.selectGroupId = filterBean.getSelectGroupId();
        // The bean may supply a null list; getItemCount and the bind and click guards treat that
        // as empty.
        this.list = filterBean.getClassInfo();
    }

    public int getSelectGroupId() {
        return this.selectGroupId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.check_homework_item_word_sector, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Skips a missing or null entry instead of failing.
        if (list == null || list.size() <= position || position < 0 || list.get(position) == null) {
            return;
        }
        TaskClassSizeOutputDTO classInfo = list.get(position);
        holder.tvValue.setText(classInfo.getGroupName());
        // The chosen group gets the check icon, tinted background and accent text, and the others
        // get the plain look. Both cases are set on each bind because holders are recycled.
        if (classInfo.getGroupId() == selectGroupId) {
            holder.ivCheckedIcon.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.check_homework_bg_shape_e9edff);
            holder.tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.check_homework_FF4C6AFF));
        } else {
            holder.ivCheckedIcon.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.check_homework_bg_shape_f7f8fa);
            holder.tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_CC05091A));
        }
        // Reads the position at tap time. A -1 from a detached holder is stopped by the guard in
        // onWordSectorItemClick.
        holder.itemView.setOnClickListener(v -> onWordSectorItemClick(holder.getAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    /**
     * Returns the first group whose id equals the selected id. It returns null when the list is
     * empty or no id matches, for example while selectGroupId is still -1 and no group has that
     * id.
     */
    TaskClassSizeOutputDTO getCheckedItem() {
        if (list == null || list.size() == 0) {
            return null;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TaskClassSizeOutputDTO dto = list.get(i);
            if (dto.getGroupId() == selectGroupId) {
                return dto;
            }
        }
        return null;
    }

    private void onWordSectorItemClick(int position) {
        if (list == null || list.size() <= position || position < 0) {
            return;
        }
        // Tapping the group already chosen does nothing, so the listener hears only about real
        // changes.
        boolean isSelect = list.get(position).getGroupId() == selectGroupId;
        if(isSelect){
            return;
        }
        selectGroupId = list.get(position).getGroupId();
        // A full refresh is needed because both the old row and the new row change look.
        notifyDataSetChanged();

        if (this.listener != null) {
            this.listener.onViewItemClick(list.get(position));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvValue;
        private ImageView ivCheckedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_item_word_sector);
            ivCheckedIcon = itemView.findViewById(R.id.iv_item_word_sector);
        }
    }

    interface OnViewItemClickListener {
        void onViewItemClick(TaskClassSizeOutputDTO item);
    }

}
