/*
 * Gives QuestionDao the BaseService operations, keeping the DAO in mDao and adding no queries of
 * its own.
 */
package com.xh.tingsd.resource.bookcontent.db.service

import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.resource.bookcontent.entity.Question
import com.xh.tingsd.resource.bookcontent.gen.QuestionDao

class QuestionService(var mDao: QuestionDao) : BaseService<Question, Void>(mDao)
