/*
 * Builds the voice list for VoiceActivity on a background thread from the external audio media
 * store. Rows pass duration and extension filters, become Voice objects appended to
 * activity.voices, and the list is then sorted with VoiceComparator. Whatever happens, the cursor
 * is closed and VoiceListRefresher is posted to the UI thread to dismiss the loading dialog and
 * show the list.
 */
package com.garritec.fakecall;

import android.database.Cursor;
import android.provider.MediaStore;

import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.obj.Voice;
import com.garritec.fakecall.obj.VoiceComparator;

import java.util.Collections;
import java.util.Locale;

class LoadVoicesTask implements Runnable {
    final VoiceActivity activity;

    LoadVoicesTask(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor record = null;
        try {
            String name;
            String path;
            long duration;

            String[] columns = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATE_MODIFIED
            };
            // No selection, arguments or sort order are given, so every audio row comes back and
            // ordering is done after the loop.
            record = activity.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            columns,
                            null, null, null);

            if (record != null) {
                while (record.moveToNext()) {
                    duration = record.getLong(record.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // Concatenating with an empty string turns a null column into the text null,
                    // so path is never a null reference; the same holds for name below.
                    path = "" + record.getString(record.getColumnIndex(MediaStore.Audio.Media.DATA));

                    // Skip clips shorter than one second
                    if (duration >= 1000) {
                        name = "" + record.getString(record.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        // Lowercasing with Locale.US makes the extension check case-insensitive
                        // whatever the device locale: Song.MP3 becomes song.mp3 and passes, while
                        // clip.flac is skipped.
                        String lowerName = name.toLowerCase(Locale.US);
                        if (!(lowerName.endsWith(".mp3") ||
                                lowerName.endsWith(".ogg") ||
                                lowerName.endsWith(".amr") ||
                                lowerName.endsWith(".wav") ||
                                lowerName.endsWith(".m4a"))) {
                            continue;
                        }

                        Voice voice = new Voice();
                        voice.setName(name);
                        voice.setPath(path);
                        // Clips whose path contains the app's recording directory get type 0 and
                        // all others type 1; both sides are lowercased, so a path under
                        // /sdcard/Rec matches a directory /sdcard/rec.
                        if (path.toLowerCase().contains(ContactPhotoLoader.getRecordDir(activity).toLowerCase())) {
                            voice.setType(0);
                        } else {
                            voice.setType(1);
                        }

                        voice.setSize(record.getLong(record.getColumnIndex(MediaStore.Audio.Media.SIZE)));

                        voice.setDateModified(record.getLong(record.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)));

                        voice.setDuration(duration);

                        activity.voices.add(voice);
                    }
                }

                // Sorting happens once, after all rows are added, and only when the query returned
                // a cursor.
                Collections.sort(activity.voices, new VoiceComparator());
            }

        } catch (Exception e) {
            AnalyticsHelper.trackException(activity, "VoiceActivity/init system voice/exception", e, false);
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            AnalyticsHelper.trackException(activity, "VoiceActivity/init system voice/error", e, false);
        } finally {
            if (record != null) {
                record.close();
            }
            // Posted from finally, so the screen leaves the loading state even after a failed
            // query and shows whatever rows were added.
            activity.runOnUiThread(new VoiceListRefresher(this));
        }
    }
}
