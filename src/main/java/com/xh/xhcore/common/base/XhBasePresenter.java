package com.xh.xhcore.common.base;

/**
 * Presenter base: holds its view between attach and detach.
 *
 * @param <V> the view type
 */
public abstract class XhBasePresenter<V> {

    protected V mView;

    /**
     * Called by the screen that owns the presenter, with itself as the view.
     */
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        // Unchecked cast: a view that is not a V fails only where mView is used as V.
        this.mView = (V) view;
    }

    public void detach() {
        // mView is null after detach, so late callbacks must check it before use.
        this.mView = null;
    }
}
