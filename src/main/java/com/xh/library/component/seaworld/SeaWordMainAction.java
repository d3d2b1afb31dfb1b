/*
 * Holds only the action name string used to enter the page.
 */
package com.xh.library.component.seaworld;

public interface SeaWordMainAction {

    String NAME = "ACTION_ENTER_PAGE";
}
