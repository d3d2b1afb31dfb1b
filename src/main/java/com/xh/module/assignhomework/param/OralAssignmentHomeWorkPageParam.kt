/*
 * Carries a book, its job volume list and three display switches together as one immutable value.
 */
package com.xh.module.assignhomework.param

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.JobVolumeDTO

data class OralAssignmentHomeWorkPageParam(val book: Book, val jobVolumeDTOList: List<JobVolumeDTO>, val showTranslate: Boolean, val showRolePlay: Boolean, val showHighOrder: Boolean)
