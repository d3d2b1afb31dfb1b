package com.xh.module.checkhomework.eventbus;

/**
 * Posted after a task was deleted: the list type (category) it was deleted from and its position
 * (-1 when unknown).
 */
public class DeleteTaskEvent {

    private int type;
    private int position;

    /**
     * Position may be -1, so it cannot be used as an index unchecked.
     */
    public DeleteTaskEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
