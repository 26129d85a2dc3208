package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the callbacks that the app overrides, none called.
 */
public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }

    public void f() {
    }

    public void l() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
