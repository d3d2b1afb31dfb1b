/*
 * Defines the Binder callback through which a receiver reports the outcome of a messenger call to
 * its caller: one method for success and one for failure, each carrying a tag string. The caller
 * subclasses Stub and passes it as a binder. The other side converts that binder with
 * Stub.asInterface, getting the local object in the same process, or otherwise a Proxy that
 * parcels the tag and transacts. Stub.onTransact unpacks the tag and dispatches to onSuccess or
 * onFailed.
 */
package com.xh.arespunc;

import android.os.IBinder;
import android.os.Parcel;

public interface IMessengerCallback extends android.os.IInterface {
    /**
     * 成功
     */
    void onSuccess(String tag) throws android.os.RemoteException;

    /**
     * 失败
     */
    void onFailed(String tag) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMessengerCallback {
        /**
         * Used by proxy and stub as the interface token and the attachInterface key; it must match
         * on both ends.
         */
        private static final String DESCRIPTOR = "com.xh.arespunc.IMessengerCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMessengerCallback interface,
         * generating a proxy if needed.
         */
        public static IMessengerCallback asInterface(android.os.IBinder obj) {
            // A null binder maps to null, which is how a missing callback arrives at the receiving
            // side.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessengerCallback))) {
                return ((IMessengerCallback) iin);
            }
            return new IMessengerCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Fails the call if the sender's token is not this interface's descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onFailed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMessengerCallback {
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
            public void onSuccess(String tag) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    // Flag 0 means the reporting side blocks until the callback's process has run
                    // onSuccess and replied.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows any exception the callback side reported.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(String tag) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Numbered from FIRST_CALL_TRANSACTION in the same order on both sides; onSuccess and
         * onFailed parcels differ only by this code.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
