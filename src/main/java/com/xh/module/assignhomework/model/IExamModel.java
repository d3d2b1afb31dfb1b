/*
 * Empty marker interface for exam models; it declares no methods.
 */
package com.xh.module.assignhomework.model;

public interface IExamModel {
}
