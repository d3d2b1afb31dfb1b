package com.xh.module.assignhomework.eventbus;

/**
 * 通知关闭页面的事件
 */
public class FinishActivityEvent {
}
