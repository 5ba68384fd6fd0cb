package com.garritec.fakecall.obj;

/**
 * An audio clip: type 0 recorded in the app, 1 any other. Its path is its key. size is in bytes,
 * dateModified in seconds and duration in milliseconds.
 */
public class Voice {
    private String name;
    private String path;
    private int type;
    private long size;
    private long dateModified;
    private long duration;

    public String getKey() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
