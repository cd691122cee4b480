/*
 * Robolectric smoke test: it runs the launcher login activity through its full setup and checks
 * that each of the three sign-in buttons exists and is visible.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherShowsTheThreeLoginButtons() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        for (int id : new int[]{R.id.btnFacebook, R.id.btnGoogle, R.id.btnAnonimously}) {
            View button = activity.findViewById(id);
            assertNotNull(button);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // The activity is paused, stopped and destroyed here, so its lifecycle ends before the
        // next test builds another one.
        controller.pause().stop().destroy();
    }
}
