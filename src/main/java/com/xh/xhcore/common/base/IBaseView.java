package com.xh.xhcore.common.base;

/**
 * What a presenter may ask of any view: messages, request errors and the progress indicator.
 */
public interface IBaseView {

    void showToast(String msg);

    /**
     * @param content [0] the error code, [1] the toast text, [2] and [3] the tip dialog texts
     */
    void requestFailed(String... content);

    /**
     * The indicator stays shown until hideProgress is called; content may be empty.
     */
    void showProgress(String... content);

    void hideProgress();
}
