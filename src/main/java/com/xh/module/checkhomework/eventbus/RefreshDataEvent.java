/*
 * Empty event with no fields; receivers act on its type alone.
 */
package com.xh.module.checkhomework.eventbus;

public class RefreshDataEvent {
}
