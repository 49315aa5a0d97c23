/*
 * Binder interface through which clients control the fan service, laid out like AIDL-generated
 * code. Stub is the service side: onTransact checks each call's interface token, runs the matching
 * abstract method and writes the status and any result into the reply. Proxy is the client side:
 * each method writes the token and any argument into a Parcel, makes a blocking transact with a
 * fixed code and reads back the status and result. Both sides must agree on DESCRIPTOR and on
 * every code, and asInterface decides whether a caller gets the stub itself or a proxy.
 */
package com.apps.by.moms.box.fan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBoxFanPlayer extends IInterface {

    public void playLow() throws RemoteException;

    public void setLevel(int level) throws RemoteException;

    public void playMedium() throws RemoteException;

    public void setFanType(int type) throws RemoteException;

    public void playHigh() throws RemoteException;

    public void stop() throws RemoteException;

    public int getLevel() throws RemoteException;

    public int getFanType() throws RemoteException;

    public void showNotification() throws RemoteException;

    public void hideNotification() throws RemoteException;

    /**
     * Subclasses supply the ten operations; Stub itself turns incoming transactions into calls on
     * them.
     */
    public abstract static class Stub extends Binder implements IBoxFanPlayer {

        /**
         * The fully qualified interface name is the token; moving or renaming the interface
         * changes it, and calls between builds that differ then fail the token check.
         */
        private static final String DESCRIPTOR = IBoxFanPlayer.class.getName();
        /**
         * Codes below FIRST_CALL_TRANSACTION are reserved by Binder, so user codes start there.
         */
        private static final int CODE_MIN = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Codes are offsets from CODE_MIN in a fixed order shared by Stub and Proxy; reordering
         * them breaks calls to a peer built with the old order. For example CODE_SET_LEVEL is
         * FIRST_CALL_TRANSACTION + 6.
         */
        private static final int CODE_PLAY_LOW = CODE_MIN;
        private static final int CODE_PLAY_MEDIUM = CODE_MIN + 1;
        private static final int CODE_PLAY_HIGH = CODE_MIN + 2;
        private static final int CODE_STOP = CODE_MIN + 3;
        private static final int CODE_GET_LEVEL = CODE_MIN + 4;
        private static final int CODE_GET_FAN_TYPE = CODE_MIN + 5;
        private static final int CODE_SET_LEVEL = CODE_MIN + 6;
        private static final int CODE_SET_FAN_TYPE = CODE_MIN + 7;
        private static final int CODE_SHOW_NOTIFICATION = CODE_MIN + 8;
        private static final int CODE_HIDE_NOTIFICATION = CODE_MIN + 9;


        public Stub() {
            // Attaching this object under DESCRIPTOR lets queryLocalInterface find it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBoxFanPlayer asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub itself is returned, so calls are plain method calls
            // with no parceling; otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBoxFanPlayer))) {
                return ((IBoxFanPlayer) iin);
            }
            return new IBoxFanPlayer.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION is the framework's query for the interface name, so it
                    // needs no token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case CODE_PLAY_LOW: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so no method runs for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    this.playLow();
                    // The no-exception header goes first because Proxy calls readException before
                    // reading anything else.
                    reply.writeNoException();
                    return true;
                }
                case CODE_PLAY_MEDIUM: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playMedium();
                    reply.writeNoException();
                    return true;
                }
                case CODE_PLAY_HIGH: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playHigh();
                    reply.writeNoException();
                    return true;
                }
                case CODE_STOP: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case CODE_GET_LEVEL: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLevel();
                    // Header, then value: Proxy.getLevel reads the status and then one int, so
                    // this order must stay.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case CODE_GET_FAN_TYPE: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getFanType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case CODE_SET_LEVEL: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument is read right after the token, in the order
                    // Proxy.setLevel wrote it.
                    this.setLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case CODE_SET_FAN_TYPE: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any int is passed on unchecked; the fan service ignores values that match no
                    // fan type.
                    this.setFanType(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case CODE_SHOW_NOTIFICATION: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showNotification();
                    reply.writeNoException();
                    return true;
                }
                case CODE_HIDE_NOTIFICATION: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hideNotification();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service lives in another process; every method
         * blocks until the service replies.
         */
        private static class Proxy implements IBoxFanPlayer {

            /**
             * The remote service's binder; asBinder returns it so callers can pass it on or link
             * to it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void playLow() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because Stub's enforceInterface reads it
                    // before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a two-way call that waits for the reply; a dead remote raises
                    // RemoteException.
                    remote.transact(CODE_PLAY_LOW, data, reply, 0);
                    // readException rethrows any exception the service side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playMedium() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(CODE_PLAY_MEDIUM, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playHigh() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(CODE_PLAY_HIGH, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(CODE_STOP, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLevel() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(CODE_GET_LEVEL, data, reply, 0);
                    reply.readException();
                    // The int is read after the status header, matching Stub's CODE_GET_LEVEL
                    // case.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getFanType() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(CODE_GET_FAN_TYPE, data, reply, 0);
                    reply.readException();
                    // Returns the fan type value that Stub's CODE_GET_FAN_TYPE case wrote after
                    // its header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, where Stub's CODE_SET_LEVEL case reads it.
                    data.writeInt(level);
                    remote.transact(CODE_SET_LEVEL, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFanType(int type) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, where Stub's CODE_SET_FAN_TYPE case reads it.
                    data.writeInt(type);
                    remote.transact(CODE_SET_FAN_TYPE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showNotification() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With the fan service's binder this shows nothing unless the service's sound
                    // pool is active.
                    remote.transact(CODE_SHOW_NOTIFICATION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void hideNotification() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With the fan service's binder this drops foreground status and removes the
                    // notification without stopping playback.
                    remote.transact(CODE_HIDE_NOTIFICATION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
