// Stands in for Play Billing's internal client of the Play Store's in-app billing service (IInAppBillingService AIDL,
// R8-renamed zzs). In-process only: asInterface hands back the local binder (see standin.PlayStore).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzs extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    static zzs asInterface(IBinder binder) {
        // A binder from another process has no local interface, so this gives null, where AIDL's
        // generated asInterface wraps such a binder in a proxy.
        return binder == null ? null : (zzs) binder.queryLocalInterface(DESCRIPTOR);
    }

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** Details of the ids in ITEM_ID_LIST: RESPONSE_CODE and DETAILS_LIST (JSON strings). */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) throws RemoteException;

    /** RESPONSE_CODE and BUY_INTENT (a PendingIntent). */
    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload,
            Bundle extraParams) throws RemoteException;

    /** getBuyIntent, API 3. */
    Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams)
            throws RemoteException;

    /** acknowledgePurchase: RESPONSE_CODE. */
    Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;
}
