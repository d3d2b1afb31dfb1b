/*
 * Empty marker interface declaring no constants or methods.
 */
package com.xh.module_base.eventbus;

public interface EventbusTag {
}
