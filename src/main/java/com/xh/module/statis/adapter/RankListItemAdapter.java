/*
 * Binds each student's ranking row through BaseQuickAdapter, using the item layout passed to the
 * superclass. The rank comes from the row's adapter position. The first three rows show a medal
 * image and hide the number text; later rows show the number and hide the image. Homework average,
 * homework total and display count are printed as text and drawn grey when they are zero.
 */
package com.xh.module.statis.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.module.statis.R;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.holder.RankListAdapterViewHolder;
import com.xh.module_base.util.ViewUitls;

import java.util.List;

/**
 * 排行榜item适配器
 */
public class RankListItemAdapter extends BaseQuickAdapter<HearRankDTO, RankListAdapterViewHolder> {

    public RankListItemAdapter(List<HearRankDTO> data) {
        super(R.layout.item_rank_list, data);
    }

    @Override
    protected void convert(RankListAdapterViewHolder helper, HearRankDTO item) {

        // Rank is taken from the holder's position, not from the item's rank field, so position 0
        // is first place.
        int position = helper.getAdapterPosition();

        if (position==0){
            //设置图标
            helper.setImageResource(R.id.no_img,R.mipmap.billboard_one);
            helper.setText(R.id.no_tv,"");
            ViewUitls.setVisibility(helper.getView(R.id.no_tv),false);
            ViewUitls.setVisibility(helper.getView(R.id.no_img),true);
        }else if (position==1){
            helper.setText(R.id.no_tv,"");
            ViewUitls.setVisibility(helper.getView(R.id.no_tv),false);
            ViewUitls.setVisibility(helper.getView(R.id.no_img),true);
            helper.setImageResource(R.id.no_img,R.mipmap.billboard_two);

        }else if (position ==2){
            helper.setText(R.id.no_tv,"");
            ViewUitls.setVisibility(helper.getView(R.id.no_tv),false);
            ViewUitls.setVisibility(helper.getView(R.id.no_img),true);
            helper.setImageResource(R.id.no_img,R.mipmap.billboard_three);

        }else {
            // Integer addition runs before string concatenation, so position 3 displays "4", not
            // "31".
            helper.setText(R.id.no_tv,position+1+"");
            ViewUitls.setVisibility(helper.getView(R.id.no_tv),true);
            ViewUitls.setVisibility(helper.getView(R.id.no_img),false);
            // Holders are recycled, so every branch sets both views again; resource 0 clears a
            // medal left over from an earlier top-three binding.
            helper.setImageResource(R.id.no_img,0);
        }

        int colorBlackz = ContextCompat.getColor(mContext, R.color.color_333333);
        int colorBlack = ContextCompat.getColor(mContext, R.color.color_666666);
        int colorgray = ContextCompat.getColor(mContext, R.color.color_c8c8c8);


        helper.setText(R.id.stu_name_tv, item.getStudentName());//学生姓名

        // The class name view is hidden for every row in this list.
        helper.itemView.findViewById(R.id.clazz_name_tv).setVisibility(View.GONE);//班级名称

        // The score is a float, so it prints with a decimal: a score of 0 shows as "0.0" and takes
        // the grey colour.
        helper.setText(R.id.avg_score_tv, item.getHomeworkAvgScore() + "");//假如为0则颜色为灰色
        helper.setTextColor(R.id.avg_score_tv, item.getHomeworkAvgScore() == 0 ? colorgray : colorBlackz);

        helper.setText(R.id.total_score_tv, item.getHomeworkTotalScore() + "");//假如为0则颜色为灰色
        helper.setTextColor(R.id.total_score_tv, item.getHomeworkTotalScore() == 0 ? colorgray : colorBlackz);

        helper.setText(R.id.exam_tv, item.getIsDisplayNum() + "");//假如为0则颜色为灰色
        helper.setTextColor(R.id.exam_tv, item.getIsDisplayNum() == 0 ? colorgray : colorBlackz);

    }
}
