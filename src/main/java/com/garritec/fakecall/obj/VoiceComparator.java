/*
 * Orders clips by type, 0 before 1, and within a type by dateModified, largest first.
 */
package com.garritec.fakecall.obj;

import java.util.Comparator;

/**
 * Recorded clips first, then the newest first.
 */
public class VoiceComparator implements Comparator<Voice> {
    @Override
    public int compare(Voice a, Voice b) {
        if (a.getType() != b.getType()) {
            return a.getType() - b.getType();
        }
        return Long.compare(b.getDateModified(), a.getDateModified());
    }
}
