/*
 * Application start: runs FabricInitThread on its own thread and registers the Android log adapter
 * with Logger.
 */
package com.garritec.fakecall;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new FabricInitThread(this).start();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
