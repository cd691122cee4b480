package com.zenberix.spfc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * What the tests share: the backend stand-in, the way into the app as a user does it, waiting for
 * the main looper, and closing the activities a test opened.
 */
public final class TestSupport {

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the backend stand-in with the example seed and points the app's settings at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer(new InputStreamReader(
                TestSupport.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8));
        String url = server.start(0);
        System.setProperty("avalanche.serverUrl", url);
        System.setProperty("avalanche.deviceUrl", url);
        return server;
    }

    /** The app keeps its session in static fields; each test starts without one. */
    public static void resetApp() {
        Config.currentUser = null;
        Config.userLogged = false;
        Config.userId = null;
        Config.userRemoteId = 0L;
        Config.showSpecialPage = true;
        Config.conected2Server = true;
        Config.connection = null;
        System.clearProperty("avalanche.account");
        // A bus whose main-thread delivery was cut off at the end of an earlier test delivers no
        // more: each test gets new default buses.
        try {
            for (Class<?> bus : new Class<?>[]{de.greenrobot.event.EventBus.class,
                    org.greenrobot.eventbus.EventBus.class}) {
                Field field = bus.getDeclaredField("defaultInstance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** Destroys every activity the test opened, so none stays registered on the buses. */
    public static void closeAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        controllers.clear();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** The activity that from started last, once it has started one. */
    public static Intent nextStarted(final Activity from) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the app, taps "continue without an account" and returns the main screen. */
    public static MainActivity enterAsGuest() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.btnAnonimously).performClick();
        return launch(MainActivity.class, nextStarted(login));
    }

    /** Gives the sign-in stand-ins this account, as a device holds it. */
    public static void holdAccount(String json) throws IOException {
        File file = File.createTempFile("account", ".json");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("avalanche.account", file.getPath());
    }

    /** Opens the app, signs in with Facebook as the given account and returns the main screen. */
    public static MainActivity enterWithFacebook(String accountJson) throws IOException {
        holdAccount(accountJson);
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.btnFacebook).performClick();
        return launch(MainActivity.class, nextStarted(login));
    }

    public static final String FAN = "{\"id\":\"fb-77\",\"name\":\"Ana Fan\",\"email\":\"ana@example.org\","
            + "\"gender\":\"female\",\"image\":\"http://127.0.0.1/ana.png\"}";
}
