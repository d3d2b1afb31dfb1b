/*
 * A greenDAO service for Answer rows, inheriting BaseService's insert, load and delete calls,
 * which log failures and swallow them.
 */
package com.xh.tingsd.resource.bookcontent.db.service

import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.resource.bookcontent.entity.Answer
import com.xh.tingsd.resource.bookcontent.gen.AnswerDao

class AnswerService(var mDao: AnswerDao) : BaseService<Answer, Void>(mDao)
