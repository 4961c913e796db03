/*
 * Static helpers shared by the Robolectric tests. prepare sets the device up and starts a server;
 * launch builds and starts AppActivity; logged, paths and settle read what a launch left in
 * ShadowLog and in the server's request list. In every shown test, prepare runs in setUp, ahead of
 * any launch.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StudioServer;

/**
 * Does the host's part of a launch, as a device would: grants the permissions given at install,
 * shows a Wi-Fi network up, starts the stand-in server, starts AppActivity from the launcher and
 * lets its background work run.
 */
final class Host {
    private Host() {
    }

    /**
     * Answers the stand-in server, started with the purchase level given, that https now reaches. It
     * is left running: Adjust's singleton lives on between tests and keeps sending, and a request of
     * its that finds no server makes it wait minutes before it sends again.
     */
    static StudioServer prepare(String level) throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so permission checks made during the launch pass.
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network a Wi-Fi transport; AdsTest's offline case later removes every
        // network with clearAllNetworks.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        return StudioServer.start(level);
    }

    static ActivityController<AppActivity> launch(boolean taskRoot) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent);
        // Set before setup, so onCreate already sees it; false makes the activity finish at once,
        // as LaunchTest shows.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        // setup runs create, start, postCreate, resume and visible in that order, so the activity
        // is fully started on return.
        return controller.setup();
    }

    /** The install marker file in the app's files directory. */
    static File marker() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "installed.txt");
    }

    /** The paths of the requests that the server got, in order. */
    static List<String> paths(StudioServer server) {
        // Reads the request list as it is now, so callers that wait for a path poll it through
        // settle.
        return server.requests.stream().map(hit -> hit.path).collect(Collectors.toList());
    }

    static boolean logged(String tag, String text) {
        // A substring match on any line under the tag, since messages carry values such as keys,
        // ids and amounts after their name.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Runs the main looper until done answers true or millis pass; answers done's last answer. */
    static boolean settle(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs what is queued on the main looper now, so callbacks posted by work on other
            // threads get to run between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                // Asks done once more, so a condition that turns true just as time runs out still
                // counts.
                return done.getAsBoolean();
            }
            try {
                // A real 20 ms sleep lets other threads move on; settle(() -> false, n) is thus a
                // plain wait of about n ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return done.getAsBoolean();
            }
        }
    }
}
