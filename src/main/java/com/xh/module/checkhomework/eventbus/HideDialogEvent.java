/*
 * Event holding one boolean, isShow, set at construction and readable or changeable through its
 * accessors.
 */
package com.xh.module.checkhomework.eventbus;

public class HideDialogEvent {

    boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public HideDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
