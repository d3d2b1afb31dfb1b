/*
 * Chooses header and content visibility for the view. The student flag hides the permission entry,
 * and an empty category list hides the tabs.
 */
package com.xh.tingsd.tings.seaworld

import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.tings.bookshelf.data.bean.Category

class SeaWorldPresenter
	: BasePresenter<SeaWorldContract.View>(), SeaWorldContract.Presenter {
	override fun initHeaderUi(isStudent: Boolean) {
		if (isStudent) {
			mView?.hidePermissionManager()
		} else {
			mView?.showPermissionManager()
		}
	}

	override fun initContentUi(list: List<Category>) {

		if(list.isEmpty()){
			mView?.hideContentUi()
		}else{
			mView?.showContentUi()
			mView?.buildContentUi(list,convertArrayByCategoryList(list))
		}

	}

	// Builds tab titles in list order; for example, two categories give [name0, name1].
	private fun convertArrayByCategoryList(list: List<Category>): Array<String>
		= Array(list.size){ "" }.also {
			var i =0
			list.forEach { category ->
				it[i] = category.categoryName
				i++
			}
		}

}
