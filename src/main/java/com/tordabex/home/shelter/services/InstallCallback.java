package com.tordabex.home.shelter.services;

/**
 * Binder callback of IShelterService.installApk and requestInstallPermission, written in the form the
 * AIDL compiler gives. The service calls it from its own thread, so callers move to the UI thread
 * themselves.
 */
public interface InstallCallback extends android.os.IInterface
{
  /**
   * installApk reports android.app.Activity.RESULT_OK (-1) once the package is installed, otherwise
   * a PackageInstaller status; requestInstallPermission reports RESULT_INSTALL_PERMISSION_GRANTED.
   */
  int RESULT_INSTALL_PERMISSION_GRANTED = 5;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements InstallCallback
  {
    private static final String DESCRIPTOR = "com.tordabex.home.shelter.services.InstallCallback";
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** A binder of this process is returned as it is; a remote one gets a proxy. */
    public static InstallCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof InstallCallback))) {
        return ((InstallCallback)iin);
      }
      return new InstallCallback.Stub.Proxy(obj);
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
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onResult:
        {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          this.onResult(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements InstallCallback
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

      @Override
      public void onResult(int result, String message) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(result);
          _data.writeString(message);
          remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  public void onResult(int result, String message) throws android.os.RemoteException;
}
