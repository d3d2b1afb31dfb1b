/*
 * Wraps a BaseClass as a menu entry that can carry a list of ClassStudentItem children. The
 * student count and the per-position lookup both come from that child list, and equality is
 * decided by the wrapped BaseClass alone.
 */
package com.xh.module.assignhomework.bean;

import com.xh.library.data.bean.BaseClass;

import java.util.List;

/**
 * 班级菜单，带子选项
 */
public class ClassMenuItem  {
    private BaseClass baseClass;
    /**
     * Stays null until setSubItems runs; getStuCount, getSubItem and hasSubItem treat null like an
     * empty list, while getSubItems hands it back as is.
     */
    private List<ClassStudentItem> mSubItems;

    public ClassMenuItem(BaseClass baseClass) {
        this.baseClass = baseClass;
    }

    public String getClassName(){
        return baseClass.getTempName();
    }

    public int getStuCount() {
        List<ClassStudentItem> studentItems = getSubItems();
        if (studentItems != null) {
            return studentItems.size();
        }
        return 0;
    }

    public BaseClass getBaseClass() {
        return baseClass;
    }

    /**
     * Returns null when there are no children or when pos is at or past the end; for example, with
     * 3 students, pos 3 gives null.
     */
    public ClassStudentItem getSubItem(int pos) {
        if (hasSubItem() && pos < mSubItems.size()) {
            return mSubItems.get(pos);
        }
        return null;
    }

    public List<ClassStudentItem> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<ClassStudentItem> subItems) {
        this.mSubItems = subItems;
    }

    public boolean hasSubItem() {
        if (mSubItems != null && mSubItems.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // A ClassMenuItem can also equal a bare BaseClass, compared through the wrapped object's
        // equals.
        if (o instanceof ClassMenuItem) {
            ClassMenuItem item = (ClassMenuItem) o;
            return baseClass.equals(item.baseClass);
        } else if (o instanceof BaseClass) {
            return baseClass.equals(o);
        }
        return false;
    }
}
