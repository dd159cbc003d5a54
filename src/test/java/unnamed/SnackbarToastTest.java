/*
 * Robolectric tests for AppUtils' snackbars and toasts. Snackbars are made from a FrameLayout
 * added under android.R.id.content. Snackbar walks up to that content frame as its parent, so
 * shownText idles the looper and reads the frame's last child.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SnackbarToastTest {

  private MainActivity activity;
  private ViewGroup content;
  private FrameLayout child;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    content = activity.findViewById(android.R.id.content);
    child = new FrameLayout(activity);
    content.addView(child);
  }

  private TextView shownText() {
    shadowOf(Looper.getMainLooper()).idle();
    View bar = content.getChildAt(content.getChildCount() - 1);
    return bar.findViewById(R.id.snackbar_text);
  }

  @Test
  public void snackbarShowsOverTheContentAnchored() {
    View anchor = new View(activity);
    child.addView(anchor);
    // Duration 3 becomes 3000, so the argument is taken as seconds. The anchor is kept as given.
    Snackbar snackbar = AppUtils.showSnackbar(activity, child, anchor, "Saved", 3);
    assertEquals("Saved", shownText().getText().toString());
    assertSame(content, snackbar.getView().getParent());
    assertSame(anchor, snackbar.getAnchorView());
    assertEquals(3000, snackbar.getDuration());
  }

  @Test
  public void snackbarOffTheMainThreadShowsLater() throws InterruptedException {
    // The sentinel tells a returned null apart from the lambda never running. join makes sure the
    // thread has finished first.
    Object[] result = {"not returned"};
    Thread thread = new Thread(() -> result[0] = AppUtils.showSnackbar(activity, child, null, "Later", 2));
    thread.start();
    thread.join();
    // Off the main thread nothing is returned, and the bar appears only after the looper runs.
    assertNull(result[0]);
    assertEquals("Later", shownText().getText().toString());
  }

  @Test
  public void snackbarWithoutParentThrows() {
    // A parentless view has no frame to attach to, so Snackbar.make throws
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> AppUtils.makeSnackbar(activity, new View(activity), null, "No", 1));
  }

  @Test
  public void toastShowsItsTextAndNothingForNone() {
    // Resource id 0 and null text are expected to show no toast.
    AppUtils.showToast(0);
    AppUtils.showToastText(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ShadowToast.shownToastCount());
    AppUtils.showToast(R.string.copied_to_clipboard_toast);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.copied_to_clipboard_toast), ShadowToast.getTextOfLatestToast());
  }
}
