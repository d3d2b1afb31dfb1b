/*
 * Empty serializable event with no data; its type alone is the signal.
 */
package com.xh.module.checkhomework.eventbus;

import java.io.Serializable;

public class DownloadEvent implements Serializable {
    private static final long serialVersionUID = 1;
}
