/*
 * Keeps a switch's stored value in step with a Checkable data item while a toggle waits for a
 * result. bindValueToView pushes the stored value onto a LoadingSwitchButton and installs a
 * listener. When that listener's loading callback fires, it weakly records the button, snapshots
 * the button's value, stores the requested state in nextValue, and hands off to Call. The caller
 * later resolves the pending state with setDisposeResult or setDisposeResultWithView, and both
 * clear nextValue. The WithView variant also pushes the final state to the recorded button and
 * then drops it.
 */
package com.xh.tingsd.commonui.widget.switch_

import com.xh.tingsd.commoncore.help.DtoHelper
import com.xh.tingsd.commonui.help.SwLoadingHelper
import java.lang.ref.WeakReference

/**
 * 带加载状态的开关的辅助数据
 * 使用辅助类处理开关的切换状态的显示以及提交后的结果绑定过程
 *
 */
open class LoadingSwitchHelper(
    val tag: String,
    private val checkable: Checkable
) {
    /**-------------数据源------------*/
    /**
     * 存储该数据（按钮会按照该值进行状态显示）
     */
    var value = SwLoadingHelper.toValue(checkable.isChecked)

    /**
     * 待设置值
     */
    var nextValue: Boolean? = null

    /**
     * Read-only alias of nextValue; null means no toggle is pending.
     */
    val nextChecked: Boolean?
        get() = nextValue

    /**-------------视图绑定------------*/
    /**
     * 绑定的开关
     */
    var bindLsb: WeakReference<LoadingSwitchButton>? = null

    /**
     * 设置结果（只处理逻辑，不处理视图）
     */
    fun setDisposeResult(success: Boolean) {
        // If nothing is pending (or it was already resolved) this does nothing. With nextValue
        // true and success false, changeChecked(false) runs.
        nextValue?.let {
            changeChecked(if (success) it else !it)
        }
    }

    /**
     * Returns false when nothing is pending; otherwise it returns the outcome of
     * changeCheckedWithView.
     */
    fun setDisposeResultWithView(success: Boolean): Boolean {
        return nextValue?.let {
            changeCheckedWithView(if (success) it else !it)
        } ?: false
    }

    /**
     * 修改数据选择状态
     */
    fun changeChecked(checked: Boolean) {
        // Clearing the pending state first makes a repeated result call a no-op.
        nextValue = null
        value = SwLoadingHelper.toValue(checked)
        checkable.setChecked(checked)
    }

    /**
     * 修改数据选择状态（如果有绑定开关按钮，则会修改按钮的状态显示）
     */
    fun changeCheckedWithView(checked: Boolean): Boolean {
        changeChecked(checked)
        // The button is updated only if it is still alive. If it was never bound or was collected,
        // the result is false, but the data item has already changed.
        val result = bindLsb?.get()?.setValue(
            SwLoadingHelper.toValue(checked), true, tag
        ) ?: false
        // The reference is used once, so a later result updates only the data.
        bindLsb = null
        return result
    }

    /**
     * 通过数据绑定开关状态
     */
    fun bindValueToView(lsb: LoadingSwitchButton, anim: Boolean = false, call: Call) {
        lsb.bindTag(tag)
        // The listener is removed before setting the value, so the value write cannot reach a
        // listener left from an earlier binding.
        lsb.onCheckedChangeListener = null
        lsb.setValue(value, anim, tag)
        lsb.onCheckedChangeListener = object : LoadingSwitchButton.OnCheckedChangeAdapterListener() {
            override fun loading(view: LoadingSwitchButton, fromChecked: Boolean, nextChecked: Boolean) {
                // The state is recorded before calling Call, so the handler may resolve it
                // synchronously.
                bindLsb = WeakReference(view)
                value = view.getValue()
                nextValue = nextChecked
                call.disposeCheckedChange(this@LoadingSwitchHelper, fromChecked, nextChecked)
            }
        }
    }

    /**
     * 开关切换时的回调
     */
    interface Call {
        /**
         * 处理回调
         */
        fun disposeCheckedChange(itemHelper: LoadingSwitchHelper, fromChecked: Boolean, nextChecked: Boolean)
    }

    /**
     * 绑定的设置项
     */
    interface Checkable {

        /**
         * 判断是否已被选中
         */
        val isChecked: Boolean

        /**
         * 选中
         */
        fun setChecked(checked: Boolean)

    }

    /**
     * 使用例子
     */
    data class ItemDemo(
        val name: String,//用于Tag
        var value: Int,//该数据将在选中发生改变时被修改（以实体类字段为例）
    ) {
        /**
         * 以这种方式定义属性（让其在被使用时才进行初始化，实现懒加载）
         * 使用懒加载方式使其只会在使用时被初始化，且始终只会初始化一次
         */
        val lwHelper: LoadingSwitchHelper by lazy {
            // The tag comes from name, and the checked state round-trips through the Int field via
            // DtoHelper.
            LoadingSwitchHelper(
                tag = name,
                checkable = object : Checkable {
                    override val isChecked: Boolean
                        get() = DtoHelper.toBoolean(this@ItemDemo.value)

                    override fun setChecked(checked: Boolean) {
                        this@ItemDemo.value = DtoHelper.toInt(checked)
                    }
                }
            )
        }
    }
}
