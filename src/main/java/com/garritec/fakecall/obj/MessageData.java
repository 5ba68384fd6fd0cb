/*
 * Holds one scheduled fake message. save hands the message to the shared CallRecordLoader and
 * keeps the id that comes back. The other members are plain fields whose defaults describe a
 * received SMS that wakes the screen.
 */
package com.garritec.fakecall.obj;

import android.content.Context;

import com.garritec.fakecall.helper.CallRecordLoader;

/**
 * A scheduled fake message: messageType 1 received (inbox) or 2 sent, protocol 0 SMS or 1 MMS.
 * state is 0 until the message has been shown, then 1.
 */
public class MessageData {
    private long id;
    private String address = "";
    private String displayName = "";
    private String body = "";
    private long date;
    /**
     * Defaults are received (1), SMS (0), wake-up on and not yet shown (0); address, name and body
     * start empty rather than null.
     */
    private int messageType = 1;
    private int protocol;
    private boolean wakeUp = true;
    private int state;

    /**
     * Writes the message to the app's records; a new one gets its id here.
     */
    public void save(Context context) {
        // The returned id replaces the field even when the message already had one, so read getId
        // only after save.
        id = CallRecordLoader.getInstance().saveMessage(context, this);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(boolean wakeUp) {
        this.wakeUp = wakeUp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
