package com.tordabex;

/**
 * 用于Ipc回调的AIDL
 */
public interface IVoidCallback extends android.os.IInterface
{
  /** Default implementation for IVoidCallback. */
  public static class Default implements IVoidCallback
  {
    /**
     * Does nothing and returns a null binder, so this object cannot be passed to another process.
     */
    public void onCallback() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IVoidCallback
  {
    /**
     * Both sides must use this descriptor; enforceInterface rejects a call whose token differs.
     */
    private static final String DESCRIPTOR = "com.tordabex.IVoidCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IVoidCallback interface,
     * generating a proxy if needed.
     */
    public static IVoidCallback asInterface(android.os.IBinder obj)
    {
      // A null binder yields null, not a proxy.
      if ((obj==null)) {
        return null;
      }
      // A binder from the same process returns the local object directly, with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IVoidCallback))) {
        return ((IVoidCallback)iin);
      }
      return new IVoidCallback.Stub.Proxy(obj);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Replies with the descriptor so a caller can check which interface the binder implements.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onCallback:
        {
          data.enforceInterface(descriptor);
          this.onCallback();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder, which does not handle them.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements IVoidCallback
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
      public void onCallback() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a synchronous call that waits until the remote onCallback returns.
          boolean _status = remote.transact(Stub.TRANSACTION_onCallback, _data, _reply, 0);
          // If the transaction is not supported by the remote IBinder (IPC interface),
          // a debugging fallback implementation will be invoked, if it exists,
          // and it will try again to deliver the transact request.
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onCallback();
            return;
          }
          // Rethrows here any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Parcels are pooled, so both are recycled even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      public static IVoidCallback sDefaultImpl;
    }
    /**
     * Codes count up from FIRST_CALL_TRANSACTION; both sides must agree on the method order.
     */
    static final int TRANSACTION_onCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static IVoidCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onCallback() throws android.os.RemoteException;
}
