package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.IWebPageModel;

/**
 * Model for the web page screen; it declares no members.
 */
public class WebPageModel implements IWebPageModel {

}
