package com.selravex.allpdf.view;

import android.app.Application;

/**
 * The app's Application. Callers reach the running instance through several accessors, all of
 * which return the same object once onCreate has run.
 */
public class ApplicationAllLovePDF extends Application {
    public static ApplicationAllLovePDF instance;

    public static ApplicationAllLovePDF getInstance() {
        return instance;
    }

    public static ApplicationAllLovePDF instance() {
        return instance;
    }

    public static ApplicationAllLovePDF getAppContext() {
        return instance;
    }

    public static ApplicationAllLovePDF appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final class Companion {
        public static ApplicationAllLovePDF getInstance() {
            return instance;
        }

        public static ApplicationAllLovePDF getAppContext() {
            return instance;
        }
    }

    public static final class InstanceProvider {
        public static ApplicationAllLovePDF getInstance() {
            return instance;
        }
    }

    public static final class Holder {
        public static ApplicationAllLovePDF getApp() {
            return instance;
        }
    }

    public static final class Provider {
        public static ApplicationAllLovePDF getApplication() {
            return instance;
        }
    }
}
