/*
 * Shows the score-export data kept in the ExcelManager singleton, with one ViewPager page and one
 * SlidingTabLayout tab for each key of its works map. onCreate sets the layout and then wires the
 * views through initTitle and initView. Each page is built lazily by TabViewAdatper: a
 * RecyclerView of the work's resource rows, plus a button that writes the work's resultFormat to
 * the log. A checkbox reads and writes ExcelManager's isEnable flag. onClear empties the manager
 * and closes the screen.
 */
package com.xh.module_base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.xh.module_base.R
import com.xh.module_base.manager.ExcelManager
import com.xh.module_base.util.OnClickHelper
import com.xh.module_base.widget.tab.SlidingTabLayout
import com.xh.tingsd.commoncore.base.BaseViewPagerAdapter
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.xhcore.common.http.strategy.LogUtils

class ExcelActivity : AppCompatActivity() {

    /**
     * The three view fields stay null until initView fills them; nothing reads them before that.
     */
    private var mViewPager: ViewPager? = null
    private var tabLayout: SlidingTabLayout? = null
    private var tabViewAdatper: TabViewAdatper? = null

    companion object {
        private val TAG = "ExcelActivity"

        /**
         * No extras are passed, because every value the screen shows is read back from
         * ExcelManager.
         */
        @JvmStatic
        fun openPage(context: Context) {
            val intent = Intent(context, ExcelActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initTitle and initView, since both look up views in this layout.
        setContentView(R.layout.base_activity_excel)
        initTitle()
        initView()
    }

    protected fun initTitle() {
        changeTitle("导出成绩")
    }

    /**
     * The title is also copied into the custom header TextView, so Activity titles and the header
     * stay the same.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        changeTitle(title)
    }

    private fun initView() {
        // isChecked is set before the listener is attached, so showing the stored value does not
        // write it back to the manager.
        findViewById<CheckBox>(R.id.enable_cb).apply {
            isChecked = ExcelManager.getInstance().isEnable
            setOnCheckedChangeListener { buttonView, isChecked ->
                ExcelManager.getInstance().isEnable = isChecked
            }
        }

        mViewPager = findViewById<ViewPager>(R.id.vp)
        tabLayout = findViewById<SlidingTabLayout>(R.id.sliding_tab_layout)

        // The page list is the works map's keys, in the map's iteration order; each key is a
        // page's data and its tab label. An empty map gives no pages.
        tabViewAdatper = TabViewAdatper().also {
            ExcelManager.getInstance().works.apply {
                it.setNewData(this.keys.toList())
            }
        }

        mViewPager?.apply {
            adapter = tabViewAdatper
            // With the limit equal to the page count, every page is kept alive once created, so
            // newView runs only once per key while the screen is open.
            offscreenPageLimit = tabViewAdatper!!.count
        }

        tabLayout!!.setViewPager(mViewPager)
        val backBt = findViewById<View>(R.id.iv_header_back)
        // The back view is optional in the layout. Clicks for which isFastDoubleClick(500) returns
        // true are dropped.
        if (backBt != null) {
            backBt.setOnClickListener { view ->
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    onBackView()
                }
            }
        }
    }

    protected fun changeTitle(title: CharSequence?) {
        // If the layout has no header title view, the safe call makes this a no-op.
        val titleView = findViewById<TextView>(R.id.tv_header_title)
        titleView?.apply {
            text = title
        }
    }

    /**
     * 标题栏 back
     */
    protected fun onBackView() {
        finish()
    }

    /**
     * Builds one page per work key, and uses the same key as the tab title.
     */
    class TabViewAdatper : BaseViewPagerAdapter<String>() {
        override fun newView(
            item: String?,
            position: Int,
            container: ViewGroup,
            layoutInflater: LayoutInflater
        ): View {
            // The work fetched here is captured by both the list adapter and the print button, so
            // both use the same object for this page.
            val excelWork = ExcelManager.getInstance().getWorkAndCreate(item)
            val view = layoutInflater.inflate(R.layout.base_activity_excel_item,null)
            view.findViewById<RecyclerView>(R.id.rcv)?.apply {
                layoutManager = LinearLayoutManager(container.context)
                adapter = object : BaseQuickAdapter<Map<String, Any>, BaseViewHolder>(R.layout.base_item_excel, excelWork.resource){
                    override fun convert(helper: BaseViewHolder, item: Map<String, Any>) {
                        // A row map without a "姓名" key shows "未知"; text2 always shows the whole
                        // map as JSON. For example, a row with only a score key gives "未知" and
                        // that row's JSON.
                        helper.setText(R.id.text1,if (item.containsKey("姓名")) item["姓名"].toString() else "未知")
                        helper.setText(R.id.text2,Gson().toJson(item))
                    }
                }
            }
            // This lookup has no safe call, so the item layout must contain printBt. Any exception
            // from reading resultFormat or logging it shows the failure toast and does not crash
            // the page.
            view.findViewById<Button>(R.id.printBt).setOnClickListener {
                try {
                    LogUtils.i(TAG,excelWork.resultFormat)
                    MessageHelper.showToast("打印成功，请查看本地日志")
                } catch (e: Exception) {
                    LogUtils.e(TAG,e)
                    MessageHelper.showToast("打印失败，请查看本地日志")
                }
            }
            return view
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getItem(position)
        }
    }

    /**
     * The signature matches what the android:onClick layout attribute expects. The manager is
     * cleared before finish, so reopening the screen starts from whatever clear leaves.
     */
    fun onClear(view: View?) {
        ExcelManager.getInstance().clear()
        finish()
    }
}
