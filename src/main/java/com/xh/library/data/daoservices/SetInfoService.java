/*
 * Looks up SetInfo rows through the inherited DAO. getSetInfoByType filters on the type column and
 * returns the single match, or null when none matches. greenDAO's unique() throws if several rows
 * share that type.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.SetInfo;
import com.xh.library.gen.SetInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class SetInfoService extends BaseService<SetInfo,Long>{

	public SetInfoService(AbstractDao dao) {
		super(dao);
	}
	
	public SetInfo getSetInfoByType(int type) {
		QueryBuilder<SetInfo> queryBuilder = mDao.queryBuilder().where(SetInfoDao.Properties.Type.eq(type));
		return queryBuilder.build().unique();
	}
}
