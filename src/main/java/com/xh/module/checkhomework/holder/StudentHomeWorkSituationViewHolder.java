/*
 * Caches the text views of one per-student homework row (number, name, class, score, times,
 * excellent and late marks, sentence score). The lookups run once in the constructor, so an
 * adapter only sets text when it binds.
 */
package com.xh.module.checkhomework.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;

public  class StudentHomeWorkSituationViewHolder extends BaseViewHolder {
    public final TextView studentNumberId;
    public final TextView name;
    public final TextView className;
    public final TextView score;
    public final TextView time;
    public final TextView duration;
    public final TextView uploadTime;
    public final TextView excellent;
    public final TextView late;
    public final TextView sentenceScore;


    /**
     * Looking up through itemView gives the same result as through view, because super stores the
     * passed row as RecyclerView.ViewHolder.itemView.
     */
    public StudentHomeWorkSituationViewHolder(View view) {
        super(view);
        studentNumberId = (TextView) view.findViewById(R.id.student_number_id);
        // Each id must exist in the row layout; otherwise the final field stays null and binding
        // it will fail.
        name = (TextView) itemView.findViewById(R.id.name);
        className = (TextView) itemView.findViewById(R.id.class_name);
        score = (TextView) itemView.findViewById(R.id.score);
        time = (TextView) itemView.findViewById(R.id.time);
        duration = (TextView) itemView.findViewById(R.id.duration);
        uploadTime = (TextView) itemView.findViewById(R.id.upload_time);
        excellent = (TextView) itemView.findViewById(R.id.excellent);
        late = (TextView) itemView.findViewById(R.id.late);
        sentenceScore = (TextView) itemView.findViewById(R.id.tv_sentence_score);
    }
}
