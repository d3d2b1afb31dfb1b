/*
 * Empty model that implements IAboutUsModel and adds no members of its own.
 */
package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.IAboutUsModel;

public class AboutUsModel implements IAboutUsModel {

}
