/*
 * Binder IPC contract with four calls, flush, isEnabled, getInfo and insert, in the usual AIDL
 * stub/proxy shape. The serving side subclasses Stub, whose onTransact decodes each incoming
 * transaction and calls the matching method. Proxy runs in the caller and writes the same calls
 * into Parcels. asInterface picks between them: same-process callers get the Stub object directly,
 * and remote callers get a Proxy. Both ends must use the same DESCRIPTOR and transaction codes,
 * and must write and read each argument and result in the same order.
 */
package com.cm.base.infoc.base;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InfocAidlInterface extends IInterface{
    /** AIDL定义的服务接口  */
    void flush() throws RemoteException;
    boolean isEnabled() throws RemoteException;
    String getInfo() throws RemoteException;
    int insert(ContentValues params) throws RemoteException;
    abstract class  Stub extends Binder implements InfocAidlInterface{
        /** Construct the Stub at attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it in-process and skips marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Token written by Proxy and checked by enforceInterface. Both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.cm.base.infoc.base.IInfocAidlInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Proxy and onTransact must map identical
         * numbers, so reordering these constants breaks communication with any peer that numbers
         * them differently.
         */
        static final int TRANSACTION_flush = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_insert = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static InfocAidlInterface asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy with nothing to talk to.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof InfocAidlInterface))) {
                return ((InfocAidlInterface)iin);
            }
            // A binder with no local object of this type belongs to another process, so calls are
            // wrapped in a marshalling Proxy.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query with the token that identifies this
                // interface.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_flush:
                {
                    // Throws SecurityException if the caller's interface token does not match
                    // DESCRIPTOR, before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.flush();
                    // The no-exception header must come before any result, because Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEnabled();
                    reply.writeNoException();
                    // A boolean goes over the wire as an int, 1 or 0. Proxy treats any non-zero
                    // value as true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_getInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_insert:
                {
                    data.enforceInterface(DESCRIPTOR);
                    ContentValues _arg0;
                    // Presence flag: 0 means null ContentValues; otherwise the values follow. This
                    // mirrors Proxy.insert.
                    if ((0!=data.readInt()))
                    {
                        _arg0 = android.content.ContentValues.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    // The int result of the local insert is written back unchanged for
                    // Proxy.insert to read.
                    int _result = this.insert(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unrecognized codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements InfocAidlInterface
        {
            /**
             * The remote binder; it is also what asBinder returns.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
            @Override
            public void flush() throws RemoteException
            {
                // Parcels come from a shared pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_flush, _data, _reply, 0);
                    // Rethrows, in this process, an exception that the remote side recorded
                    // instead of writing no-exception.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isEnabled() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getInfo() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public int insert(ContentValues params) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets a null argument cross the boundary. For example,
                    // insert(null) sends only the token and 0, and onTransact passes null to the
                    // implementation.
                    if ((params!=null))
                    {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a blocking call that returns after the reply has been
                    // written.
                    mRemote.transact(TRANSACTION_insert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
