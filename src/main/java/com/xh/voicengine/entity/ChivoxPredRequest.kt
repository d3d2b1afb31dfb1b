package com.xh.voicengine.entity

/** 自由会话接口
 * @property client_params ClientParams?
 * @property res String?
 * @property refText RefText?
 */
class ChivoxPredRequest : ChivoxBaseRequest() {

    // 默认1.0
    var precision: Float? = 1.0f

    var client_params: ClientParams? = null

    var refText: RefText? = null

    var res: String? = null

    /**
     * lm and qid both stay null until the caller sets them.
     */
    class RefText {

        // 语言模型
        var lm: String? = null

        var qid: String? = null
    }

    /**
     * All flags default to 0 except ext_subitem_rank4, which is on by default.
     */
    class ClientParams {

        var ext_word_details: Int? = 0

        var ext_cur_snt: Int? = 0

        var ext_subitem_rank4: Int? = 1

    }

}
