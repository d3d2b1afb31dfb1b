/*
 * Wraps the Book DAO with queries that filter books by label, subject, grade, series and state,
 * plus a bulk delete that uses the same four-field filter. Each list query turns a null result
 * into an empty list, so callers can iterate without checks.
 */
package com.xh.library.data.daoservices.book;

import android.util.Log;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.book.Book;
import com.xh.library.gen.BookDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookService extends BaseService<Book,String>{

	public BookService(AbstractDao dao) {
		super(dao);
	}

	public Book getBookById(String BookId) {
		try {
			// limit(1) keeps at most one row. A null return means either no match or a query
			// exception, which is only logged.
			QueryBuilder<Book>queryBuilder=mDao.queryBuilder().where(BookDao.Properties.BookId.eq(BookId)).limit(1);
	    	List<Book> book = queryBuilder.build().list();
	    	if(book!=null&&book.size()>0) return book.get(0);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		return null;
	}


	@Deprecated
	public List<Book> getBooks(String label) {
		List<Book> books=null;
    	// A null or empty label returns every book instead of filtering on an empty label.
    	if (label==null||"".equals(label)) {
			books=mDao.queryBuilder().build().list();
		}else {
			books = mDao.queryBuilder().where(BookDao.Properties.Label.eq(label)).build().list();
		}
    	if (books==null) {
			books=new ArrayList<>();
		}
    	return books;
	}


	public List<Book> getBooks(int subjectId, int bookGrade, int series, String label) {
		List<Book> books;
		books = mDao.queryBuilder().where(BookDao.Properties.Label.eq(label), BookDao.Properties.SubjectId.eq(subjectId), BookDao.Properties.BookGrade.eq(bookGrade), BookDao.Properties.Series.eq(series)).build().list();
    	if (books==null) {
			books=new ArrayList<>();
		}
    	return books;
	}


	public List<Book> getLoacl(String... label) {
		List<Book> books=null;
    	// Only an explicit null array reaches this branch. Calling getLoacl() with no arguments
    	// passes an empty array, so it returns an empty list, as do two or more labels. Both
    	// branches keep only rows whose state is 2.
    	if (label==null) {
			QueryBuilder<Book> qBuilder = mDao.queryBuilder().where(BookDao.Properties.State.eq(2));
			books=qBuilder.build().list();
		}else if (1==label.length) {
			QueryBuilder<Book> qBuilder = mDao.queryBuilder().where(BookDao.Properties.Label.eq(label[0])).where(BookDao.Properties.State.eq(2));
			books=qBuilder.build().list();
		}
    	if (books==null) {
			books=new ArrayList<>();
		}
    	return books;
	}


	public void delete(int subjectId, int bookGrade, int series, String label) {
		List<Book> books=mDao.queryBuilder().where(BookDao.Properties.Label.eq(label), BookDao.Properties.SubjectId.eq(subjectId), BookDao.Properties.BookGrade.eq(bookGrade), BookDao.Properties.Series.eq(series)).build().list();
		if (books==null||books.size()==0) {
			return;
		}
		// deleteInTx removes every matched book in one transaction. The early return skips it when
		// the filter matched nothing.
		mDao.deleteInTx(books);
        
	}
	
	
}
