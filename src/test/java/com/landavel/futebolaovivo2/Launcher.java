package com.landavel.futebolaovivo2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landavel.futebolaovivo2.activities.MainActivity;
import com.landavel.futebolaovivo2.settings.Config;
import com.squareup.picasso.PicassoProvider;

import example.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app here: the backend stand-in, then MainActivity under Robolectric, the app's host, doing Android's part
 * (the launcher activity, Picasso's content provider). Waits for the home list and prints what the screen shows.
 * Run by the README's start command; its name keeps it out of the test run. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.games());
        System.out.println(screen(start(backend)));
        backend.stop();
    }

    /** Points the app at the backend, starts MainActivity and waits for its home list and settings. */
    public static MainActivity start(BackendServer backend) throws Exception {
        // Set before the activity is built, so its first requests already go to the backend.
        Config.SETTINGS_URL = backend.url("settings.php");
        Config.API_URL = backend.url("api.php");
        // Registered under Picasso's authority, the package name plus ".com.squareup.picasso",
        // before any card image loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.landavel.futebolaovivo2.com.squareup.picasso");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The posted notification shows that the settings were handled, and the hidden
                // progress bar shows that the home list loaded. The two load separately, so both
                // are checked.
                return !shadowOf(notificationManager).getAllNotifications().isEmpty() && !loading(activity);
            }
        });
        return activity;
    }

    /** Whether the list is still loading: its progress bar shows. */
    public static boolean loading(Activity activity) {
        return activity.findViewById(R.id.progress_bar_rv_bottom).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view, as a user would, and waits for the list that it loads. */
    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** Pulls the list down, as a user would, and waits for the list that it loads. */
    public static void refresh(Activity activity) throws Exception {
        SwipeRefreshLayout swipeContainer = activity.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout gives no access to its listener, so the private field is read by
        // reflection. Calling onRefresh does what a pull would do.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeContainer, "mListener").onRefresh();
        settle(activity);
    }

    /** Waits until the list is loaded. */
    public static void settle(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading(activity);
            }
        });
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the backend. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time, so a request that never answers fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives Volley's threads time. idleFor then runs the posted responses and
            // any UI work delayed up to 20 ms.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The texts the screen shows, one line each; a card's texts on one line, joined by " | ". */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.findViewById(android.R.id.content), sb, "\n");
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb, String separator) {
        // Hidden views and everything under them are left out, as a user would not see them.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts add nothing, not even a separator.
            if (text.length() > 0) {
                sb.append(text).append(separator);
            }
        } else if (view instanceof ViewGroup) {
            boolean card = view instanceof CardView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Texts at any depth under a card are joined with " | ".
                texts(((ViewGroup) view).getChildAt(i), sb, card ? " | " : separator);
            }
            if (card) {
                // Swaps the trailing " | " (3 characters) for a line break.
                sb.setLength(sb.length() - 3);
                sb.append("\n");
            }
        }
    }
}
