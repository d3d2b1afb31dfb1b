/*
 * Process-wide bitmap cache reached through getInstance. Bitmaps live in an access-ordered map,
 * and their estimated byte size is tracked in size. When put pushes that total past limit, the
 * least recently accessed entries are dropped until it fits. A separate single slot, set by
 * addNotRemove, holds one image outside that accounting, and get checks it first. stringtoBitmap
 * decodes Base64 image data on a miss and stores it through put.
 */
package com.xh.library.questtionview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.xh.xhcore.common.util.XHLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MemoryCache {
    /**
     * Access order (the third argument) puts the least recently read entry first, which checkSize
     * relies on.
     */
    public Map<String, Bitmap> gridviewBitmapCaches = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));//Last argument true for LRU ordering

    private static MemoryCache cache;

    /**
     * Sum of getSizeInBytes over the map entries. Every insert and removal must adjust it.
     */
    private long size = 0;//current allocated size
    private long limit = 20000000;//max memory in bytes
    private String id;
    private Bitmap bitmap;


    private MemoryCache() {
    }

    /**
     * Returns the cached bitmap for key and decodes image only when the bitmap is absent or
     * recycled. A null or empty key gives null. A decode failure is logged, and the method then
     * returns whatever get found. It uses the singleton field, so getInstance must have run first.
     */
    public Bitmap stringtoBitmap(String key, String image) {
        if (key == null || "".equals(key)) {
            return null;
        }
        synchronized (MemoryCache.class) {
            Bitmap result = cache.get(key);
            if (result == null || result.isRecycled()) {
                try {
                    byte[] bitmapArray;
                    bitmapArray = Base64.decode(image, Base64.DEFAULT);
                    result = BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);
                    cache.put(key, result);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
            }
            return result;
        }

    }

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static MemoryCache getInstance() {
        if (cache == null) {
            synchronized (MemoryCache.class) {
                if (cache == null) {
                    cache = new MemoryCache();
                }
            }
        }
        return cache;
    }

    /**
     * 将当前试题的图片放到缓存中
     */
    public void addNotRemove(String id, Bitmap bitmap) {
        this.id = id;
        // The previous slot bitmap is recycled when it is replaced, so callers must not keep using
        // it.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }

    public long getSize() {
        // Reported in thousands of bytes: 40,000 tracked bytes gives 40.
        return size / 1000;
    }

    public void remove(String id) {
        Bitmap bm = gridviewBitmapCaches.get(id);
        if (null != bm) {
            size -= getSizeInBytes(gridviewBitmapCaches.get(id));
            gridviewBitmapCaches.remove(id);
            bm.recycle();
        }
    }

    public void remove(List<String> path) {
        if (null != path) {
            for (String str : path) {
                remove(str);
            }
        }
    }

    /**
     * Empties the map and subtracts each entry from size. The slot set by addNotRemove is left
     * untouched.
     */
    public void clear() {
        Iterator<Map.Entry<String, Bitmap>> iterator = gridviewBitmapCaches.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bitmap> entry = iterator.next();
            size -= getSizeInBytes(entry.getValue());
            try {
                iterator.remove();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        System.gc();
    }

    /**
     * Estimates memory as row bytes times height. A 100x100 ARGB_8888 bitmap gives 400 x 100 =
     * 40,000.
     */
    long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public void put(String id, Bitmap bitmap) {
        try {
            // Replacing a key subtracts the old bitmap first, so its bytes are not counted twice.
            if (gridviewBitmapCaches.containsKey(id))
                size -= getSizeInBytes(gridviewBitmapCaches.get(id));
            gridviewBitmapCaches.put(id, bitmap);
            size += getSizeInBytes(bitmap);
            checkSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    private void checkSize() {
        if (size > limit) {
            //least recently accessed item will be the first one iterated
            Iterator<Map.Entry<String, Bitmap>> iter = gridviewBitmapCaches.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                // Entries are removed one at a time until the total is at or below limit. At least
                // one entry goes whenever the check trips.
                size -= getSizeInBytes(entry.getValue());
                iter.remove();
                if (size <= limit)
                    break;
            }
        }
    }

    public Bitmap get(String id) {
        try {
            // The single slot takes precedence over the map. A recycled slot bitmap gives null
            // instead of a map lookup. A null id throws here, is logged, and falls through to the
            // map.
            if (id.equals(this.id)) {
                if (this.bitmap == null || this.bitmap.isRecycled()) {
                    return null;
                }
                return bitmap;
            }
        } catch (Exception ex) {
            XHLog.e("Exception", ex.toString());
        }
        return gridviewBitmapCaches.get(id);
    }
}
