/*
 * Empty model contract with no methods; SeaHelpNotesModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaHelpNotesModel {
}
