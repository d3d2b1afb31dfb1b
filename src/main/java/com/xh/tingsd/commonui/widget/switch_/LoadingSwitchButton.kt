/*
 * A frame layout that inflates a layout holding a SwitchButton and an optional progress view, and
 * moves them through the UNCHECK, LOADING and CHECK states. A click in UNCHECK or CHECK stores the
 * opposite state in nextCurrentValue and switches to LOADING, which disables the frame and shows
 * the progress view. The owner then calls autoNextValue to finish the change or autoRestValue to
 * roll back to fromValue. Each effective setValue refreshes the progress view and then the switch,
 * and after that notifies onCheckedChangeListener. A tag bound with bindTag must equal the tag
 * passed to setValue before any change applies.
 */
package com.xh.tingsd.commonui.widget.switch_

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.kyleduo.switchbutton.SwitchButton
import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.tingsd.commonui.R
import com.xh.tingsd.commonui.widget.switch_.LoadingCheckable.Value

//说明:主要用于显示进度的view,及取消 状态,选中状态
open class LoadingSwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LoadingCheckable {
    //是否拦截:自己处理了
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true keeps touches from reaching children, including the SwitchButton, so the
        // frame's own click listener is what drives state changes.
        return true
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: LoadingSwitchButton, fromValue: Int, currentValue: Int, nextValue: Int)
    }

    abstract class OnCheckedChangeAdapterListener : OnCheckedChangeListener {
        abstract fun loading(view: LoadingSwitchButton, fromChecked: Boolean, nextChecked: Boolean)

        open fun onCheckedChanged(view: LoadingSwitchButton, checked: Boolean) {

        }


        /**
         * Entering LOADING reports where the change started and where it is going; for example,
         * CHECK to LOADING with next UNCHECK calls loading(view, true, false). Any other new value
         * reports checked only when it is CHECK.
         */
        override fun onCheckedChanged(view: LoadingSwitchButton, fromValue: Int, currentValue: Int, nextValue: Int) {
            if (currentValue == LoadingCheckable.LOADING) {
                loading(view, fromValue == LoadingCheckable.CHECK, nextValue == LoadingCheckable.CHECK)
            } else {
                onCheckedChanged(view, currentValue == LoadingCheckable.CHECK)
            }
        }
    }


    //加载view变化监听
    interface OnViewChangeListener {
        //显示
        fun loadViewUpdate(view: LoadingSwitchButton, loadView: View?, show: Boolean)

    }

    //选中监听
    var onCheckedChangeListener: OnCheckedChangeListener? = null
    //view变化监听
    var onViewChangeListener: OnViewChangeListener? = null
    //设置标记点
    private val TAG_DEF = ""
    //标记点
    private val TAG = "LoadingSwitchButton"
    //是否使用加载view
    var useLoading: Boolean
    //隐藏的开关
    var loadingHideValue: Int

    /**
     * Target state after LOADING; the click listener sets it to the opposite of the clicked state,
     * and autoNextValue reads it.
     */
    var nextCurrentValue: Int
    var resId = R.layout.common_ui_view_widget_switch_checkable
    @Value
    var currentValue: Int
    @Value
    var fromValue: Int
    private var loadingView: View? = null

    /**
     * Assigning a non-null switch installs the frame's click listener; assigning null leaves any
     * earlier listener in place.
     */
    var checkable: SwitchButton? = null
        set(value) {
            if (value != null) {
                bindCheckableListener()
            }
            field = value
        }

    init {
        nextCurrentValue = LoadingCheckable.CHECK
        loadingHideValue = INVISIBLE
        currentValue = LoadingCheckable.UNCHECK
        fromValue = LoadingCheckable.UNCHECK
        useLoading = true
        // The layout is inflated here only for XML-created views; views built in code must call
        // initViewByResId themselves.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingSwitchButton)
            if (typedArray != null) {
                useLoading = typedArray.getBoolean(R.styleable.LoadingSwitchButton_use_loading, useLoading)
                resId = typedArray.getResourceId(R.styleable.LoadingSwitchButton_res_layout_id, resId)
            }
            typedArray.recycle()
            initViewByResId()
        }
    }

    //通过资源id加载:注意view要实现xml
    @JvmOverloads
    fun initViewByResId(resId: Int = this.resId) {
        // The inflated layout needs R.id.checkable for the click listener and R.id.progress for
        // the loading view; without them, those parts stay unbound.
        LayoutInflater.from(context).inflate(resId, this)
        bindCheckableView(this)
        val progress = findViewById<View>(R.id.progress)
        if (progress != null) {
            if (useLoading) {
                bindLoadingView(progress)
            } else {
                progress.visibility = GONE
            }
        }
        // Applies currentValue without animation, so the new views start out matching the state.
        refresh(false)
    }

    //绑定加载view
    @JvmOverloads
    fun bindLoadingView(loadView: View, hideInt: Int = loadingHideValue) {
        loadingView = loadView
        loadingHideValue = hideInt
    }

    //绑定选中view
    private fun bindCheckableView(view: View) {
        val findViewById = view.findViewById<View>(R.id.checkable)
        if (findViewById != null && findViewById is SwitchButton) {
            checkable = findViewById
        }
    }

    //绑定标记
    fun bindTag(tag: String) {
        setTag(R.id.common_ui_tag_key_lsb, tag)
    }

    fun getBindTag(): String {
        // Falls back to the empty TAG_DEF, so untagged views accept setValue(value) and
        // setValue(value, anim), which both pass TAG_DEF.
        return getTag(R.id.common_ui_tag_key_lsb) as? String ?: TAG_DEF
    }

    private fun bindCheckableListener() {
        this.setOnClickListener {
            when (currentValue) {
                LoadingCheckable.UNCHECK -> {
                    LogHelper.d(TAG, "当前为:uncheck")
                    nextCurrentValue = LoadingCheckable.CHECK
                    // Passes the bound tag, so the tag check in setValue passes for clicks.
                    setValue(LoadingCheckable.LOADING, true, getBindTag())
                }
                // Only logs; setValue has already disabled the frame while LOADING.
                LoadingCheckable.LOADING -> {
                    LogHelper.d(TAG, "当前为:loading")
                }
                LoadingCheckable.CHECK -> {
                    LogHelper.d(TAG, "当前为:check")
                    nextCurrentValue = LoadingCheckable.UNCHECK
                    setValue(LoadingCheckable.LOADING, true, getBindTag())
                }
            }
        }
    }

    //刷新数据
    fun refresh(anim: Boolean) {
        updateLoading(currentValue)
        updateCheckable(currentValue, anim)
    }

    //选中改变
    open fun updateCheckable(@Value currentValue: Int, anim: Boolean) {
        if (checkable != null) {
            when (currentValue) {
                LoadingCheckable.UNCHECK -> {
                    updateCheckable(checkable!!, false, anim)
                }
                LoadingCheckable.CHECK -> {
                    updateCheckable(checkable!!, true, anim)
                }
                else -> {
                    // The switch stays disabled until a later UNCHECK or CHECK update runs
                    // toEnabled.
                    checkable?.isEnabled = false
                }
            }
        }
    }

    private fun updateCheckable(sw: SwitchButton, checked: Boolean, anim: Boolean) {
        if (anim) {
            sw.isChecked = checked
        } else {
            sw.setCheckedImmediately(checked)
        }
        toEnabled(sw, anim)
    }

    private fun toEnabled(sb: SwitchButton, anim: Boolean) {
        if (anim) {
            // When animating, the switch stays disabled until its animation duration has passed.
            sb.postDelayed(object : Runnable {
                override fun run() {
                    sb.isEnabled = true
                }
            }, sb.animationDuration.toLong())
        } else {
            sb.isEnabled = true
        }
    }

    //更新加载
    fun updateLoading(@Value currentValue: Int) {
        val loadingViewShow = getLoadingViewShow(currentValue)
        onViewChangeListener?.loadViewUpdate(this, loadingView, loadingViewShow)
        // Hidden means loadingHideValue, which is INVISIBLE by default or the value given to
        // bindLoadingView.
        loadingView?.visibility = if (loadingViewShow) VISIBLE else loadingHideValue
    }

    //加载view显示
    @JvmOverloads
    fun getLoadingViewShow(@Value value: Int = currentValue): Boolean {
        if (value == LoadingCheckable.LOADING) {
            return true
        }
        return false
    }

    //自动:下一个状态
    @JvmOverloads
    fun autoNextValue(anim: Boolean = true, tag: String = getBindTag()) {
        // Finishes a pending toggle: a click in UNCHECK sets next to CHECK and enters LOADING, and
        // this call then moves to CHECK.
        setValue(nextCurrentValue, anim, tag)
    }

    @JvmOverloads
    fun autoRestValue(anim: Boolean = false, tag: String = getBindTag()) {
        // After UNCHECK to LOADING, fromValue is UNCHECK, so this restores it. A second call
        // returns to LOADING, because the first call stored LOADING in fromValue.
        setValue(fromValue, anim, tag)
    }

    override fun setValue(value: Int) {
        setValue(value, false)
    }

    override fun setValue(value: Int, anim: Boolean) {
        setValue(value, anim, TAG_DEF)
    }

    override fun setValue(value: Int, anim: Boolean, tag: String): Boolean {
        // Enabled state changes even when the tag does not match, so a rejected LOADING call still
        // disables the frame.
        setEnabled(value != LoadingCheckable.LOADING)
        if (getBindTag() == tag) {
            // Setting the same value again returns true without refreshing or notifying.
            if (currentValue != value) {
                fromValue = currentValue
                currentValue = value
                refresh(anim)
                // The third argument still holds the last click's target even when the new value
                // is not LOADING.
                onCheckedChangeListener?.onCheckedChanged(this, fromValue, currentValue, nextCurrentValue)
            }
            return true
        }
        return false
    }

    override fun setCanClickable(canClickable: Boolean) {
        setEnabled(canClickable)
        // Hides the loading view whatever currentValue is, without changing the state.
        loadingView?.visibility = loadingHideValue
        checkable?.isEnabled = canClickable
    }

    @Value
    override fun getValue(): Int {
        return currentValue
    }

}
