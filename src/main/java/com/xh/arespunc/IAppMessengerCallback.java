/*
 * Defines the result channel a notice sender receives as a binder: success carries one string, and
 * failure carries an integer code and a message. The Stub dispatches incoming transactions to the
 * implementing object. The Proxy sends each call as its own transaction, with the interface token
 * first. Codes follow declaration order, so onSuccess is the first call code and onFailed the
 * next; changing the order on one side only would swap the callbacks.
 */
package com.xh.arespunc;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Result channel handed to IAppMessenger as a binder; unlike IMessengerCallback a failure carries a code.
 */
public interface IAppMessengerCallback extends android.os.IInterface {
    /**
     * 成功
     */
    void onSuccess(String json) throws android.os.RemoteException;

    /**
     * 失败
     */
    void onFailed(int code, String msg) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IAppMessengerCallback {
        /**
         * Must match the token the Proxy writes, or enforceInterface throws before any argument is
         * read.
         */
        private static final String DESCRIPTOR = "com.xh.arespunc.IAppMessengerCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAppMessengerCallback interface,
         * generating a proxy if needed.
         */
        public static IAppMessengerCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local binder that implements another interface from
            // being returned as this type; such a binder falls through to a Proxy.
            if (((iin != null) && (iin instanceof IAppMessengerCallback))) {
                return ((IAppMessengerCallback) iin);
            }
            return new IAppMessengerCallback.Stub.Proxy(obj);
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
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // A null string written by the Proxy comes back as null, so implementations
                    // must accept a null result.
                    _arg0 = data.readString();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Read order int then string mirrors the writes in the Proxy's onFailed;
                    // swapping either side would misread the parcel.
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAppMessengerCallback {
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
            public void onSuccess(String json) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // A blocking transaction: the sender waits until the receiving side's
                    // onSuccess returns.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int code, String msg) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    // Surfaces any exception the receiver reported; exceptions thrown inside
                    // onSuccess or onFailed reach the sender this way.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * onSuccess is code FIRST_CALL_TRANSACTION and onFailed is one above it.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
