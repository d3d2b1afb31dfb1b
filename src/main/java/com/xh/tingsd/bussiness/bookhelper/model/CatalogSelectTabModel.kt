/*
 * Empty implementation of the tab Model, which declares no members.
 */
package com.xh.tingsd.bussiness.bookhelper.model

import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectTabContract

class CatalogSelectTabModel : CatalogSelectTabContract.Model {
}
