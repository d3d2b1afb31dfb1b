/*
 * Describes one book-unit section for a multi-type list adapter: a title, a numeric id and a
 * selection flag that starts false. Equality and hash code look only at the id, so two sections
 * with the same id match in sets, maps and list lookups whatever their titles or selection state.
 */
package com.xh.module_base.http.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BookUnitSection implements Serializable , MultiItemEntity {
     long bookUnitSectionId;
     String sectionTitle;

    public long getBookUnitSectionId() {
        return bookUnitSectionId;
    }

    public void setBookUnitSectionId(long bookUnitSectionId) {
        this.bookUnitSectionId = bookUnitSectionId;
    }

    /**
     * The id is left at 0 here, so sections built only through this constructor all compare equal
     * until setBookUnitSectionId gives them distinct ids.
     */
    public BookUnitSection(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookUnitSection that = (BookUnitSection) o;

        return bookUnitSectionId == that.bookUnitSectionId;
    }

    @Override
    public String toString() {
        return "BookUnitSection{" +
                "bookUnitSectionId=" + bookUnitSectionId +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves; e.g. id 5 hashes to
        // 5.
        return (int) (bookUnitSectionId ^ (bookUnitSectionId >>> 32));
    }

    private boolean isSelected=false;
    @Override
    public int getItemType() {
        // Every section reports item type 1 to the adapter.
        return 1;
    }
}
