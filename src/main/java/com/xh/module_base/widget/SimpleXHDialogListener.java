package com.xh.module_base.widget;

import com.xh.module_base.base.XHDialogActionAdapter;

/**
 * XHAlertDialog 按钮回调的空实现，每个按钮默认关闭弹窗，见 {@link XHDialogActionAdapter}
 */
public class SimpleXHDialogListener extends XHDialogActionAdapter {
}
