/*
 * Shows a three-level province, prefecture and county picker built from three stacked wheels, and
 * reports the chosen trio to a listener. init stores the province tree and restores an earlier
 * choice by matching its codes, falling back to the first entry at each level. Filling runs one
 * way only: setCityData fills the city wheel and then calls setAreaData, which fills the area
 * wheel and notifies the listener. Scrolling a wheel re-runs this path from that level down,
 * resetting every lower wheel to its first entry. The current* fields and the cached lists are
 * shared by all three wheel callbacks.
 */
package com.xh.tingsd.tings.bookshelf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xh.tingsd.resourcebasic.net.dto.CityDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvinceDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.widget.wheelview.WheelPicker
import kotlinx.android.synthetic.main.ui_area_selected_view.view.*

/**
 * 描述 : 省市区地址选择器
 */
class WheelAreaPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // The selection last reported to the listener. A level is set to null when its index falls
    // outside its list.
    private var currentProvince: ProvincesItem? = null
    private var currentCity: ProvincesItem? = null
    private var currentArea: ProvincesItem? = null

    private var listener: OnAreaChangeListener? = null

    // The whole tree is set by init. listCityDTO and listAreaDTO cache the lists under the current
    // province and city, so the wheel callbacks can index into them without searching again.
    private var listProvinceDTO: List<ProvinceDTO>? = null
    private var listCityDTO: List<CityDTO>? = null
    private var listAreaDTO: List<ProvincesItem>? = null

    init {
        // The layout is inflated into this view first, so the three wheels exist before listeners
        // are attached to them.
        LayoutInflater.from(context).inflate(R.layout.ui_area_selected_view,this)
        addListenerToWheelPicker()
    }

    // This must be called before the picker shows anything, because the wheels stay empty until
    // obtainProvinceData fills them.
    fun init(
        listProvinceDTO: List<ProvinceDTO>,
        info: AreaTermSectionInfo?,
        listener: OnAreaChangeListener
    ) {
        this.listProvinceDTO = listProvinceDTO
        this.listener = listener
        obtainProvinceData(info)
    }

    /**
     * 为滚轮控件添加滚动监听
     */
    private fun addListenerToWheelPicker() {
        wheel_province.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                // Choosing a new province restarts the city and area wheels at their first
                // entries.
                setCityAndAreaData(position, 0, 0)
            }

        })
        wheel_city.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                setAreaData(listCityDTO, position, 0)
            }

        })
        wheel_area.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                // A position outside the cached county list gives a null area instead of an
                // exception.
                val list = listAreaDTO ?: ArrayList()
                currentArea = if (list.size > position && position >= 0) {
                    list[position]
                } else {
                    null
                }
                listener?.onAreaChange(currentProvince, currentCity, currentArea)
            }

        })
    }

    // Without a tree nothing is filled. For example, if info's province code matches entry 3 but
    // its city code is not found, the city index becomes 0 and the area is then looked up among
    // city 0's counties.
    private fun obtainProvinceData(info: AreaTermSectionInfo?) {
        if (listProvinceDTO == null) {
            return
        }
        val list = ArrayList<String>()
        listProvinceDTO.orEmpty().forEach {
            list.add(it.province?.name ?: "")
        }
        // The order matters, because the city index depends on the province index and the area
        // index depends on both.
        val provinceIndex = findLastProvincePosition(info)
        val cityIndex = findLastCityPosition(provinceIndex, info)
        val areaIndex = findLastAreaPosition(provinceIndex, cityIndex, info)
        wheel_province.data = list
        wheel_province.setSelectedItemPosition(provinceIndex, false)
        setCityAndAreaData(provinceIndex, cityIndex, areaIndex)
    }

    private fun setCityAndAreaData(provinceIndex: Int, cityIndex: Int, areaIndex: Int) {
        setCityData(listProvinceDTO, provinceIndex, cityIndex, areaIndex)
    }

    private fun setCityData(
        listProvinceDTO: List<ProvinceDTO>?,
        provinceIndex: Int,
        cityIndex: Int,
        areaIndex: Int
    ) {
        val listProvince = listProvinceDTO ?: ArrayList()
        // Only the upper bound is checked. The index comes either from findLastProvincePosition,
        // which never returns a negative, or from a wheel position.
        if (listProvince.size <= provinceIndex) {
            currentProvince = null
            currentCity = null
            currentArea = null
            wheel_city.data = ArrayList()
            listener?.onAreaChange(currentProvince, currentCity, currentArea)
            return
        }
        currentProvince = listProvince[provinceIndex].province
        // A missing prefecture list becomes an empty list, so setAreaData takes its out-of-range
        // branch and clears the city and area.
        listCityDTO = listProvince[provinceIndex].prefectureDtoList ?: ArrayList()
        val list = ArrayList<String>()
        listCityDTO.orEmpty().forEach {
            list.add(it.prefecture?.name ?: "")
        }
        wheel_city.data = list
        wheel_city.setSelectedItemPosition(cityIndex, false)
        setAreaData(listCityDTO, cityIndex, areaIndex)
    }

    private fun setAreaData(listCityDTO: List<CityDTO>?, cityIndex: Int, areaIndex: Int) {
        val listCity = listCityDTO ?: ArrayList()
        // When a province has no prefectures, the city and area are cleared and the area wheel is
        // emptied.
        if (listCity.size <= cityIndex) {
            currentArea = null
            currentCity = null
            wheel_area.data = ArrayList()
            listener?.onAreaChange(currentProvince, currentCity, currentArea)
            return
        }
        currentCity = listCity[cityIndex].prefecture
        listAreaDTO = listCity[cityIndex].counties ?: ArrayList()
        // A county list that is too short keeps the city but reports a null area. The area wheel's
        // data is not touched in this branch.
        if (listAreaDTO.orEmpty().size <= areaIndex || areaIndex < 0) {
            currentArea = null
            listener?.onAreaChange(currentProvince, currentCity, currentArea)
            return
        }
        currentArea = listAreaDTO.orEmpty()[areaIndex]
        val list = ArrayList<String>()
        listAreaDTO.orEmpty().forEach {
            list.add(it.name ?: "")
        }
        wheel_area.data = list
        wheel_area.setSelectedItemPosition(areaIndex, false)
        listener?.onAreaChange(currentProvince, currentCity, currentArea)
    }

    private fun findLastProvincePosition(
        info: AreaTermSectionInfo?
    ): Int {
        // If info's code is not found in the list, the method returns 0, so the first province
        // becomes the default selection.
        val province = info?.province?.code ?: ""
        val index = listProvinceDTO?.indexOfFirst {
            (it.province?.code ?: "") == province
        } ?: -1
        return if (index < 0) {
            0
        } else {
            index
        }
    }

    private fun findLastCityPosition(
        provinceIndex: Int,
        info: AreaTermSectionInfo?
    ): Int {
        // A province index outside the tree falls back to the first city.
        if (listProvinceDTO != null && (listProvinceDTO?.size ?: 0) > provinceIndex) {
            val city = info?.city?.code ?: ""
            val list = listProvinceDTO?.get(provinceIndex)?.prefectureDtoList ?: emptyList<CityDTO>()
            val index = list.indexOfFirst {
                it.prefecture?.code ?: "" == city
            }
            return if (index < 0) {
                0
            } else {
                index
            }
        } else {
            return 0
        }
    }

    private fun findLastAreaPosition(
        provinceIndex: Int,
        cityIndex: Int,
        info: AreaTermSectionInfo?
    ): Int {
        if (listProvinceDTO != null && (listProvinceDTO?.size ?: 0) > provinceIndex) {
            val list = listProvinceDTO?.get(provinceIndex)?.prefectureDtoList ?: emptyList<CityDTO>()
            // A city index outside the province's prefecture list falls back to the first area.
            if (list.size <= cityIndex || cityIndex < 0) {
                return 0
            }
            val area = info?.area?.code ?: ""
            val areaList = list[cityIndex].counties ?: emptyList<ProvincesItem>()
            val index = areaList.indexOfFirst {
                it.code ?: "" == area
            }
            return if (index < 0) {
                0
            } else {
                index
            }
        } else {
            return 0
        }
    }

    // This is called after every change at any level, with null for each level that could not be
    // resolved.
    interface OnAreaChangeListener {
        fun onAreaChange(
            province: ProvincesItem?,
            city: ProvincesItem?,
            area: ProvincesItem?
        )
    }
}
