package com.ott.plugin.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the operator's plugin service (user authentication and
 * billing of value-added services), written by hand. Both calls take and answer JSON text.
 */
public interface IMyService extends IInterface {

	String Authentication(String json) throws RemoteException;

	String ValueAddedOrder(String json) throws RemoteException;

	public static abstract class Stub extends Binder implements IMyService {

		/** The binder a connection hands over is the service itself, in this process. */
		public static IMyService asInterface(IBinder obj) {
			// A remote binder fails this cast; generated AIDL code proxies it.
			return (IMyService) obj;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
