// Stand-in for the Play store's billing service interface. Nothing binds the service here.
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService {
    abstract class Stub implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? null : new Stub() {
            };
        }
    }
}
