/*
 * Builds catalog trees for a book from the flat catalog table, keeping only rows whose DeleteType
 * is 2. getCatalogs() starts at the rows whose parent id is "0" and calls getSons, which recurses
 * one query per node and wraps each row in a Catalogs holder with its depth and a display name.
 * getCatalogs(String) returns one holder whose name is prefixed with its parent's name. getssons
 * returns made-up children that never touch the database.
 */
package com.xh.library.data.daoservices.question;

import android.util.Log;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.gen.CatalogDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.AbstractDao;

/**
 * 目录数据操作
 */
public class CatalogService extends BaseService<Catalog, String> {
    private static final String TAG = "CatalogService";

    public CatalogService(AbstractDao mDao) {
        super(mDao);
    }

    // *********************************主目录操作***********************************//


    /**
     * 获取本地书本的主目录
     *
     * @return 目录列表
     */
    public List<Catalogs> getCatalogs() {
        // The result list is created first so that an empty list, not null, is returned when the
        // query fails or finds nothing.
        List<Catalogs> catalogs = new ArrayList<>();
        List<Catalog> catalog = null;
        try {
            // Roots are rows whose parent id is the string "0" and whose DeleteType is 2. getSons
            // uses the same DeleteType filter, so rows with other values are hidden at every
            // level.
            catalog = mDao.queryBuilder()
                    .where(CatalogDao.Properties.ParentId.eq("0"))
                    .where(CatalogDao.Properties.DeleteType.eq(2))
                    .build()
                    .list();
        } catch (Exception e) {
            // A failed query (for example before the book is downloaded) is logged, and an empty
            // list is returned below.
            Log.e(TAG, "getCatalogs:请先下载书 ", e);
            Log.e("Exception", e.toString());
        }

        if (catalog == null || catalog.size() == 0)
            return catalogs;
        for (Catalog catalog1 : catalog) {
            Catalogs catalogs1 = new Catalogs();
            catalogs1.setCatalog(catalog1);
            // Roots have menu index 0 and their children start at level 1. No display name is set
            // on a root, only on its descendants.
            catalogs1.setSons(getSons(catalog1.getName(), catalog1.getId(), 1));
            catalogs1.setMenuIndex(0);
            catalogs.add(catalogs1);
        }
        return catalogs;
    }


    // *********************************根据需求获取子目录操作***********************************//

    /**
     * 根据父目录编号递归获取子目录
     *
     * @param ParentName 父目录名称
     * @param parentId   父目录编号
     * @param level      目录层级
     * @return 子目录列表
     */
    public List<Catalogs> getSons(String ParentName, final String parentId, int level) {

        // One query runs per visited node, and recursion stops at a node with no live children.
        // The parent links must form a tree, because no visited set is kept.
        List<Catalogs> catalogss = new ArrayList<>();

        List<Catalog> catalogList = null;
        try {
            catalogList = mDao.queryBuilder()
                    .where(CatalogDao.Properties.ParentId.eq(parentId))
                    .where(CatalogDao.Properties.DeleteType.eq(2))
                    .build()
                    .list();
        } catch (Exception e) {
            // A query failure at any level is logged, and that subtree comes back empty without
            // stopping its siblings.
            Log.e(TAG, "getSons: 请先下载书", e);
            Log.e("Exception", e.toString());
        }

        if (catalogList == null || catalogList.size() == 0)
            return catalogss;

        for (Catalog catalog : catalogList) {
            Catalogs catalogs = new Catalogs();
            catalogs.setCatalog(catalog);
            catalogs.setMenuIndex(level);
            // Only the direct parent's name is prefixed, not the full path. Example: root "Unit 1"
            // with child "Lesson 2" gives "Unit 1 Lesson 2", and that child's child "Part A" gives
            // "Lesson 2 Part A".
            catalogs.setName(ParentName + " " + catalog.getName());
            // The child's own raw name, not the combined display name, is passed down. This keeps
            // each prefix to a single level.
            catalogs.setSons(getSons(catalog.getName(), catalog.getId(), level + 1));
            catalogss.add(catalogs);
        }

        return catalogss;
    }


    // *********************************子目录操作***********************************//


    /**
     * 生成随机数量的测试子目录
     *
     * @param id 父目录编号
     * @return 子目录列表
     */
    public List<Catalogs> getssons(String id) {
        List<Catalogs> catalogs = new ArrayList<>();

        // nextInt(2) yields 0 or 1, so each call returns 2 or 3 children.
        int num = new Random().nextInt(2) + 2;

        for (int i = 0; i < num; i++) {
            Catalogs catalogs1 = new Catalogs();
            Catalog catalog1 = new Catalog();

            // Names encode the count and position. With num 3, the children are hello_3_0,
            // hello_3_1 and hello_3_2. The entries have no id and no sons.
            catalog1.setName("hello_" + num + "_" + i);
            catalog1.setParentId(id);

            catalogs1.setCatalog(catalog1);
            catalogs.add(catalogs1);
        }


        return catalogs;
    }


    // *********************************根据编号获取主子目录***********************************//

    /**
     * 根据编号获取主子目录对象
     *
     * @param id 目录编号
     * @return 主子目录
     */
    public Catalogs getCatalogs(String id) {
        // Never returns null. When the catalog is missing or deleted, the holder comes back with
        // no catalog and no name.
        Catalogs catalogs = new Catalogs();

        Catalog catalog = null;
        Catalog parent_catalog = null;
        try {
            catalog = mDao.queryBuilder()
                    .where(CatalogDao.Properties.Id.eq(id))
                    .where(CatalogDao.Properties.DeleteType.eq(2))
                    .build()
                    .unique();

            // If the first lookup found nothing, catalog.getParentId() throws here and the
            // exception is caught below, leaving both values null. The parent lookup has no
            // DeleteType filter, so a deleted parent still lends its name.
            parent_catalog = mDao.queryBuilder()
                    .where(CatalogDao.Properties.Id.eq(catalog.getParentId()))
                    .build()
                    .unique();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            Log.e(TAG, "getCatalogs: 请先下载书", e);
        }

        if (catalog != null) {
            catalogs.setCatalog(catalog);
            if (parent_catalog != null) {
                try {
                    catalogs.setName(parent_catalog.getName() + " " + catalog.getName());
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            } else {
                // With no parent row, for example a root whose parent id is "0", the name is the
                // catalog's own name alone.
                catalogs.setName(catalog.getName());
            }
        }
        return catalogs;
    }
}
