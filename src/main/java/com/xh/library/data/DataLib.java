/*
 * Initialises the question-bank and app databases once, rejecting a null application or an empty
 * bookPath before either core is touched.
 */
package com.xh.library.data;

import android.app.Application;
import android.text.TextUtils;

public class DataLib {

    private static boolean inited;
    public static synchronized void init(Application application,String bookPath,String appDbPath){
        if (!inited){
            if (application == null){
                throw new NullPointerException("application can not be null");
            }
            if (TextUtils.isEmpty(bookPath)){
                throw new NullPointerException("bookPath can not be null");
            }
            SubjectDBCore.init(application,bookPath);
            DBCore.init(application,appDbPath);
            // Set last, so if an init throws, a later call runs the setup again.
            inited = true;
        }
    }
}
