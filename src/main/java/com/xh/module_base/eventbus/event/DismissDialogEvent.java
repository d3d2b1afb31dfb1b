/*
 * Carries no fields; receivers can react only to its type.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：关闭dialog
 */
public class DismissDialogEvent {
    public DismissDialogEvent() {
    }

}
