/*
 * Stands in for the package-size observer AIDL interface (app.aidl.pm.IPackageStatsObserver), in the shape
 * AIDL generates: the interface and its Binder-backed Stub.
 */
package app.aidl.pm;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageStatsObserver extends IInterface {

    void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException;

    abstract class Stub extends Binder implements IPackageStatsObserver {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
