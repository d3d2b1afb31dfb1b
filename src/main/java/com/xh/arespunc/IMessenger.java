/*
 * Defines a cross-process Binder interface with two operations: sending a single message to a
 * process id, and sending a group message about a book to several process ids. Both report back
 * through an IMessengerCallback. A caller turns an IBinder into an IMessenger with
 * Stub.asInterface; within the same process that yields the local Stub, otherwise a Proxy that
 * writes the arguments into a Parcel and calls transact. On the receiving side, Stub.onTransact
 * reads the arguments back in the same order and dispatches to the abstract methods a subclass
 * implements. Proxy and stub must agree on transaction codes, the descriptor token and each call's
 * field order.
 */
package com.xh.arespunc;

import android.os.IBinder;

public interface IMessenger extends android.os.IInterface {
    /**
     * 发送单条消息
     */
    void sendSingleMsg(int remotePid, String msg, IMessengerCallback callback) throws android.os.RemoteException;

    /**
     * 发送多条消息
     */
    void sendGroupMsg(int[] callPids, String bookId, int saveVersion, String fileVersionListStr, IMessengerCallback callback) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMessenger {
        /**
         * Interface token written first into every request parcel and checked by enforceInterface
         * on receipt. It is also the key under which attachInterface registers the local object,
         * so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.xh.arespunc.IMessenger";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMessenger interface,
         * generating a proxy if needed.
         */
        public static IMessenger asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached with the same descriptor; calls then go straight to it without
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessenger))) {
                return ((IMessenger) iin);
            }
            // A remote binder is wrapped in a Proxy so every call goes through transact; each
            // asInterface call creates a new Proxy.
            return new IMessenger.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Binder转换消息
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without an interface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendSingleMsg: {
                    // Throws if the parcel's leading token differs from DESCRIPTOR, so a request
                    // meant for another interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    IMessengerCallback _arg2;
                    // A proxy given no callback sends a null binder, which becomes a null callback
                    // here, so implementations may receive null.
                    _arg2 = IMessengerCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendSingleMsg(_arg0, _arg1, _arg2);
                    // Writes the success marker that Proxy's readException consumes on the
                    // caller's side.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendGroupMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0;
                    // Fields are read in the exact order the proxy wrote them: pid array, book id,
                    // save version, version list string, then callback binder. Reordering either
                    // side shifts every value.
                    _arg0 = data.createIntArray();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    java.lang.String _arg3;
                    _arg3 = data.readString();

                    IMessengerCallback _arg5;
                    _arg5 = IMessengerCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendGroupMsg(_arg0, _arg1, _arg2, _arg3, _arg5);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMessenger {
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

            /**
             * 发送单条消息
             */
            @Override
            public void sendSingleMsg(int remotePid, String msg, IMessengerCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(remotePid);
                    _data.writeString(msg);
                    // A null callback is sent as a null binder instead of failing.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flag 0 makes this a blocking two-way call that waits for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_sendSingleMsg, _data, _reply, 0);
                    // Rethrows on this side any exception the remote implementation reported in
                    // the reply.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, also when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 发送多条消息
             */
            @Override
            public void sendGroupMsg(int[] callPids, String bookId, int saveVersion, String fileVersionListStr, IMessengerCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(callPids);
                    _data.writeString(bookId);
                    _data.writeInt(saveVersion);
                    _data.writeString(fileVersionListStr);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_sendGroupMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * These codes identify the method across processes. The proxy's sends and the stub's
         * switch share these constants, so a new method needs its own offset from
         * FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_sendSingleMsg = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendGroupMsg = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
