package com.xh.module.mine.model;

/**
 * Empty model contract, so implementers need provide no methods.
 */
public interface ISettingCenterModel {

}
