package com.xh.module.checkhomework.eventbus;

/**
 * Asks the task detail lists to reload sorted by a Detail property (e.g. "handedInTime", "score").
 */
public class TaskSortEvent {

    private String sort;
    private boolean asc;

    /**
     * Sort names a Detail property; true asc sorts ascending.
     */
    public TaskSortEvent(String sort, boolean asc) {
        this.sort = sort;
        this.asc = asc;
    }

    public String getSort() {
        return sort;
    }

    public boolean isAsc() {
        return asc;
    }
}
