package com.xh.module.checkhomework.eventbus;

/**
 * Posted after a homework's state changed: its detail id and the action type (0 excellent
 * cancelled, 1 excellent, 2 sent back for redo, 3 recordings deleted).
 */
public class ExOrReEvent {

    private String id;
    private int type;

    /**
     * Type 3 has no ExOrRe action code; it stands for deleted recordings.
     */
    public ExOrReEvent(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
