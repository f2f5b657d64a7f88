// Stands in for GMS cloud messaging's proxy of the remote messenger service (unserved library).
package remote;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceInterfaceProxy {
    public final IBinder binder;
    public final String descriptor;

    public ServiceInterfaceProxy(IBinder binder) throws RemoteException {
        this.binder = binder;
        this.descriptor = binder.getInterfaceDescriptor();
    }
}
