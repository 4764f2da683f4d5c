/*
 * An application subclass with multidex support that stores itself in a static field when created.
 */
package com.example.unmessages.Ads;

import androidx.multidex.MultiDexApplication;

public class AppClass extends MultiDexApplication {

    public static AppClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
