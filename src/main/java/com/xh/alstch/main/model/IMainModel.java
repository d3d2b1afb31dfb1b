/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.xh.alstch.main.model;

public interface IMainModel {

}
