/*
 * Carries no fields; receivers can react only to its type.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：显示dialog
 */
public class ShowDialogEvent {

    public ShowDialogEvent() {
    }

}
