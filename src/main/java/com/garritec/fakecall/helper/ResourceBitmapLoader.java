/*
 * Renders a drawable resource into an ARGB_8888 bitmap of the requested size and keeps it in one
 * process-wide map keyed by resource id and size. Later requests share that bitmap until clear()
 * empties the map or a caller recycles it, which makes the next request draw it again.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;

/**
 * Draws resource images into bitmaps of a given size and keeps them until clear() or until a
 * caller recycles one.
 */
public class ResourceBitmapLoader {
    private static ResourceBitmapLoader instance;
    private final HashMap<String, Bitmap> cache = new HashMap<>();

    public static ResourceBitmapLoader getInstance() {
        if (instance == null) instance = new ResourceBitmapLoader();
        return instance;
    }

    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        // Key example: resource 42 at 100 by 200 gives "42/100x200", so the same resource at
        // another size is drawn and cached separately.
        String key = resId + "/" + width + "x" + height;
        Bitmap bitmap = getInstance().cache.get(key);
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            getInstance().cache.put(key, bitmap);
        }
        return bitmap;
    }

    public void clear() {
        cache.clear();
    }
}
