/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.xh.module_base.eventbus.event;

public class BaseEvent {
}
