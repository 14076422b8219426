/*
 * Base for the Robolectric tests. Before each test it starts a local HTTP server, points the app's
 * HOST at it, and registers LocationService's binder for bindService. After each test it stops the
 * server. The helpers store a sign-in token and run the main looper, because work posted to it
 * runs only when the test idles it.
 */
package com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import com.base.BaseActivity;
import com.common.LSharePreference;
import com.services.LocationService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test gets its own backend stand-in, and LocationService's binder from Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    protected Backend backend;
    protected LocationService locationService;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, which getPort reads back.
        backend = new Backend(0);
        BaseActivity.HOST = "http://localhost:" + backend.getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        locationService = Robolectric.setupService(LocationService.class);
        // Every bindService for this component gets the binder from onBind. That call has already
        // registered for location updates, so a simulated fix on the shadow LocationManager
        // reaches the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                locationService.onBind(new Intent(app, LocationService.class)));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void signIn(String token) {
        LSharePreference.getInstance(RuntimeEnvironment.getApplication()).setString("token", token);
    }

    /** idles the main looper until the condition holds */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This tries up to 300 rounds of idling and 10 ms sleeps, about 3 s. The final assert
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** gives pending answers half a second to arrive */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
