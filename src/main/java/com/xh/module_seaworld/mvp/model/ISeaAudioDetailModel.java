/*
 * Empty model contract with no methods; SeaAudioDetailModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaAudioDetailModel {
}
