/*
 * Initializes the Fabric SDK for the application on its own thread rather than the caller's.
 */
package com.garritec.fakecall;

import io.fabric.sdk.android.Fabric;

class FabricInitThread extends Thread {
    final App app;

    FabricInitThread(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        Fabric.with(app, new com.a.a.a_2());
    }
}
