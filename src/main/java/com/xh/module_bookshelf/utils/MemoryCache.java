/*
 * Caches decoded bitmaps in one process-wide instance: an access-ordered map whose byte total is
 * tracked on every change, plus one pinned bitmap kept outside the map. put adds bytes and then
 * evicts the least recently used entries past the limit. get checks the pinned id before the map,
 * and stringtoBitmap decodes Base64 image data on a miss and stores it through put.
 */
package com.xh.module_bookshelf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.xh.xhcore.common.util.XHLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryCache {
    private static MemoryCache cache;
    private String id;
    private Bitmap bitmap;
    /**
     * Access order (third argument true) moves each read entry to the end, so iteration always
     * starts at the least recently used one.
     */
    public Map<String, Bitmap> gridviewBitmapCaches = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    private long size = 0;
    /**
     * Limit in bytes: a 1000x1000 ARGB_8888 bitmap takes 4,000,000, so five fit exactly.
     */
    private long limit = 20000000;

    public Bitmap stringtoBitmap(String key, String string) {
        if (key == null || "".equals(key))
            return null;
        synchronized (MemoryCache.class) {
            // Reads the singleton, so getInstance must have run first; a recycled result is
            // treated as a miss and decoded again.
            Bitmap bitmap = cache.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            try {

                byte[] bitmapArray;
                bitmapArray = Base64.decode(string, Base64.DEFAULT);
                // Returns null for bytes that are not an image; that null is still stored and
                // counts zero bytes.
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                cache.put(key, bitmap);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return bitmap;
        }
    }

    public static MemoryCache getInstance() {
        if (cache == null)
            synchronized (MemoryCache.class) {
                if (cache == null)
                    cache = new MemoryCache();
            }
        return cache;
    }

    private MemoryCache() {
    }

    /**
     * Replaces the pinned bitmap that get returns for this id, recycling the previous one; it is
     * never counted in size or evicted.
     */
    public void addNotRemove(String id, Bitmap bitmap) {
        this.id = id;
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;

    }

    /**
     * Thousands of bytes, truncated: 4,500,000 bytes gives 4500.
     */
    public long getSize() {
        return size / 1000;
    }

    /**
     * Explicit removal also recycles the bitmap; an unknown key changes nothing.
     */
    public void remove(String key) {
        Bitmap bitmap = gridviewBitmapCaches.get(key);
        if (bitmap != null) {
            this.size = this.size - getSizeInBytes(gridviewBitmapCaches.get(key));
            gridviewBitmapCaches.remove(key);
            bitmap.recycle();
        }
    }

    public void remove(List<String> list) {
        if (list != null) {
            for (String key : list) {
                remove(key);
            }
        }
    }

    public void clear() {
        Iterator<Map.Entry<String, Bitmap>> iterator = gridviewBitmapCaches.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bitmap> entry = iterator.next();
            this.size = size - getSizeInBytes(entry.getValue());
            try {
                iterator.remove();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        System.gc();
    }

    long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public void put(String key, Bitmap bitmap) {
        try {
            if (gridviewBitmapCaches.containsKey(key))
                size = size - getSizeInBytes(gridviewBitmapCaches.get(key));
            gridviewBitmapCaches.put(key, bitmap);
            size = size + getSizeInBytes(bitmap);
            checkSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void checkSize() {

        if (size > limit) {

            // 按访问顺序从最久未使用的开始移除，直到不超过上限
            Iterator<Map.Entry<String, Bitmap>> iterator = gridviewBitmapCaches.entrySet().iterator();

            while (iterator.hasNext()) {

                Map.Entry<String, Bitmap> entry = iterator.next();

                size = size - getSizeInBytes(entry.getValue());

                iterator.remove();
                // With six 4,000,000-byte entries (24,000,000), dropping the oldest leaves
                // 20,000,000, which fits, so the loop stops.
                if (size <= limit) {
                    break;
                }
            }

        }

    }

    public Bitmap get(String id) {
        try {
            // A null id throws here; it is logged and the lookup falls through to the map.
            if (id.equals(this.id)) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                }
                return null;
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return gridviewBitmapCaches.get(id);
    }

}
