/*
 * Declares an empty class with no fields or methods.
 */
package com.xh.module.checkhomework.model.report;

public class Java {
}
