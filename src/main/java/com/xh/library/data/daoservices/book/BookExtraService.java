/*
 * Reads and writes the per-book extra record for an e-book, keyed by book id. Every update method
 * follows the same path: getBookExtraOrDef loads the stored row or builds a new one, the method
 * sets one or more fields, and insertOrUpdate writes the whole entity back. The saveOrUpdate*
 * methods only forward to the matching getBookExtraAndUpdate* method.
 */
package com.xh.library.data.daoservices.book;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.book.BookExtra;

import org.greenrobot.greendao.AbstractDao;

/**
 * 电子书附表操作
 */
public class BookExtraService extends BaseService<BookExtra,String> {
    public BookExtraService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * 根据电子教材编号从附表获取附表数据，
     * 如果查询不到，则新建一个数据后返回
     *
     * @param bookid 电子教材编号
     * @return 附表数据
     */
    public BookExtra getBookExtraOrDef(String bookid){
        // BaseService.query logs any load exception and returns null, so a failed load is treated
        // the same as a missing row and a fresh record is built.
        BookExtra book = query(bookid);
        if(book == null){
            book = new BookExtra();
            // The new record holds only the book id; it is not saved here, and callers that need
            // it stored must call insertOrUpdate themselves.
            book.setBookId(bookid);
        }
        return book;
    }

    /**
     * 更新或者保存电子教材的状态值
     *
     * @param bookid 电子教材编号
     * @param states 状态
     * @return 附表数据
     */
    public BookExtra getBookExtraAndUpdateStates(String bookid,int states){
        BookExtra book = getBookExtraOrDef(bookid);
        book.setStates(states);
        // Changing the state also refreshes the last-use time, so the record moves forward in any
        // ordering by use time.
        book.setUseTime(System.currentTimeMillis());
        // insertOrReplace overwrites the row with the same key. Write errors are only logged, so
        // the returned object can hold values that were never stored.
        insertOrUpdate(book);
        return book;
    }

    /**
     * 更新最近使用时间
     *
     * @param bookid 电子教材编号
     * @param usetime 使用时间
     * @return 附表数据
     */
    public BookExtra getBookExtraAndUpdateUseTime(String bookid, long usetime){
        BookExtra book = getBookExtraOrDef(bookid);
        book.setUseTime(usetime);
        insertOrUpdate(book);
        return book;
    }

    /**
     * Same write as getBookExtraAndUpdateUseTime, without returning the record.
     */
    public void updateUseTime(String bookid, long usetime){
        BookExtra book = getBookExtraOrDef(bookid);
        book.setUseTime(usetime);
        insertOrUpdate(book);
    }

    /**
     * 更新或者保存电子教材的状态值
     *
     * @param bookid 电子教材
     * @param states 状态
     * @return BookExtra
     */
    public BookExtra saveOrUpdateStates(String bookid, int states){
        return getBookExtraAndUpdateStates(bookid,states);
    }

    /**
     * 更新最后登录账号
     *
     * @param bookid 电子教材编号
     * @param lastName 最后登录账号
     * @return BookExtra
     */
    public BookExtra getBookExtraAndUpdateLastName(String bookid, String lastName){
        BookExtra book = getBookExtraOrDef(bookid);
        book.setLastName(lastName);
        book.setUseTime(System.currentTimeMillis());
        insertOrUpdate(book);
        return book;
    }

    /**
     * Sets the last login name and the last catalog id together, stamps the current time, and
     * saves all of it in one write.
     */
    public BookExtra getBookExtraAndUpdate(String bookid, String lastName, String lastCatalogId){
        BookExtra book = getBookExtraOrDef(bookid);
        book.setLastName(lastName);
        book.setLastCatalogId(lastCatalogId);
        book.setUseTime(System.currentTimeMillis());
        insertOrUpdate(book);
        return book;
    }

    public BookExtra saveOrUpdateLastName(String bookid, String lastName){
        return getBookExtraAndUpdateLastName(bookid,lastName);
    }

    public BookExtra saveOrUpdate(String bookid, String lastName, String lastCatalogId){
        return getBookExtraAndUpdate(bookid,lastName,lastCatalogId);
    }

}
