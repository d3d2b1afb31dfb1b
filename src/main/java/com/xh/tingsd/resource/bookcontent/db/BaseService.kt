package com.xh.tingsd.resource.bookcontent.db

import org.greenrobot.greendao.AbstractDao

/**
 * Base holder for a greenDAO DAO with entity T and key K.
 */
abstract class BaseService<T, K>(val dao: AbstractDao<T, K>)
