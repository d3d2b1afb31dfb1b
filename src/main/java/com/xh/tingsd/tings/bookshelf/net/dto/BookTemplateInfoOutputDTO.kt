/*
 * Pairs a division code with its question templates; the list defaults to null when absent.
 */
package com.xh.tingsd.tings.bookshelf.net.dto

data class BookTemplateInfoOutputDTO (val divisionCode: String? = "", val questionConfigOutputDTOS: MutableList<BookTemplateDTO>? = null)
