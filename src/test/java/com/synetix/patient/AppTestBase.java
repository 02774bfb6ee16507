package com.synetix.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.stub.ApiStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the API stub server, which the endpoint setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiStubServer.start(0);
        System.setProperty("synetix.api.url", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("synetix.api.url");
    }

    @Before
    public void resetStandIns() {
        sServer.setDown(false);
        FirebaseAnalytics.clearLoggedEvents();
        LocationServices.clearGeofences();
    }

    /**
     * Runs what the test left queued: ButterKnife's debounced clicks are re-enabled by a posted
     * runnable into a static flag, which would otherwise stay off for the next test.
     */
    @After
    public void drainMainLooper() {
        idle();
    }

    protected static DataStore dataStore() {
        return ((SyneTixApp) RuntimeEnvironment.getApplication()).getDataStore();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background loads deliver through it. */
    protected static void waitUntil(final BooleanSupplier condition) {
        idle();
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 1000) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
