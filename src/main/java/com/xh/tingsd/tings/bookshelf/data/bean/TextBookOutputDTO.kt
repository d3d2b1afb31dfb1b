/*
 * Nullable grade, subject and textbook version ids held as one record.
 */
package com.xh.tingsd.tings.bookshelf.data.bean

data class TextBookOutputDTO(
    val gradeId: Int?,
    val subjectId: Int?,
    val textBookVersion: Int?
)
