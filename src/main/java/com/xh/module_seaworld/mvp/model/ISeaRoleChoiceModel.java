/*
 * Empty model contract with no methods; SeaRoleChoiceModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaRoleChoiceModel {
}
