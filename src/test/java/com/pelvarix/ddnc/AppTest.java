/*
 * Base class for app tests under Robolectric. One shared ServerStandIn is started per JVM, and its
 * request log is cleared before each test. Helpers start MainActivity, drive the main looper with
 * until and advance, and then inspect the current page, the first logged request for a path, the
 * WebView in a view tree, or the visible texts. until polls against a ten-second wall-clock limit,
 * so tests can wait on real io threads.
 */
package com.pelvarix.ddnc;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.farm.fragment.HomeFarm;
import com.pelvarix.ddnc.controller.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, which serves stubs/server-data on 8808.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static field plus the null check keep one server across test classes, since
        // @BeforeClass runs once per class.
        if (server == null) {
            server = ServerStandIn.start(8808, new File("stubs/server-data"));
        }
    }

    @Before
    public void clearRequests() {
        // request(path) returns the first match, so without this clear a request left from an
        // earlier test would be found first.
        server.requests.clear();
    }

    /** Runs the main looper, letting the io threads answer, until done holds. */
    protected static void until(BooleanSupplier done) {
        // The limit uses the wall clock, because io threads run in real time while the main looper
        // is paused.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-thread tasks, then sleeps 10 ms so background work can post its
            // results before done is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the clock on, running what falls due, and starts the services the app asked for, as the host does. */
    protected static void advance(long ms) {
        // Moves the paused looper's clock forward. For example, advance(3100) runs every post that
        // falls due within 3.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Intent intent;
        // Robolectric only records startService calls. Each recorded service is built here and
        // taken through onCreate and onStartCommand with flags 0 and startId 1.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // The intent must name a component whose class exists. Otherwise the test fails.
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A later start of a WeChat user: the splash ad, then the farm home. */
    protected static MainActivity startSignedIn() {
        // Both prefs are written before the activity is built, so they are in place when startup
        // reads them.
        Pref.edit().putBoolean("first_install", false).apply();
        App.user().setWxCode("code").setAccessKeyAndUserId("wx_10002_def").remember();
        MainActivity activity = start();
        // advance runs the due posts and the requested services. until then waits for the io
        // answers until HomeFarm is the current page.
        advance(3100);
        until(() -> page(activity) instanceof HomeFarm);
        return activity;
    }

    protected static BaseFragment page(Activity activity) {
        return BaseFragment.current(activity);
    }

    protected static ServerStandIn.Request request(String path) {
        // Waits up to ten seconds for a logged request with this path, then returns the first such
        // request.
        until(() -> find(path) != null);
        return find(path);
    }

    private static ServerStandIn.Request find(String path) {
        for (ServerStandIn.Request r : server.requests) {
            // Paths are compared by exact string equality.
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    protected static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first search. The loop condition also stops at a view that is not a group, so
        // leaves without a WebView return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible ends its branch, so text under a hidden parent is skipped
        // even when the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out. Order is depth-first, with a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
