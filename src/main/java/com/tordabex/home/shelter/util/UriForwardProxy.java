package com.tordabex.home.shelter.util;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.FileNotFoundException;

/**
 * Hands a content uri of this profile to a service in the other profile. The uri can't be opened
 * there, so the proxy carries a binder that opens it here and passes back the file descriptor.
 */
public class UriForwardProxy implements Parcelable {

    private static final int TRANSACTION_OPEN = IBinder.FIRST_CALL_TRANSACTION;

    private final IBinder opener;

    public UriForwardProxy(Context context, Uri uri) {
        this.opener = new Opener(context.getApplicationContext(), uri);
    }

    private UriForwardProxy(Parcel in) {
        this.opener = in.readStrongBinder();
    }

    /**
     * Opens the uri for reading in the profile that made this proxy; null when it can't be opened.
     */
    public ParcelFileDescriptor open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            opener.transact(TRANSACTION_OPEN, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(opener);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UriForwardProxy> CREATOR = new Creator<UriForwardProxy>() {
        @Override
        public UriForwardProxy createFromParcel(Parcel in) {
            return new UriForwardProxy(in);
        }

        @Override
        public UriForwardProxy[] newArray(int size) {
            return new UriForwardProxy[size];
        }
    };

    /**
     * Lives in the profile that made the proxy and opens the uri with that profile's ContentResolver.
     */
    private static class Opener extends Binder {

        private final Context context;
        private final Uri uri;

        Opener(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_OPEN) {
                return super.onTransact(code, data, reply, flags);
            }
            ParcelFileDescriptor fd = null;
            try {
                fd = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            reply.writeNoException();
            if (fd == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                // Closes this side's copy once written.
                fd.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            return true;
        }
    }
}
