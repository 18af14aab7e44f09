/*
 * Carries six calls across a binder between this app's processes. Proxy turns each call into a
 * Parcel, writing the interface token first and then the arguments in order. Stub.onTransact reads
 * them back in that same order before calling the abstract method that ShelterService's binder
 * implements. Both sides must agree on the descriptor, the transaction numbers and the argument
 * order: a changed descriptor makes enforceInterface fail, and a changed order reads the wrong
 * fields. Calls are synchronous; the proxy waits for the reply and rethrows any exception written
 * into it.
 */
package com.tordabex.home.shelter.services;

import com.tordabex.home.shelter.util.UriForwardProxy;

/**
 * The binder of ShelterService, written in the form the AIDL compiler gives. One instance runs in the
 * main user and one in the work profile; NewMainActivity holds both.
 */
public interface IShelterService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IShelterService
  {
    private static final String DESCRIPTOR = "com.tordabex.home.shelter.services.IShelterService";
    /**
     * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so ping is
     * FIRST_CALL_TRANSACTION and installApk is FIRST_CALL_TRANSACTION + 5; inserting a call shifts
     * every later number.
     */
    static final int TRANSACTION_ping = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_freeze = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setSensorListenerEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_registerLauncher = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_requestInstallPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_installApk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

    public Stub()
    {
      // Registers this object under DESCRIPTOR, which lets queryLocalInterface find it when the
      // binder is used in its own process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /** A binder of this process is returned as it is; a remote one gets a proxy. */
    public static IShelterService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Non-null only when the binder lives in this process, so local calls skip parceling
      // entirely and remote ones go through Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IShelterService))) {
        return ((IShelterService)iin);
      }
      return new IShelterService.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        // Answers the framework's descriptor query without a token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_ping:
        {
          // Throws SecurityException when the parcel does not start with this interface's token,
          // before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          this.ping();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_freeze:
        {
          data.enforceInterface(DESCRIPTOR);
          this.freeze();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSensorListenerEnabled:
        {
          data.enforceInterface(DESCRIPTOR);
          // Booleans travel as an int: 0 is false and any other value is true.
          boolean _arg0 = (0!=data.readInt());
          this.setSensorListenerEnabled(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerLauncher:
        {
          data.enforceInterface(DESCRIPTOR);
          // A null binder gives a null launcher, which registerLauncher takes as dropping the
          // current one.
          ActivityLauncher _arg0 = ActivityLauncher.Stub.asInterface(data.readStrongBinder());
          this.registerLauncher(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestInstallPermission:
        {
          data.enforceInterface(DESCRIPTOR);
          InstallCallback _arg0 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          this.requestInstallPermission(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_installApk:
        {
          data.enforceInterface(DESCRIPTOR);
          UriForwardProxy _arg0 = null;
          // A leading 0 marks a null proxy; a 1 means the parcelled UriForwardProxy follows, in
          // the order Proxy.installApk writes it.
          if ((0!=data.readInt())) {
            _arg0 = UriForwardProxy.CREATOR.createFromParcel(data);
          }
          // Read after the optional UriForwardProxy because Proxy writes the callback last.
          InstallCallback _arg1 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          this.installApk(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
          // returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IShelterService
    {
      private android.os.IBinder remote;

      Proxy(android.os.IBinder remote)
      {
        this.remote = remote;
      }

      @Override
      public android.os.IBinder asBinder()
      {
        return remote;
      }

      /** Sends one call and rethrows what the service wrote into the reply. */
      private void call(int code, android.os.Parcel _data) throws android.os.RemoteException
      {
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // Flag 0 makes the call wait for the service's reply. readException then throws whatever
          // exception the service side wrote, or nothing after writeNoException.
          remote.transact(code, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          // Both parcels are recycled here, so a caller must not touch _data after passing it in.
          _data.recycle();
        }
      }

      private android.os.Parcel obtain()
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        // The token is written before any argument because the stub's enforceInterface reads it
        // first.
        _data.writeInterfaceToken(DESCRIPTOR);
        return _data;
      }

      @Override
      public void ping() throws android.os.RemoteException
      {
        call(Stub.TRANSACTION_ping, obtain());
      }

      @Override
      public void freeze() throws android.os.RemoteException
      {
        call(Stub.TRANSACTION_freeze, obtain());
      }

      @Override
      public void setSensorListenerEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = obtain();
        _data.writeInt(((enabled)?(1):(0)));
        call(Stub.TRANSACTION_setSensorListenerEnabled, _data);
      }

      @Override
      public void registerLauncher(ActivityLauncher launcher) throws android.os.RemoteException
      {
        android.os.Parcel _data = obtain();
        // A null launcher is sent as a null binder, which reaches the stub as null.
        _data.writeStrongBinder((((launcher!=null))?(launcher.asBinder()):(null)));
        call(Stub.TRANSACTION_registerLauncher, _data);
      }

      @Override
      public void requestInstallPermission(InstallCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = obtain();
        _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
        call(Stub.TRANSACTION_requestInstallPermission, _data);
      }

      @Override
      public void installApk(UriForwardProxy uri, InstallCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = obtain();
        // Writes the null marker before the body so the stub knows whether to read a
        // UriForwardProxy.
        if ((uri!=null)) {
          _data.writeInt(1);
          uri.writeToParcel(_data, 0);
        }
        else {
          _data.writeInt(0);
        }
        _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
        call(Stub.TRANSACTION_installApk, _data);
      }
    }
  }

  /** Answers at once; a dead service throws RemoteException instead. */
  public void ping() throws android.os.RemoteException;

  /** Closes this app's screens in the service's profile and ends its process. */
  public void freeze() throws android.os.RemoteException;

  /** true starts watching for the device turned face down, false stops it. */
  public void setSensorListenerEnabled(boolean enabled) throws android.os.RemoteException;

  /** The launcher the service starts activities through; null drops it. */
  public void registerLauncher(ActivityLauncher launcher) throws android.os.RemoteException;

  /** Makes sure this app may install packages in the service's profile. */
  public void requestInstallPermission(InstallCallback callback) throws android.os.RemoteException;

  /** Installs the APK the proxy opens into the service's profile. */
  public void installApk(UriForwardProxy uri, InstallCallback callback) throws android.os.RemoteException;
}
