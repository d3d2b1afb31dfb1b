/*
 * Lets an implementing class switch its debug behaviour on or off through one call.
 */
package com.xh.tingsd.tings.widget.wheelview;

public interface IDebug {

    void setDebug(boolean isDebug);

}
