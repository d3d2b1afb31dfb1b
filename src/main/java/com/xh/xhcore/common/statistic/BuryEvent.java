/*
 * Holds one event for serialization. Its time is the millisecond clock at construction, so it
 * records when the event was created, not when it was written to the log.
 */
package com.xh.xhcore.common.statistic;

/**
 * One collected event: its type code, name (event id) and JSON data.
 */
public class BuryEvent {

    private int type;
    private String name;
    private String data;
    private final long time = System.currentTimeMillis();

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
}
