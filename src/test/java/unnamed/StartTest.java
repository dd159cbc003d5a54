/*
 * Checks that App.onCreate ran before the activity: App.context is the activity's application and
 * App.packageManager came from it.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: Robolectric creates App from the manifest, then the launcher MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launchesMainActivityInApp() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertSame(activity.getApplication(), App.context);
    assertSame(App.context.getPackageManager(), App.packageManager);
    // True only because setup() has made the activity visible.
    assertTrue(activity.getWindow().getDecorView().isShown());
  }
}
