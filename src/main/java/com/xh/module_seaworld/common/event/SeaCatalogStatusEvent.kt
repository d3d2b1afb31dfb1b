/*
 * Event that carries a list of SeaCatalogStatus entries plus a single flag.
 */
package com.xh.module_seaworld.common.event

import com.xh.module_seaworld.common.bean.SeaCatalogStatus

data class SeaCatalogStatusEvent(val data :List<SeaCatalogStatus>,val single :Boolean)
