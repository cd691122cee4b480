package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.object.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        backend.stop();
    }

    @Test
    public void guestLoadsTheDataAndSeesTheNews() {
        final MainActivity main = TestSupport.enterAsGuest();
        final ListView list = (ListView) main.findViewById(R.id.list_article);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        assertEquals(10, new Select().from(News.class).execute().size());
        assertTrue(list.getAdapter().getCount() >= 10);
    }
}
