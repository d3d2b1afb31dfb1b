/*
 * Implements IMainModel, which declares no methods, so the body is empty.
 */
package com.xh.alstch.main.model.impl;

import com.xh.alstch.main.model.IMainModel;

public class MainModel implements IMainModel {
}
