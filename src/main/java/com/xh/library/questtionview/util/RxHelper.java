/*
 * Reads an audio file's length as an RxJava Single on the io scheduler, wrapping Android's
 * MediaMetadataRetriever so that runtime failures become -1 instead of an error.
 */
package com.xh.library.questtionview.util;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * 题目相关的异步操作
 */
public class RxHelper {

    /**
     * 音频时长(毫秒)，读不到时为 -1；在 io 线程执行
     */
    public static Single<Long> getDuration(final String url) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Sources starting with "http" (https included) use the overload that takes a
                    // header map, here an empty one; anything else is treated as a local path.
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    return duration == null ? -1L : Long.parseLong(duration);
                } catch (RuntimeException e) {
                    return -1L;
                } finally {
                    // Runs on every path, including the returns above, so the retriever is
                    // released once per call.
                    retriever.release();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
