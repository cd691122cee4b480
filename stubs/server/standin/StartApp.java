/*
 * The start command, written for this project: the host's part of a device run under
 * Robolectric. It starts the backend and chat stand-ins on 127.0.0.1, points the app's settings at
 * them, launches the manifest's launcher activity and prints the texts the screen shows.
 * Run: mvn -B test -Dtest=StartApp [-Davalanche.seed=FILE]
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.fromFile(System.getProperty("avalanche.seed", "stubs/seed/seed.json"));
        System.setProperty("avalanche.serverUrl", backend.start(0));
        System.setProperty("avalanche.deviceUrl", System.getProperty("avalanche.serverUrl"));
        ChatServer chat = new ChatServer();
        System.setProperty("avalanche.chatPort", String.valueOf(chat.start(0)));
        System.setProperty("avalanche.chatHost", "127.0.0.1");
        chat.trustClient();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Backend: " + System.getProperty("avalanche.serverUrl") + ", chat: 127.0.0.1:"
                + System.getProperty("avalanche.chatPort"));
        System.out.println("Screen of " + type.getSimpleName() + ":");
        print(controller.get().getWindow().getDecorView());

        controller.pause().stop().destroy();
        chat.stop();
        backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
