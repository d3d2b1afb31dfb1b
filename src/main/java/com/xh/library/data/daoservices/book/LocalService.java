/*
 * Wraps the Local DAO with lookups by book id and book type, deletion by key, and check(). check()
 * drops records of one grade, subject and series whose bookId is absent from a given Book list.
 */
package com.xh.library.data.daoservices.book;

import android.util.Log;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Local;
import com.xh.library.gen.LocalDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class LocalService extends BaseService<Local,String>{

	public LocalService(AbstractDao dao) {
		super(dao);
	}

	public Local getBookById(String BookId) {
		// Rows with bookType 0 are skipped, so such a record is never returned here even when its
		// id matches.
		QueryBuilder<Local> qBuilder=mDao.queryBuilder().where(LocalDao.Properties.BookId.eq(BookId),LocalDao.Properties.BookType.notEq(0)).limit(1);
		List<Local> local=qBuilder.build().list();
		if(local!=null&&local.size()>0) return local.get(0);
		return null;
	}
	
	public List<Local> getBooks(String... label) {
		List<Local> books=null;
    	if (label==null||0==label.length) {
			books=mDao.queryBuilder().build().list();
		}else {
			// Only the first label is used, and it is compared with the BookType column, not the
			// Lable column.
			books=mDao.queryBuilder().where(LocalDao.Properties.BookType.eq(label[0])).build().list();
		}
    	if (books==null) {
			books=new ArrayList<Local>();
		}
    	return books;
	}
	
	// Removes local entries of this grade/subject/series that are no longer in allbooks
	public void check(int gradeid,String subjectid,int seriesid,List<Book> allbooks){
		// subjectid is matched against the Lable column. An empty allbooks deletes every matching
		// record, and each delete runs as its own statement rather than in one transaction.
		QueryBuilder<Local> qBuilder=mDao.queryBuilder().where(LocalDao.Properties.Lable.eq(subjectid),LocalDao.Properties.Grade.eq(gradeid),LocalDao.Properties.Series.eq(seriesid));
		List<Local> localbooks=qBuilder.build().list();
		if(localbooks==null||localbooks.size()==0) return;
		for(Local local:localbooks){
			boolean contain=false;
			for(Book book:allbooks){
				if(book.getBookId().equals(local.getBookId())){contain=true;break;}
			}
			if(!contain){
				mDao.delete(local);
			}
		}
	}
	
	public void delete(String id) {
		try {
			// A failed delete is only logged, so callers cannot tell whether the row was removed.
			mDao.deleteByKey(id);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}


	public List<Local> getBookByCategoryId(int categoryId) {
		QueryBuilder<Local> qBuilder=mDao.queryBuilder().where(LocalDao.Properties.BookType.eq(categoryId));
		return qBuilder.list();
	}
	
	
}
