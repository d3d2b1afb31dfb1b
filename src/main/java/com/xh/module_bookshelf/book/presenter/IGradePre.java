/*
 * Presenter contract with a single init method taking a Bundle.
 */
package com.xh.module_bookshelf.book.presenter;

import android.os.Bundle;

public interface IGradePre {

    void init(Bundle bundle);


}
