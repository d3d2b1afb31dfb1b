/*
 * Serializable holder of a book id with two counts. Its equals and hashCode both use all three
 * fields, so equal instances hash alike and can serve as keys in hash-based collections.
 */
package com.xh.module_seaworld.common.bean;

import java.io.Serializable;

public class SeaChaterCountEntity implements Serializable {
    private static final long serialVersionUID = -3034108246891744032L;
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChatorCount() {
        return chatorCount;
    }

    public void setChatorCount(int chatorCount) {
        this.chatorCount = chatorCount;
    }

    private int chatorCount;
    public int getChatorSonCount() {
        return chatorSonCount;
    }

    public void setChatorSonCount(int chatorSonCount) {
        this.chatorSonCount = chatorSonCount;
    }

    private int chatorSonCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain instance, even
        // when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SeaChaterCountEntity that = (SeaChaterCountEntity) o;

        if (chatorCount != that.chatorCount) {
            return false;
        }
        if (chatorSonCount != that.chatorSonCount) {
            return false;
        }
        // Two null book ids count as equal.
        return bookId != null ? bookId.equals(that.bookId) : that.bookId == null;
    }

    @Override
    public int hashCode() {
        // A null bookId hashes as 0; e.g. null, chatorCount 2 and chatorSonCount 3 give
        // (0*31+2)*31+3 = 65.
        int result = bookId != null ? bookId.hashCode() : 0;
        result = 31 * result + chatorCount;
        result = 31 * result + chatorSonCount;
        return result;
    }
}
