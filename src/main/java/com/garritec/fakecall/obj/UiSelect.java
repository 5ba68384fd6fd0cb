/*
 * Describes one selectable call screen by its index and two image resources. The display name is
 * looked up from UiVersionManager once, in the constructor, and kept.
 */
package com.garritec.fakecall.obj;

import android.content.Context;

import com.garritec.fakecall.helper.UiVersionManager;

import java.io.Serializable;

/**
 * One call screen to choose, with its pictures while ringing and after answering.
 */
public class UiSelect implements Serializable {
    private final int uiIndex;
    private final String name;
    private final int incomingImage;
    private final int receiveImage;

    public UiSelect(Context context, int uiIndex, int incomingImage, int receiveImage) {
        this.uiIndex = uiIndex;
        this.name = UiVersionManager.getInstance(context).getUiName(uiIndex);
        this.incomingImage = incomingImage;
        this.receiveImage = receiveImage;
    }

    /**
     * getId and getVersionCode both return the screen index, so either one identifies the same
     * screen.
     */
    public int getId() {
        return uiIndex;
    }

    public int getVersionCode() {
        return uiIndex;
    }

    public String getName() {
        return name;
    }

    public int getIncomingImage() {
        return incomingImage;
    }

    public int getReceiveImage() {
        return receiveImage;
    }
}
