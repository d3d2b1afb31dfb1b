/*
 * Wraps one native file handle for a path. open stores the handle, write and read use it, close
 * releases it, and delete works by path alone. ret keeps the last result and is what read or write
 * returns when no handle is open.
 */
package com.xh.storageclient;

import com.xh.logutils.Log;

public class XHFile
{

    public XHFile(String path)
    {
        Log.v(Log.XH_STORAGE_TAG, "path="+path);
        this.path = path;
    }

    public int open(OpenType openType)
    {
        Log.v(Log.XH_STORAGE_TAG, "openType="+openType);
        // A handle of 0 means the native open failed; ret is stored raw, and only the returned
        // value is offset by addBaseCode.
        if((handle = JNIOpen(path, openType.getValue())) == 0)
        {
            ret = -1;
        }
        else
        {
            ret = 0;
        }

        return CommonUtils.addBaseCode(ret);
    }


    public int write(byte[] data, int len)
    {
        Log.v(Log.XH_STORAGE_TAG, "len="+len);
        // With no open handle the native call is skipped and the last stored result is returned,
        // for example -1 after a failed open.
        if(handle != 0)
        {
            ret = JNIWrite(handle, data, len);
        }

        return ret;
    }


    public int read(byte[] data, int len)
    {
        Log.v(Log.XH_STORAGE_TAG, "len="+len);
        if(handle != 0)
        {
            ret = JNIRead(handle, data, len);
        }

        return ret;
    }


    public void close()
    {
        Log.v(Log.XH_STORAGE_TAG, "path="+path);
        if(handle != 0)
        {
            JNIClose(handle);
            // Resetting to 0 makes a second close a no-op and keeps later reads and writes off the
            // released handle.
            handle = 0;
        }
    }


    public void delete()
    {
        Log.v(Log.XH_STORAGE_TAG, "path="+path);
        JNIDelete(path);
    }


    private native int JNIOpen(String path, int openType);
    private native int JNIWrite(int hal, byte[] data, int len);
    private native int JNIRead(int hal, byte[] data, int len);
    private native void JNIClose(int hal);
    private native void JNIDelete(String path);


    private String path = null;
    private int handle = 0;
    private int ret = -1;
}
