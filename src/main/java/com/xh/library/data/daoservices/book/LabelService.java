/*
 * Looks up classification labels by name or by numeric id through the label DAO. Both lookups
 * return null for an empty key without querying the database. The name lookup has one fallback:
 * when no label matches "场景对话", it retries with "人机对话".
 */
package com.xh.library.data.daoservices.book;

import android.text.TextUtils;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.book.Label;
import com.xh.library.gen.LabelDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * 分类数据操作
 */
public class LabelService extends BaseService<Label,String>{
    public LabelService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * 根据分类名称获取分类对象
     *
     * @param category_name 分类名称
     * @return 返回分类对象
     */
    public Label getLabel(String category_name){
        // A null or empty name returns null before any query runs.
        if(category_name == null || "".equals(category_name)){
            return null;
        }

        //根据分类名称获取分类数据
        Label label = mDao.queryBuilder().where(LabelDao.Properties.CategoryName.eq(category_name)).unique();

        if(label == null){
            // The fallback applies only to this one name; any other name that is not found returns
            // null.
            if(TextUtils.equals("场景对话",category_name)){
                label = mDao.queryBuilder().where(LabelDao.Properties.CategoryName.eq("人机对话")).unique();
            }
        }

        return label;
    }


    /**
     * 根据分类编号获取分类对象
     * @param category_id 分类编号
     */
    public Label getLabel(int category_id){
        // Id 0 is treated as "no category" and returns null without a query.
        if(category_id == 0)
            return null;


        //根据分类编号获取分类数据
        Label label = mDao.queryBuilder().where(LabelDao.Properties.CategoryId.eq(category_id)).unique();
        return label;
    }
}
