/*
 * Nullable dictionary entry with id, name, parameter type and status.
 */
package com.xh.tingsd.tings.bookshelf.data.bean

data class DictionaryDTO(
    val dictionaryId: String?,
    val id: Int?,
    val name: String?,
    val paramType: String?,
    val status: Int?
)
