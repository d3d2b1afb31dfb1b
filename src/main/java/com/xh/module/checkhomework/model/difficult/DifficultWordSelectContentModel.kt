/*
 * Empty model for the difficult-word content selection contract, declaring no members.
 */
package com.xh.module.checkhomework.model.difficult

import com.xh.module.checkhomework.contract.difficult.DifficultWordSelectContentContract

class DifficultWordSelectContentModel : DifficultWordSelectContentContract.Model {
}
