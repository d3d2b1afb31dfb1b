package com.xh.arespunc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder's group message crosses the Response app's binder with every argument in place. */
@RunWith(RobolectricTestRunner.class)
public class IMessengerTest {

    @Test
    public void groupMessageReachesTheServiceThroughTheProxy() throws RemoteException {
        final Object[] got = new Object[4];
        final IMessenger.Stub service = new IMessenger.Stub() {
            @Override
            public void sendSingleMsg(int remotePid, String msg, IMessengerCallback callback) {
            }

            @Override
            public void sendGroupMsg(int[] callPids, String bookId, int saveVersion, String text, IMessengerCallback callback) {
                got[0] = callPids;
                got[1] = bookId;
                got[2] = saveVersion;
                got[3] = text;
            }
        };
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.onTransact(code, data, reply, flags);
            }
        };

        IMessenger.Stub.asInterface(remote).sendGroupMsg(new int[]{7, 9}, "催交作业", 0, "hello", null);

        assertArrayEquals(new int[]{7, 9}, (int[]) got[0]);
        assertEquals("催交作业", got[1]);
        assertEquals(0, got[2]);
        assertEquals("hello", got[3]);
    }
}
