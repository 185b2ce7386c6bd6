// Stand-in for Google Play Billing's BillingClientStateListener (billing is not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
