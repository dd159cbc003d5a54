/*
 * Robolectric tests of AppUtils' text, number, unit, drawing, package-label and span helpers, each
 * run against a freshly set-up MainActivity. Many expected strings are built from mj.R results or
 * resources rather than literals, so they hold whatever those yield. Tests that change the default
 * Locale restore it in finally. Only the pixel test turns on native graphics.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.LayoutTransition;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.FrameLayout;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

  private MainActivity activity;

  @Before
  public void start() {
    // Robolectric has created App before this, so App.context and App.packageManager are set.
    // setup() takes the activity through create, start, resume and visible.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void errorTextPrintsTheCodeAndItsName() {
    String name1000 = mj.R(-716400154669544L);
    String between = mj.R(-715811744149992L), after = mj.R(-715824629051880L);
    // Code and name are joined by the two mj.R pieces. 301000 is expected to carry the same name
    // as 1000.
    assertEquals("1000" + between + name1000 + after, AppUtils.getErrorText(1000, false));
    assertEquals("301000" + between + name1000 + after, AppUtils.getErrorText(301000, false));
    // Without the flag, 10500 shows the bare number. With the flag, a name is added in the same
    // frame.
    assertEquals("10500", AppUtils.getErrorText(10500, false));
    assertEquals("10500" + between + mj.R(-715386542387688L) + after, AppUtils.getErrorText(10500, true));
    // errorMessages is public and holds an entry at 9999.
    assertEquals(mj.R(-720592042750440L), AppUtils.errorMessages.get(9999));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void grayscaleDrawableIsGrayAndLeavesTheOriginal() {
    // The red source must still draw red afterwards, so the conversion must not alter the drawable
    // it was given.
    Drawable red = new ColorDrawable(Color.RED);
    Drawable gray = AppUtils.toGrayscaleDrawable(red);
    assertEquals(Color.RED, pixel(red));
    int pixel = pixel(gray);
    assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
  }

  private static int pixel(Drawable drawable) {
    // Samples the inner pixel (1,1) of a small ARGB_8888 bitmap, which gives the drawable's fill
    // colour.
    Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, 4, 4);
    drawable.draw(new Canvas(bitmap));
    return bitmap.getPixel(1, 1);
  }

  @Test
  public void layoutTransitionsAnimateChanging() {
    FrameLayout layout = new FrameLayout(activity);
    AppUtils.enableLayoutTransitions(layout);
    // CHANGING is off in a new LayoutTransition, so a pass here means the helper enabled it.
    assertTrue(layout.getLayoutTransition().isTransitionTypeEnabled(LayoutTransition.CHANGING));
  }

  @Test
  public void integersFollowTheDefaultLocale() {
    Locale before = Locale.getDefault();
    try {
      Locale.setDefault(Locale.ENGLISH);
      // Switching locale mid-test checks that formatInteger reads the default on each call: commas
      // for English, dots for German.
      assertEquals("1,234,567", AppUtils.formatInteger(1234567));
      Locale.setDefault(Locale.GERMAN);
      assertEquals("1.234.567", AppUtils.formatInteger(1234567));
    } finally {
      Locale.setDefault(before);
    }
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void unitsFollowTheDensityTruncated() {
    // hdpi is density 1.5. So 3 dp gives 4.5 px, truncated to 4, and 7 px gives 4.67 sp at font
    // scale 1, truncated to 4.
    assertEquals(4, AppUtils.dpToPx(3));
    assertEquals(4, AppUtils.pxToSp(7));
  }

  @Test
  public void durations() {
    // 90061 s = 86400 + 3600 + 61, which is one day, one hour, one minute and one second. Yet only
    // day and hour are expected, joined by the mj.R piece.
    assertEquals(
        AppUtils.getQuantityText(R.plurals.days, 1, 1) + mj.R(-715369362518504L)
            + AppUtils.getQuantityText(R.plurals.hours, 1, 1),
        AppUtils.formatDuration(1, 90061, false));
    assertEquals("45 sec", AppUtils.formatElapsedTime(45, true, false));
    // Zero gives the less_than_a_sec string.
    assertEquals(activity.getString(R.string.less_than_a_sec), AppUtils.formatDuration(1, 0, false));
  }

  @Test
  public void appLabelsJoinInstalledPackagesInNameOrder() {
    install("b.pkg", "Bee");
    install("a.pkg", "Ant");
    // Labels come back ordered by label, Ant before Bee, whatever the argument order. Unknown
    // packages are skipped, and the labels are joined by the mj.R piece.
    assertEquals("Ant" + mj.R(-713994972983784L) + "Bee", AppUtils.getAppLabels("b.pkg", "missing.pkg", "a.pkg"));
    assertNull(AppUtils.getAppLabels("missing.pkg"));
    shadowOf(App.packageManager).setPackagesForUid(10123, "a.pkg");
    // 1010123 = 10 × 100000 + 10123, the uid of user 10 for app id 10123. The lookup is expected
    // to return what was set for 10123.
    assertArrayEquals(new String[] {"a.pkg"}, AppUtils.getPackageNamesForUid(1010123));
  }

  private static void install(String name, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = name;
    // loadLabel returns nonLocalizedLabel when it is set, so no string resource is needed.
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(App.packageManager).installPackage(info);
  }

  @Test
  public void importanceNamesTheReasonOnce() {
    String provider = activity.getString(R.string.app_importance_reason_provider);
    String service = activity.getString(R.string.app_importance_reason_svc);
    String none = mj.R(-716013607612904L);
    // Only foreground and visible embed the reason text. IMPORTANCE_SERVICE with a service reason,
    // cannot-save-state and the unmatched 42 all get the mj.R text instead.
    assertEquals(activity.getString(R.string.app_importance_fg, provider),
        AppUtils.getImportanceText(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.REASON_PROVIDER_IN_USE));
    assertEquals(activity.getString(R.string.app_importance_visible, service),
        AppUtils.getImportanceText(RunningAppProcessInfo.IMPORTANCE_VISIBLE, RunningAppProcessInfo.REASON_SERVICE_IN_USE));
    assertEquals(activity.getString(R.string.app_importance_bg_svc, none),
        AppUtils.getImportanceText(RunningAppProcessInfo.IMPORTANCE_SERVICE, RunningAppProcessInfo.REASON_SERVICE_IN_USE));
    assertEquals(activity.getString(R.string.app_importance_cannot_save_state, none),
        AppUtils.getImportanceText(RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE_PRE_26, 0));
    assertEquals(activity.getString(R.string.app_importance_unknown, none), AppUtils.getImportanceText(42, 0));
  }

  @Test
  public void highlightSpansTheFirstMatchOfEachQuery() {
    TextAppearanceSpan span = new TextAppearanceSpan(activity, android.R.style.TextAppearance_Small);
    // In "Hello world, hello", HELLO matches at 0 ignoring case and World spans 6 to 11. The null
    // and empty queries add nothing, and the second "hello" at 13 stays plain.
    SpannableString text = AppUtils.highlightMatches("Hello world, hello", span, "HELLO", null, "", "World");
    TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
    assertEquals(2, spans.length);
    assertEquals(0, text.getSpanStart(spans[0]));
    assertEquals(6, text.getSpanStart(spans[1]));
    assertEquals(11, text.getSpanEnd(spans[1]));
    assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[0]));
    // Null text gives null.
    assertNull(AppUtils.highlightMatches(null, span, "a"));
  }

  @Test
  public void resourcesAreFormatted() {
    // Both results come from resources formatted with the given numbers.
    assertEquals("5 min", AppUtils.getText(R.string.n_minutes, 5));
    assertEquals("2 days", AppUtils.getQuantityText(R.plurals.days, 2, 2));
    assertEquals(activity.getResources().getInteger(android.R.integer.config_shortAnimTime),
        AppUtils.getIntegerResource(android.R.integer.config_shortAnimTime));
  }
}
