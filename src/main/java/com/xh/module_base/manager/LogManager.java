/*
 * Holds just a private static volatile LogManager field, no behaviour.
 */
package com.xh.module_base.manager;

public class LogManager {

    static private volatile LogManager manager;

}
