/*
 * Turns an IBinder into an IOpenID for a remote service identified by one interface token.
 * asInterface returns an in-process implementation when the binder has one, and otherwise wraps
 * the binder in OpenIdProxy, whose getOpenId packs its three strings into a Parcel and sends them
 * as a synchronous transaction.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenID extends IInterface {
     abstract class OpenIdStub extends Binder implements IOpenID{
        public static class OpenIdProxy implements IOpenID{
            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOpenId(String pkg,String appSecre, String str){
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token and the order of the three strings must match what the
                        // receiving side reads.
                        data.writeInterfaceToken("com.heytap.openid.IOpenID");
                        data.writeString(pkg);
                        data.writeString(appSecre);
                        data.writeString(str);
                        // Code 1 selects the call, and flag 0 waits until the reply is filled.
                        remote.transact(1,data,reply,0);
                        // Any exception the remote side wrote into the reply is rethrown here,
                        // before the string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        // Both parcels return to the pool on every path, including exceptions.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows a checked exception (e.g. RemoteException) without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        public static IOpenID asInterface(IBinder iBinder) {
            // A null binder gives null, not a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
           // A local interface means no parceling is needed.
           if (local != null && local instanceof IOpenID){
              return (IOpenID) local;
           }else {
               return new OpenIdProxy(iBinder);
           }
        }
    }
}
