package com.tordabex.home.shelter.services;

/**
 * Binder callback a main-screen activity registers with an IShelterService, written in the form the
 * AIDL compiler gives. A service has no activity of its own in front, so it asks the registered
 * launcher to start an activity for it.
 */
public interface ActivityLauncher extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ActivityLauncher
  {
    private static final String DESCRIPTOR = "com.tordabex.home.shelter.services.ActivityLauncher";
    static final int TRANSACTION_startActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** A binder of this process is returned as it is; a remote one gets a proxy. */
    public static ActivityLauncher asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ActivityLauncher))) {
        return ((ActivityLauncher)iin);
      }
      return new ActivityLauncher.Stub.Proxy(obj);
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
        case TRANSACTION_startActivity:
        {
          data.enforceInterface(DESCRIPTOR);
          android.content.Intent _arg0 = null;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          this.startActivity(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements ActivityLauncher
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
      public void startActivity(android.content.Intent intent) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          remote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  public void startActivity(android.content.Intent intent) throws android.os.RemoteException;
}
