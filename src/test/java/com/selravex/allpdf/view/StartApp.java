package com.selravex.allpdf.view;

import android.content.Intent;

import app.request.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, the
 * app's host here, and prints each screen of the route and the activity it starts next. The app's
 * server is the replacement in stubs/server, on this machine.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = AppRoute.launcherIntent();
        String name = launch.getComponent().getClassName();
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher activity " + name + " is not in the build yet (build/left-out.txt); there is no screen to show.");
            return;
        }
        try (AppServer server = AppServer.start()) {
            AppRoute.follow(launch, 8, System.out);
        }
    }
}
