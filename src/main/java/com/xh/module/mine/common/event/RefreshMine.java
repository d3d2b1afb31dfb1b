/*
 * A type with no fields, so an instance carries only its class.
 */
package com.xh.module.mine.common.event;

public class RefreshMine {
}
