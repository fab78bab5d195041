/*
 * Runs MockLocation with a shadow LocationManager that records a copy of every location fed to the
 * GPS test provider. The test advances the main looper's clock and checks the running total after
 * each step.
 */
package lordelor.gpsHack.backgroundService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.*;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockLocationTest.TestProvider.class)
public class MockLocationTest {

    /** Records what reaches the GPS test provider. */
    @Implements(LocationManager.class)
    public static class TestProvider extends ShadowLocationManager {
        static final List<Location> fed = new ArrayList<>();
        static boolean removed;

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            assertEquals(LocationManager.GPS_PROVIDER, provider);
            // Stores a copy, because the service reuses and re-stamps one Location object on every
            // tick.
            fed.add(new Location(location));
        }

        @Implementation
        protected void removeTestProvider(String provider) {
            removed = true;
        }
    }

    /**
     * fedInAll is the total since the test began, not the number for this wait.
     */
    private static void wait(int seconds, int fedInAll) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertEquals(fedInAll, TestProvider.fed.size());
    }

    @Test
    public void feedsThePointEverySecondUntilStopped() {
        Intent paris = new Intent().putExtra("lat", 48.85).putExtra("lng", 2.35);
        ServiceController<MockLocation> service = Robolectric.buildService(MockLocation.class, paris).create().startCommand(0, 1);
        Location first = TestProvider.fed.get(0);
        assertEquals(48.85, first.getLatitude(), 0);
        assertEquals(2.35, first.getLongitude(), 0);
        // A complete location has a provider, an accuracy, a time and an elapsed realtime, all set
        // by the service.
        assertTrue(first.isComplete());
        // Trace: one feed at start, then ticks at 1, 2 and 3 seconds, 4 in all.
        wait(3, 4);
        service.withIntent(new Intent().putExtra("lat", 10.0).putExtra("lng", 20.0)).startCommand(0, 2);
        // The new start cancels the old chain and feeds at once (5), and one more second adds the
        // sixth, at index 5 with latitude 10.
        wait(1, 6);
        assertEquals(10, TestProvider.fed.get(5).getLatitude(), 0);
        service.destroy();
        // After destroy, no further tick may arrive, so the total stays at 6.
        wait(3, 6);
        assertTrue(TestProvider.removed);
    }
}
