/*
 * Merges recorded audio fragments into one file. The WAV merges make two passes over their inputs.
 * The first pass sums each existing file's length minus its 44-byte header. The second pass copies
 * each file's data after that header into a freshly recreated output. Before any data it writes
 * one 44-byte header, taken from the first existing input's opening bytes, with bytes 4–7 and
 * 40–43 replaced by little-endian sizes from intToByte. The AMR merges concatenate files and strip
 * the 6-byte header from every file but the first, and getByteFromFile reads one whole file into
 * memory.
 */
package com.xh.module_base.util;

import com.xh.xhcore.common.util.XHLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FileCommbinUtil {

    /**
     * Writes the merged WAV to the first entry's parent path plus ".wav" (for "/a/b/1.wav" that is
     * "/a/b.wav") and returns true, or logs and returns false on any exception. An empty list
     * leaves endFile null, so its first use throws inside the try and false is returned.
     */
    public static boolean combin(List<String> files) {
        if (files == null)
            return false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        // Total audio payload of the existing inputs, kept as an int, so the header sizes are
        // 32-bit. While it is nonzero, the merged header has not been written yet.
        int fileLength = 0;
        File endFile = null;
        for (String mFile : files) {
            File file = new File(mFile);
            // Only the first list entry decides the output location, whether or not that file
            // exists.
            if (endFile == null)
                endFile = new File(file.getParent() + ".wav");
            // For inputs of 1044 and 2044 bytes this totals 1000 + 2000 = 3000. A missing file
            // adds nothing here and is also skipped when copying.
            if (file.exists())
                fileLength += (file.length() - 44);
        }
        try {
            // Deleting and recreating the output means the append-mode stream below starts from an
            // empty file rather than extending an earlier merge.
            if (endFile.exists())
                endFile.delete();
            endFile.createNewFile();
            fos = new FileOutputStream(endFile, true);
            for (String mFile : files) {
                File file = new File(mFile);
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // Chunks are 2 MB, so a larger file takes several passes of the read loop.
                    byte[] buffer = new byte[1024 * 1024 * 2];
                    int len = -1;

                    boolean isFirst = true;
                    while ((len = fis.read(buffer)) != -1) {
                        int offset = 0;
                        // Only the first chunk of each file skips that file's own 44-byte header.
                        // Later chunks of the same file are copied from offset 0.
                        if (isFirst) {
                            offset = 44;
                            isFirst = false;
                        }
                        // the merged file gets a single 44-byte header carrying the total data size
                        if (fileLength != 0) {
                            // The RIFF size is the data size plus the 36 header bytes after the
                            // size field. With 3000 data bytes, bytes 4–7 become DC 0B 00 00
                            // (3036) and bytes 40–43 become B8 0B 00 00 (3000). The remaining
                            // header bytes are this chunk's own, so the first existing input
                            // supplies the format fields.
                            byte[] header = intToByte(fileLength + 36);
                            byte[] data = intToByte(fileLength);
                            for (int i = 0; i < header.length; i++) {
                                buffer[i + 4] = header[i];
                                buffer[i + 40] = data[i];
                            }
                            fos.write(buffer, 0, 44);
                            // Clearing the total makes this block run once for the whole merge. If
                            // every input holds only its header, the total is 0 from the start and
                            // no header is written.
                            fileLength = 0;
                        }
                        // When a first read returns fewer than 44 bytes, Math.max keeps the count
                        // at zero instead of passing a negative length to write.
                        fos.write(buffer, offset, Math.max(0, len - offset));
                    }
                }
            }
            fis.close();
            fos.close();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            return false;
        }
        return true;
    }

    /**
     * Same two-pass merge and output location as combin(List), but it returns the merged file's
     * path. It returns null when files is null or an exception is logged.
     */
    public static String combinReturnFile(List<String> files) {
        if (files == null)
            return null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int fileLength = 0;
        File endFile = null;
        for (String mFile : files) {
            File file = new File(mFile);
            if (endFile == null)
                endFile = new File(file.getParent() + ".wav");
            if (file.exists())
                fileLength += (file.length() - 44);
        }
        try {
            if (endFile.exists())
                endFile.delete();
            endFile.createNewFile();
            fos = new FileOutputStream(endFile, true);
            for (String mFile : files) {
                File file = new File(mFile);
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024 * 1024 * 2];
                    int len = -1;
                    boolean isFirst = true;
                    while ((len = fis.read(buffer)) != -1) {
                        int offset = 0;
                        if (isFirst) {
                            offset = 44;
                            isFirst = false;
                        }
                        if (fileLength != 0) {
                            byte[] header = intToByte(fileLength + 36);
                            byte[] data = intToByte(fileLength);
                            for (int i = 0; i < header.length; i++) {
                                buffer[i + 4] = header[i];
                                buffer[i + 40] = data[i];
                            }
                            fos.write(buffer, 0, 44);
                            fileLength = 0;
                        }
                        fos.write(buffer, offset, Math.max(0, len - offset));
                    }
                }
            }
            fis.close();
            fos.close();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            return null;
        }
        return endFile.getPath();
    }

    /**
     * Merges the numbered fragments str/test/1.wav through str/test/<size>.wav, in that order,
     * into str + ".wav". It returns true once both streams close.
     */
    public static boolean combina(String str, int size) {
        int fileLength = 0;
        for (int i = 0; i < size; i++) {
            // The header total is summed from the "<n>a.wav" names, while the copy loop below
            // reads the "<n>.wav" names. The sizes written into the header therefore come from the
            // "a" files.
            String path = str + "/test/" + (i + 1) + "a.wav";
            File file = new File(path);
            if (file.exists())
                fileLength += (file.length() - 44);
        }
        File file = new File(str + ".wav");
        try {
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileInputStream fis = null;
            FileOutputStream fos = new FileOutputStream(file, true);

            for (int i = 0; i < size; i++) {
                String path = str + "/test/" + (i + 1) + ".wav";
                File mFile = new File(path);
                if (mFile.exists()) {
                    fis = new FileInputStream(mFile);
                    byte[] buffer = new byte[1024 * 1024 * 2];
                    int len = -1;

                    boolean isFirst = true;
                    while ((len = fis.read(buffer)) != -1) {
                        int offset = 0;
                        if (isFirst) {
                            offset = 44;
                            isFirst = false;
                        }
                        if (fileLength != 0) {
                            byte[] header = intToByte(fileLength + 36);
                            byte[] data = intToByte(fileLength);
                            for (int j = 0; j < header.length; j++) {
                                buffer[j + 4] = header[j];
                                buffer[j + 40] = data[j];
                            }
                            fos.write(buffer, 0, 44);
                            fileLength = 0;
                        }
                        fos.write(buffer, offset, Math.max(0, len - offset));
                    }
                }
            }
            fis.close();
            fos.close();
            return true;
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            return false;
        }
    }

    /**
     * Reads the file in 1 KB steps and returns all its bytes; an existing empty file gives an
     * empty array. If opening or reading throws, the error is logged and null is returned. The
     * finally block closes both streams again, which has no effect on streams already closed.
     */
    public static byte[] getByteFromFile(String filePath){
        File videoFile = new File(filePath);
        FileInputStream fis = null;
        byte[] buffer = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(videoFile);
            byte[] b = new byte[1024];
            int n;
            bos = new ByteArrayOutputStream();
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
            bos.close();
            fis.close();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    XHLog.e("Exception", e.toString());
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    XHLog.e("Exception", e.toString());
                }
            }
        }
        return buffer;
    }

    /**
     * Encodes i little-endian, lowest byte first, as the WAV header fields need: 3000 (0x0BB8)
     * becomes B8 0B 00 00.
     */
    private static byte[] intToByte(int i) {
        byte[] byteArray = new byte[4];
        for (int j = 0; j < byteArray.length; j++) {
            byteArray[j] = Integer.valueOf(i & 0xFF).byteValue();
            i = i >> 8;
        }
        return byteArray;
    }

    /**
     * Merges path/test/<id>.wav for each id, in list order, into path/<type>.wav. For ids [3, 1]
     * and type 2 it reads test/3.wav, then test/1.wav, and writes 2.wav. A duplicated id is
     * counted and copied once per occurrence.
     */
    public static boolean combin(String path, List<Integer> fileList, int type) {
        int size = fileList.size();
        int fileLength = 0;
        for (int i = 0; i < size; i++) {
            String mpath = path + "/test/" + fileList.get(i) + ".wav";
            File file = new File(mpath);
            if (file.exists())
                fileLength += (file.length() - 44);
        }
        File file = new File(path + "/" + type + ".wav");
        try {
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileInputStream fis = null;
            FileOutputStream fos = new FileOutputStream(file, true);
            for (int i = 0; i < size; i++) {
                String mpath = path + "/test/" + fileList.get(i) + ".wav";
                File mFile = new File(mpath);
                if (mFile.exists()) {
                    fis = new FileInputStream(mFile);
                    byte[] buffer = new byte[1024 * 1024 * 2];
                    int len = -1;

                    boolean isFirst = true;
                    while ((len = fis.read(buffer)) != -1) {
                        int offset = 0;
                        if (isFirst) {
                            offset = 44;
                            isFirst = false;
                        }
                        if (fileLength != 0) {
                            byte[] header = intToByte(fileLength + 36);
                            byte[] data = intToByte(fileLength);
                            for (int j = 0; j < header.length; j++) {
                                buffer[j + 4] = header[j];
                                buffer[j + 40] = data[j];
                            }
                            fos.write(buffer, 0, 44);
                            fileLength = 0;
                        }
                        fos.write(buffer, offset, Math.max(0, len - offset));
                    }
                }
            }
            fis.close();
            fos.close();
            return true;
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            return false;
        }
    }

    /**
     * Concatenates AMR files into newfilename, keeping only the first file's 6-byte header. A file
     * that fails to open or read is logged and skipped, and merging continues. The originals are
     * deleted only when every file merged and the output closed.
     */
    public static void amrCombin(String[] files, String newfilename, boolean deleteorigin) {
        File newf = new File(newfilename);
        if (newf.exists()) {
            newf.delete();
        }
        // A failed create is only logged. Opening the stream below creates the file itself, and
        // that step decides whether merging goes on.
        try {
            newf.createNewFile();
        } catch (IOException e1) {
            XHLog.e("Exception", e1.toString());
        }
        FileOutputStream fos = null;
        try {
            // Without an output stream nothing can be merged, so the method returns with no
            // originals deleted.
            fos = new FileOutputStream(newf);
        } catch (FileNotFoundException e1) {
            XHLog.e("Exception", e1.toString());
            return;
        }
        boolean failed = false;
        for (int i = 0; i < files.length; i++) {
            File f = new File(files[i]);
            try {
                FileInputStream fin = null;
                int length = 0;
                fin = new FileInputStream(f);
                // available() is taken as the whole file size, and the buffer is sized to it, so
                // one read normally takes the entire file.
                length = fin.available();
                // Empty files are skipped without setting failed, so they don't block deleting the
                // originals.
                if (length == 0) {
                    fin.close();
                    continue;
                }
                byte[] buffer = new byte[length];
                // only the first file keeps its 6-byte AMR header
                if (i == 0) {
                    // The header is kept by index. Only files[0] keeps it, so if files[0] is empty
                    // and skipped, every file written is still cut at offset 6.
                    while (fin.read(buffer) != -1) {
                        fos.write(buffer, 0, length);
                    }
                } else {
                    while (fin.read(buffer) != -1) {
                        // A 100-byte file here adds 94 bytes.
                        fos.write(buffer, 6, length - 6);
                    }
                }
                fos.flush();
                fin.close();
            } catch (FileNotFoundException e) {
                XHLog.e("Exception", e.toString());
                failed = true;
            } catch (IOException e) {
                XHLog.e("Exception", e.toString());
                failed = true;
            }
        }
        try {
            fos.close();
        } catch (IOException e) {
            XHLog.e("Exception", e.toString());
            failed = true;
        }
        if (deleteorigin && !failed) {
            for (int i = 0; i < files.length; i++) {
                File f = new File(files[i]);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Concatenates the files into the first entry's parent path plus ".amr" (for "/r/x/1.amr" that
     * is "/r/x.amr") and returns true once the output closes. Any open or read failure returns
     * false at once, leaving a partly written output.
     */
    public static boolean amrCatch(List<String> files) {
        FileOutputStream fos = null;
        File newf;
        String newfilename = null;
        boolean isFirst = true;
        for (int i = 0; i < files.size(); i++) {
            File f = new File(files.get(i));
            // The output is created on the first pass of the loop, from the first entry, even if
            // that file is empty or missing.
            if (newfilename == null) {
                newfilename = f.getParent() + ".amr";
                newf = new File(newfilename);
                if (newf.exists()) {
                    newf.delete();
                }
                try {
                    newf.createNewFile();
                } catch (IOException e1) {
                    XHLog.e("Exception", e1.toString());
                    return false;
                }
                try {
                    fos = new FileOutputStream(newf);
                } catch (FileNotFoundException e1) {
                    XHLog.e("Exception", e1.toString());
                    return false;
                }
            }
            try {
                // Zero-length files are logged and skipped before being opened, and they do not
                // use up isFirst.
                if (f.length() == 0) {
                    XHLog.e("Exception", f.getAbsolutePath() + "file length = 0，skip");
                    continue;
                }
                FileInputStream fin = null;
                int length = 0;
                fin = new FileInputStream(f);
                length = fin.available();
                byte[] buffer = new byte[length];
                // isFirst tracks the first file actually copied. The first non-empty file
                // therefore keeps its 6-byte header, and every later one is written from offset 6.
                if (isFirst) {
                    while (fin.read(buffer) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    isFirst = false;
                } else {
                    while (fin.read(buffer) != -1) {
                        fos.write(buffer, 6, length - 6);
                    }
                }
                fos.flush();
                fin.close();
            } catch (FileNotFoundException e) {
                XHLog.e("Exception", e.toString());
                return false;
            } catch (IOException e) {
                XHLog.e("Exception", e.toString());
                return false;
            }
        }
        try {
            fos.close();
            return true;
        } catch (IOException e) {
            XHLog.e("Exception", e.toString());
            return false;
        }
    }

    /**
     * Same merge as amrCatch, but returns the output path on success and null wherever amrCatch
     * returns false.
     */
    public static String amrCatchRetrunFile(List<String> files) {
        FileOutputStream fos = null;
        File newf;
        String newfilename = null;
        boolean isFirst = true;
        for (int i = 0; i < files.size(); i++) {
            File f = new File(files.get(i));
            if (newfilename == null) {
                newfilename = f.getParent() + ".amr";
                newf = new File(newfilename);
                if (newf.exists()) {
                    newf.delete();
                }
                try {
                    newf.createNewFile();
                } catch (IOException e1) {
                    XHLog.e("Exception", e1.toString());
                    return null;
                }
                try {
                    fos = new FileOutputStream(newf);
                } catch (FileNotFoundException e1) {
                    XHLog.e("Exception", e1.toString());
                    return null;
                }
            }
            try {
                if (f.length() == 0) {
                    XHLog.e("Exception", f.getAbsolutePath() + "file length = 0，skip");
                    continue;
                }
                FileInputStream fin = null;
                int length = 0;
                fin = new FileInputStream(f);
                length = fin.available();
                byte[] buffer = new byte[length];
                if (isFirst) {
                    while (fin.read(buffer) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    isFirst = false;
                } else {
                    while (fin.read(buffer) != -1) {
                        fos.write(buffer, 6, length - 6);
                    }
                }
                fos.flush();
                fin.close();
            } catch (FileNotFoundException e) {
                XHLog.e("Exception", e.toString());
                return null;
            } catch (IOException e) {
                XHLog.e("Exception", e.toString());
                return null;
            }
        }
        try {
            fos.close();
            return newfilename;
        } catch (IOException e) {
            XHLog.e("Exception", e.toString());
            return null;
        }
    }
}
