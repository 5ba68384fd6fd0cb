package com.garritec.fakecall.event;

/**
 * Posted when a native ad has rendered: type 1 for the home banner, 2 for the small banner.
 */
public class AdEvent {
    public int type;

    public AdEvent(int type) {
        this.type = type;
    }
}
