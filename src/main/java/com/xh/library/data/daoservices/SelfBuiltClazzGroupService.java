package com.xh.library.data.daoservices;

import com.xh.library.data.entity.SelfBuiltClassGroup;

import org.greenrobot.greendao.AbstractDao;

/**
 * CRUD only, through BaseFunction.
 */
public class SelfBuiltClazzGroupService extends BaseFunction<SelfBuiltClassGroup, Long> {
    public SelfBuiltClazzGroupService(AbstractDao dao) {
        super(dao);
    }
}
