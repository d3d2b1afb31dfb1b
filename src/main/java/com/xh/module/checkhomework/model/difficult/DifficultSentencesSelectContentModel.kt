/*
 * Empty model for the difficult-sentence content selection contract, with no members of its own.
 */
package com.xh.module.checkhomework.model.difficult

import com.xh.module.checkhomework.contract.difficult.DifficultSentencesSelectContentContract

class DifficultSentencesSelectContentModel : DifficultSentencesSelectContentContract.Model {
}
