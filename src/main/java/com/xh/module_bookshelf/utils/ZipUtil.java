/*
 * Extracts every entry of a zip file into a folder, entry by entry. It reports a count after each
 * entry and stops at the first entry whose resolved path leaves the folder.
 */
package com.xh.module_bookshelf.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a question-bank package.
 */
public class ZipUtil {

    public interface ZipCallBack {
        /**
         * current of total entries unpacked.
         */
        void unzipProgress(int current, int total);
    }

    /**
     * Unpacks zipFile into outDir (created when missing). False when the zip cannot be read or an
     * entry would land outside outDir.
     */
    public static boolean unzip(String zipFile, String outDir, ZipCallBack callBack) {
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipFile)) {
            // The trailing separator makes the prefix test exact, so a sibling such as "out2" does
            // not pass for "out".
            String base = dir.getCanonicalPath() + File.separator;
            // The total counts folder entries too, so the last progress call reports total of
            // total.
            int total = zip.size();
            int current = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // Entries resolving outside the folder, such as "../x", end the whole unzip with
                // false; entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Creates the parent folders because a file entry can come before its folder
                    // entry, or without one.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at the end of the entry, which ends the loop.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                current++;
                if (callBack != null) {
                    callBack.unzipProgress(current, total);
                }
            }
            return true;
        } catch (IOException e) {
            // Covers a missing or unreadable zip as well as write failures; all of them return
            // false.
            e.printStackTrace();
            return false;
        }
    }
}
