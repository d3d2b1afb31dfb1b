/*
 * Adapter for an expandable catalog list. Groups are the top-level Catalogs, and children are each
 * group's sons. Each child row shows its name and a count looked up by catalog id in a map passed
 * to refresh. The label reads as practice or assignment depending on the user type read at
 * construction. A tap on the row passes the child to the hosting IActivity. A tap on the content
 * link goes to IBookfra when one is set, and otherwise loads the child's questions and passes on
 * the first one.
 */
package com.xh.module_bookshelf.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.interfaces.IActivity;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;
import com.xh.module_bookshelf.book.view.IBookfra;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：(书、试卷目录适配器)
 */
public class ExAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Catalogs> catalogs;
    private QuestionModel questionModel;
    private int type = 0;//0--学生，1--老师
    /**
     * Counts keyed by child catalog id. While this is null, every child count shows as blank.
     */
    private Map<String, Integer> catalogCounts;
    private IBookfra iBookfra;

    /**
     * Once set, content taps go to this view instead of the question lookup.
     */
    public void setiBookfra(IBookfra iBookfra) {
        this.iBookfra = iBookfra;
    }

    /**
     * 用来刷新这个目录的数据
     */
    public void refresh(Map<String, Integer> catalogCounts) {
        // Keeps the given map itself and redraws every visible row.
        this.catalogCounts = catalogCounts;
        notifyDataSetChanged();
    }

    public ExAdapter(Context context, List<Catalogs> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
        // Read once here, so a later change to the stored user type does not reach an existing
        // adapter.
        type = XHSPUtil.get("usertype", 0);
        // The model is built from the first group's book id. With a null or empty list it stays
        // null.
        if (catalogs != null && catalogs.size() != 0) {
            questionModel = new QuestionModel(catalogs.get(0).getCatalog().getBookId(), "");
        }
    }

    @Override
    public int getGroupCount() {
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null list, an out-of-range group or a group without sons, so the list
        // never indexes past the data.
        return (catalogs == null || groupPosition >= catalogs.size())
                ? 0
                : (catalogs.get(groupPosition).getSons() == null ? 0 : catalogs.get(groupPosition)
                .getSons().size());
    }

    @Override
    public Catalogs getGroup(int groupPosition) {
        Catalogs catalogs = null;
        // Out-of-range positions yield null rather than throwing, and both view methods handle
        // that null.
        if (this.catalogs == null || groupPosition >= this.catalogs.size()) {
            catalogs = null;
        } else {
            catalogs = this.catalogs.get(groupPosition);
        }
        return catalogs;
    }

    @Override
    public Catalogs getChild(int groupPosition, int childPosition) {
        Catalogs catalogs = null;
        if (this.catalogs != null && groupPosition < this.catalogs.size()) {
            List<Catalogs> sons = this.catalogs.get(groupPosition).getSons();
            if (sons != null && childPosition < sons.size()) {
                catalogs = sons.get(childPosition);
            }
        }
        return catalogs;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0, which is consistent only because hasStableIds returns false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // A new row is inflated on every call and convertView is never reused.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_catalog_parent, null);
        TextView catalogTitle = (TextView) inflate.findViewById(R.id.catalog_title);
        TextView catalogNum = (TextView) inflate.findViewById(R.id.catalog_num);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        // The arrow image's selected state follows the group's expansion.
        imageView.setSelected(isExpanded);

        Catalogs group = getGroup(groupPosition);
        if (group != null) {
            catalogTitle.setText(group.getCatalog().getName());
            // The count is the number of sons, so a group with 4 children shows "共4个篇段".
            catalogNum.setText(String.format(Locale.getDefault(), "共%d个篇段", getChildrenCount(groupPosition)));
        } else {
            catalogTitle.setText("");
            catalogNum.setText("共0个篇段");
        }
        return inflate;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_catalog_child, null);
        TextView childTitle = (TextView) inflate.findViewById(R.id.child_title);
        TextView childNum = (TextView) inflate.findViewById(R.id.child_num);
        TextView contentText = (TextView) inflate.findViewById(R.id.content);
        // Students (type 0) never see the content link.
        if (type == 0) {
            contentText.setVisibility(View.GONE);
        }
        // Captured as final so the click listeners below can use both catalogs.
        final Catalogs parent2 = getGroup(groupPosition);
        final Catalogs child = getChild(groupPosition, childPosition);
        if (child != null) {
            try {
                childTitle.setText(child.getCatalog().getName());
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else {
            childTitle.setText("");
        }

        int childnum = 0;
        // A missing map, child, catalog, id or entry all leave the count at 0.
        if (catalogCounts != null && child != null && child.getCatalog() != null) {
            try {
                String catalogId = child.getCatalog().getId();
                if (catalogId != null && catalogCounts.get(catalogId) != null) {
                    Integer integer = catalogCounts.get(catalogId);
                    childnum = integer == null ? 0 : integer;
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        // A zero count shows no text. With count 3, a teacher sees "已布置次：3次" and a student sees
        // "已练习次：3次".
        if (childnum != 0) {
            if (type == 0) {
                childNum.setText(String.format(Locale.getDefault(), "已练习次：%d次", childnum));
            } else {
                childNum.setText(String.format(Locale.getDefault(), "已布置次：%d次", childnum));
            }
        } else {
            childNum.setText("");
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps closer together than 500 ms are ignored.
                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                // Nothing happens unless the context implements IActivity.
                if (context instanceof IActivity) {
                    try {
                        ((IActivity) context).operate(child);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }
            }
        });
        contentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                //点击去看原卷
                if (iBookfra != null && child != null) {
                    iBookfra.lookOralCatalogs(child);
                    return;
                }

                if (context instanceof IActivity) {
                    try {
                        if (child != null) {
                            Catalog catalog = child.getCatalog();
                            // The question label is "groupName/childName". If the list is empty,
                            // or any step throws, the catch logs the error and shows the toast.
                            List questions = questionModel.getQuestions(catalog.getId(), parent2.getCatalog()
                                    .getName() + "/" + child.getCatalog().getName());
                            ((IActivity) context).operate(questions.get(0));
                        }
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                        MessageHelper.showToast("此小节下没有小题，请重新选择");
                    }
                }
            }
        });
        return inflate;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as not selectable, so taps are handled only by the listeners set
        // in getChildView.
        return false;
    }
}
