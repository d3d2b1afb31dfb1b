/*
 * Defines a one-call binder interface that sends a notice to a list of targets and reports back
 * through a callback binder. On the client, asInterface wraps the service's IBinder, returning the
 * same-process object directly or else a Proxy. The Proxy writes the interface token, the typed
 * target list, a presence flag with the message, then the callback binder. The Stub's onTransact
 * reads them back in that same order and hands the callback on as an IAppMessengerCallback.
 */
package com.xh.arespunc;

import android.os.IBinder;

import com.xh.responsenotify.NotifyTarget;
import com.xh.responsenotify.msg.XYNotifyMessage;

import java.util.List;

/**
 * Binder contract of the Response app's notice service (action com.xh.arespunc.appMessengerService). Like
 * IMessenger, the transaction codes and parcel layout follow the order of the calls declared here.
 */
public interface IAppMessenger extends android.os.IInterface {
    /**
     * 发送一条有返回内容的通知
     */
    void sendNotifyMsg(List<NotifyTarget> targets, XYNotifyMessage message, IAppMessengerCallback callback) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IAppMessenger {
        /**
         * Both sides must use the same token: the Proxy writes it first and enforceInterface
         * rejects any transaction whose token differs.
         */
        private static final String DESCRIPTOR = "com.xh.arespunc.IAppMessenger";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAppMessenger interface,
         * generating a proxy if needed.
         */
        public static IAppMessenger asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls skip parceling
            // entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAppMessenger))) {
                return ((IAppMessenger) iin);
            }
            return new IAppMessenger.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendNotifyMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order matches the Proxy: typed list, flag + message, then binder.
                    List<NotifyTarget> _arg0;
                    _arg0 = data.createTypedArrayList(NotifyTarget.CREATOR);
                    XYNotifyMessage _arg1;
                    // The Proxy writes 0 for a null message and 1 before its parcel, so a 0 here
                    // yields a null message without reading further.
                    if ((0 != data.readInt())) {
                        _arg1 = XYNotifyMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    IAppMessengerCallback _arg2;
                    // A null binder gives a null callback, because asInterface returns null for
                    // null.
                    _arg2 = IAppMessengerCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendNotifyMsg(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which normally returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAppMessenger {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendNotifyMsg(List<NotifyTarget> targets, XYNotifyMessage message, IAppMessengerCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(targets);
                    if ((message != null)) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback travels as a null binder, matching the null handling on the
                    // reading side.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 make this a blocking call that waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_sendNotifyMsg, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; on success the reply
                    // holds only the no-exception marker.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The one call takes the first user transaction code; any added call needs the next code
         * on both sides.
         */
        static final int TRANSACTION_sendNotifyMsg = IBinder.FIRST_CALL_TRANSACTION;
    }
}
