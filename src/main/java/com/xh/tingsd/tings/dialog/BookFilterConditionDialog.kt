/*
 * Dialog in which the user picks an area, a school stage, a term and a textbook version, then
 * either cancels or confirms. newInstance packs an area code and an optional AreaTermSectionInfo
 * into the arguments, and initData reads them back into the current province, city and area
 * fields. initTitle then fills the area label in one of three ways, sometimes after an Rx area
 * lookup, and places two FilterConditionFragment children. Checked items from those children come
 * back through onCheckedChange, which rebuilds the textbook-version list or re-reports the area.
 * onOkItemClick validates each choice in turn and hands one AreaTermSectionInfo to the listener.
 */
package com.xh.tingsd.tings.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.tingsd.commoncore.base.BaseDialog
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.resourcebasic.help.ProvincesHelper
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper
import com.xh.tingsd.tings.bookshelf.ui.filtercondition.FilterConditionContract
import com.xh.tingsd.tings.bookshelf.ui.filtercondition.FilterConditionFragment
import com.xh.tingsd.tings.helper.SelectPopWindowHelper
import com.xh.module_base.base.CommonPopupWindow
import com.xh.xhcore.common.util.DensityUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 课本筛选Dialog条件
 */
class BookFilterConditionDialog : BaseDialog(),
   FilterConditionContract.OnCheckedChangeListener {
   /**
    * Receives area changes, cancel and the confirmed selection; every call is null-safe, so the
    * dialog also runs with no listener set.
    */
   var listener: OnDialogItemClickListener? = null
   private lateinit var mContext: Context
   /**
    * Empty means no code was passed; initTitle treats a blank code together with a null info as no
    * known area.
    */
   private var areaCode = ""
   /**
    * These three hold the live area choice, set from the bundle info, the async lookup or the area
    * popup, and are what onOkItemClick finally reports.
    */
   private var currentProvince: ProvincesItem? = null
   private var currentCity: ProvincesItem? = null
   private var currentArea: ProvincesItem? = null
   /**
    * Starting selection; when the area changes it is copied so stage, term and version fields
    * survive.
    */
   private var info: AreaTermSectionInfo? = null
   /**
    * Kept so onDestroyView can dispose a lookup still pending when the view goes away.
    */
   private var areaDisposable: Disposable? = null

   companion object {
      private const val AREA_CODE = "AREA_CODE"
      private const val AREA_TEAM_SECTION_INFO = "AREA_TEAM_SECTION_INFO"

      fun newInstance(info: AreaTermSectionInfo?, areaCode: String) =
         BookFilterConditionDialog().apply {
            val bundle = Bundle()
            bundle.putString(AREA_CODE, areaCode)
            // Written only when non-null, so initData's cast yields null when nothing was passed.
            info?.let {
               DataPorterHelper.saveToBundle(
                  AREA_TEAM_SECTION_INFO, info, bundle
               )
            }
            arguments = bundle
         }
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)
      this.mContext = context
   }

   override fun onDestroyView() {
      areaDisposable?.dispose()
      areaDisposable = null
      super.onDestroyView()
   }

   /**
    * Built on first access, so it captures info as it stands at that moment; startReplaceFragment
    * normally runs after info is settled.
    */
   private val schoolTermFragment by lazy {
      FilterConditionFragment.newInstance(1, info).apply {
         listener = this@BookFilterConditionDialog
      }
   }

   private val schoolTextBookFragment by lazy {
      FilterConditionFragment.newInstance(2, info).apply {
         listener = this@BookFilterConditionDialog
      }
   }

   override fun initData(bundle: Bundle) {
      // The empty default makes a missing key behave like having no area code.
      areaCode = bundle.getString(AREA_CODE, "")
      val data = DataPorterHelper.getFromBundle<Any>(
         AREA_TEAM_SECTION_INFO,
         bundle
      )
      // Safe cast, so a missing or differently typed value leaves info null instead of throwing.
      this.info = data as? AreaTermSectionInfo
      currentProvince = info?.province
      currentCity = info?.city
      currentArea = info?.area
   }

   override fun initConfiguration(configuration: Configuration?) {
      super.initConfiguration(configuration)
      configuration?.let {
         // The back key and outside touches cannot close the dialog; only the cancel and OK
         // buttons dismiss it.
         it.isCancelable = false
         it.setCanceledOnTouchOutside(false)
         it.setWidth(dp2px(480))
      }
   }

   override fun getLayoutResId(): Int {
      return R.layout.ui_dialog_book_filter_condition
   }

   override fun initView(view: View) {
      initTitle()
   }

   override fun init() {
      this.addAntiShakeOnClickListener(
         R.id.rl_area,
         R.id.dialog_tv_cancel,
         R.id.dialog_tv_ok
      )
      this.addAntiShakeOnClickListener(R.id.tv_stageType_tip)
   }

   override fun onAntiShakeClickAdapter(view: View, viewId: Int) {
      if (viewId == R.id.rl_area) {
         showAreaSelectedDialog()
      } else if (viewId == R.id.dialog_tv_cancel) {
         listener?.onCancel()
         dismiss()
      } else if (viewId == R.id.dialog_tv_ok) {
         onOkItemClick()
      } else if (viewId == R.id.tv_stageType_tip) {
         //提示切换学段
         showStartTimeHint(view)
      }
   }

   /**
    * Commits now so both children exist right away; allowing state loss matters because this also
    * runs from the async lookup callback.
    */
   private fun startReplaceFragment() {
      childFragmentManager.beginTransaction()
         .replace(R.id.container_school_term, schoolTermFragment)
         .replace(R.id.container_school_text_book, schoolTextBookFragment)
         .commitNowAllowingStateLoss()
   }

   /**
    * 选择地区弹窗
    */
   private fun showAreaSelectedDialog() {
      val commentOffset = dp2px(12)
      // The popup opens preselected with the current area; callback only refreshes the label,
      // while dismiss commits the choice.
      val pop = SelectPopWindowHelper.createAreaSelectedPop(
         mContext,
         requireView().findViewById<ImageView>(R.id.iv_location_arrow),
         AreaTermSectionInfo(
            currentProvince,
            currentCity,
            currentArea,
            null,
            null,
            null
         ),
         callback = { mProvinces: ProvincesItem?,
                              mCity: ProvincesItem?,
                              mArea: ProvincesItem? ->
            requireView().findViewById<TextView>(R.id.tv_location)?.let { textView ->
               val address = StringBuffer()
               // Names are joined with no separator, and a missing level adds nothing, so an area
               // with only a province shows just that name.
               address.append(mProvinces?.name ?: "")
               address.append(mCity?.name ?: "")
               address.append(mArea?.name ?: "")
               textView.text = address.toString()
            }
         },
         dismiss = { mProvinces: ProvincesItem?,
                             mCity: ProvincesItem?,
                             mArea: ProvincesItem? ->
            val b1 = mProvinces?.code == currentProvince?.code
            val b2 = mCity?.code == currentCity?.code
            val b3 = mArea?.code == currentArea?.code
            if (!(b1 && b2 && b3)) {
               currentProvince = mProvinces
               currentCity = mCity
               currentArea = mArea
               // An existing info keeps its stage, term and version; if there is none, a new one
               // carries only the area.
               info = info?.copy(
                  province = currentProvince,
                  city = currentCity,
                  area = currentArea
               ) ?: AreaTermSectionInfo(
                  mProvinces,
                  mCity,
                  mArea,
                  null,
                  null,
                  null
               )
               // The id is the current grade from createStageType, passed on as the stage type.
               val bookId = getStageTypeInfo().id
               listener?.onAreaChanged(mProvinces?.code, mCity?.code, mArea?.code, bookId)
            }
         }
      )
      requireView().findViewById<RelativeLayout>(R.id.rl_area)?.let { anchor ->
         pop.showAtAnchorView(
            anchor,
            2,
            0,
            -dp2px(1f),
            -commentOffset
         )
      }
   }

   /**
    * Position 0 re-reports the area with the checked item's id, but only once info exists;
    * position 1 rebuilds the version list for the checked term id; other positions are ignored.
    */
   override fun onCheckedChange(info: FilterConditionInfo, checkedViewPosition: Int) {
      when (checkedViewPosition) {
         0 -> {
            this@BookFilterConditionDialog.info?.let {
               listener?.onAreaChanged(currentProvince?.code, currentCity?.code, currentArea?.code, info.id)
            }
         }
         1 -> {
            schoolTextBookFragment.buildSchoolVersionUiByTerm(info.id)
         }
      }
   }

   override fun startBuildSchoolVersionUi(list: List<TextBookOutputDTO>) {
      schoolTextBookFragment.buildSchoolVersionUi(list)
   }

   override fun startHideBookVersionUi() {
      schoolTextBookFragment.hideUI()
   }

   /**
    * 学段类型及地区
    */
   private fun initTitle() {
      // The stage always comes from the stored current grade, never from the arguments.
      val stageType = getStageTypeInfo()
      //学段
      requireView().findViewById<TextView>(R.id.tv_stageType)?.text = "· ${stageType.title}"
      // With no code and no info, the label is blanked and the children are placed at once; with
      // only a code, placement waits for the lookup; with info, the label and listener are updated
      // immediately.
      if (areaCode.isBlank() && info == null) {
         requireView().findViewById<TextView>(R.id.tv_location)?.text = ""
         startReplaceFragment()
      } else if (info == null) {
         //先根据areaCode获取地区详情
         getProvinceAreaByAreaCode(areaCode)
      } else {
         //区域选项
         startReplaceFragment()
         requireView().findViewById<TextView>(R.id.tv_location)?.let { textView ->
            val address = StringBuffer()
            address.append(this.info?.province?.name ?: "")
            address.append(this.info?.city?.name ?: "")
            address.append(this.info?.area?.name ?: "")
            textView.text = address.toString()
         }
         //通知回调区域code
         listener?.onAreaChanged(
            info?.province?.code,
            info?.city?.code,
            info?.area?.code,
            info?.schoolSection?.id ?: -1
         )
      }
   }

   /**
    * 根据areaCode获取地区详情
    */
   private fun getProvinceAreaByAreaCode(areaCode: String) {
      // Results land on the main thread; both success and error place the children, so the dialog
      // stays usable when the lookup fails, and the empty subscribe handlers leave all work to the
      // doOn steps.
      areaDisposable = ProvincesHelper.searchAreaCode(areaCode)
         .observeOn(AndroidSchedulers.mainThread())
         .doOnSuccess { mProvinces ->
            currentProvince = mProvinces.province
            currentCity = mProvinces.city
            currentArea = mProvinces.area
            info = AreaTermSectionInfo(
               currentProvince,
               currentCity,
               currentArea,
               null,
               null,
               null
            )
            requireView().findViewById<TextView>(R.id.tv_location)?.let { textView ->
               val address = StringBuffer()
               address.append(currentProvince?.name ?: "")
               address.append(currentCity?.name ?: "")
               address.append(currentArea?.name ?: "")
               textView.text = address.toString()
            }
            //区域选项(学期)
            startReplaceFragment()
            //获取地区详情成功回调地区信息
            val grade = BookSelfDataHelper.getCurrentGrade()
            // The area is only reported for grades 1 to 3, the ones createStageType names; other
            // grades skip the notification.
            if (1 <= grade && 3 >= grade) {
               listener?.onAreaChanged(info?.province?.code, info?.city?.code, info?.area?.code, grade)
            }
         }
         .doOnError {
            //区域选项(学期)
            startReplaceFragment()
         }
         .subscribe({}, {})
   }

   /**
    * 学段类型
    */
   private fun getStageTypeInfo(): FilterConditionInfo {
      // Rebuilt on each call, so it follows the stored grade at that moment.
      return createStageType()
   }

   private fun onOkItemClick() {
      //地区
      val tv = requireView().findViewById<TextView>(R.id.tv_location)?.text?.toString() ?: ""
      if (tv.isBlank()) {
         MessageHelper.showToast("请选择地区")
         return
      }
      //学段
      val stageType = getStageTypeInfo()
      if (stageType == null) {
         MessageHelper.showToast("请选择学段")
         return
      }
      //学期
      var schoolSection: FilterConditionInfo? = null
      // A term is demanded only when the fragment asks for one; otherwise schoolSection stays
      // null. The first failed check shows a toast and keeps the dialog open.
      if (schoolTermFragment.shouldCheckItem()) {
         schoolSection = schoolTermFragment.getCheckItem()
         if (schoolSection == null) {
            MessageHelper.showToast("请选择学期")
            return
         }
      }
      //教材版本
      var bookVersion: FilterConditionInfo? = null
      if (schoolTextBookFragment.shouldCheckItem()) {
         bookVersion = schoolTextBookFragment.getCheckItem()
         if (bookVersion == null) {
            MessageHelper.showToast("请选择教材版本")
            return
         }
      }
      // Built from the current fields rather than from info, so the result carries the latest area
      // choice.
      val info = AreaTermSectionInfo(
         currentProvince,
         currentCity,
         currentArea,
         stageType,
         schoolSection,
         bookVersion
      )
      listener?.onDialogOkItemClick(info)
      dismiss()
   }

   /**
    * Called by the host with the fetched list; both children keep it, but only the term UI is
    * built here, and versions follow once a term is checked.
    */
   fun buildTermUi(list: List<TextBookOutputDTO>) {
      schoolTermFragment.initTextBookOutputDTO(list)
      schoolTextBookFragment.initTextBookOutputDTO(list)
      //构建学期ui
      schoolTermFragment.buildSchoolTermUi(list)
   }

   private fun showStartTimeHint(view: View) {
      val pop = CommonPopupWindow.Builder(view.context)
         .setView(R.layout.ui_tings_common_pop_hint)
         .setViewInitListener(object : CommonPopupWindow.ViewInterface {
            override fun getChildView(pop: PopupWindow?, view: View) {
               view.findViewById<View>(R.id.hint_tv).let { textView ->
                  (textView as TextView).text = "可在“我的”中切换学段"
               }
            }
         })
         .setOutsideTouchable(true)
         .create()
      // The hint drops below the tip, shifted 10dp left and 10dp down, and closes on an outside
      // touch.
      pop.showAsDropDown(view, -DensityUtil.dp2px(10f), DensityUtil.dp2px(10f))
   }

   /**
    * Grades 1, 2 and 3 map to primary, junior and senior school titles; any other grade keeps its
    * number but gets the unknown title.
    */
   private fun createStageType(currentGrade: Int = BookSelfDataHelper.getCurrentGrade()): FilterConditionInfo {
      return FilterConditionInfo(
         currentGrade,
         when (currentGrade) {
            1 -> "小学"
            2 -> "初中"
            3 -> "高中"
            else -> "未知"
         },
         true
      )
   }

   /**
    * Implemented by the host; onAreaChanged can fire several times before the dialog closes
    * through either onCancel or onDialogOkItemClick.
    */
   interface OnDialogItemClickListener {
      fun onAreaChanged(provinceId: String?, cityId: String?, districtId: String?, stageType: Int)

      fun onCancel()

      fun onDialogOkItemClick(info: AreaTermSectionInfo)

   }

}
