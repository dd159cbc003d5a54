/*
 * Robolectric tests that read back the Intent AppUtils starts for links and email, the theme
 * accent and surface colours, and the spans formatHtml builds. Intent actions and extra keys come
 * from mj.R, so the checks follow whatever those return.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BrowserColourHtmlTest {

  private static final String URL = "https://example.com/page";
  private MainActivity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void linkOpensInAViewIntentWithoutCustomTabs() {
    // With no custom-tabs service installed, a plain intent is started, carrying the mj.R action
    // and the URL as data.
    assertTrue(AppUtils.openUrlInBrowser(activity, URL));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(mj.R(-713178929197544L), intent.getAction());
    assertEquals(URL, intent.getDataString());
  }

  @Test
  public void linkOpensInACustomTabWhenAServiceResolves() {
    ComponentName service = new ComponentName("some.browser", "some.browser.TabsService");
    // A service answering the mj.R action makes the link open as a custom tab instead.
    shadowOf(App.packageManager).addServiceIfNotPresent(service);
    shadowOf(App.packageManager).addIntentFilterForService(service, new IntentFilter(mj.R(-712955590898152L)));
    assertTrue(AppUtils.openUrlInBrowser(activity, URL));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(URL, intent.getDataString());
    // Custom tabs clients recognise such an intent by this extra being present, even when its
    // value is null.
    assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    int color = intent.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0);
    assertEquals(0xFF, Color.alpha(color));
  }

  @Test
  public void emailCarriesTheBodyOnlyWhenGiven() {
    // A null body still sends the subject and the R.string.email_address recipient, but leaves the
    // body extra out entirely.
    assertTrue(AppUtils.sendEmail(activity, "Subject", null));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals("Subject", intent.getStringExtra(mj.R(-713758749782504L)));
    assertArrayEquals(new String[] {activity.getString(R.string.email_address)},
        intent.getStringArrayExtra(mj.R(-713642785665512L)));
    assertFalse(intent.hasExtra(mj.R(-713883303834088L)));
    AppUtils.sendEmail(activity, "Subject", "Body");
    assertEquals("Body", shadowOf(activity).getNextStartedActivity().getStringExtra(mj.R(-713883303834088L)));
  }

  @Test
  public void accentFollowsTheSavedTheme() {
    assertEquals(activity.getColor(R.color.blue), AppUtils.getThemeAccentColor());
    // commit writes synchronously and the accent changes at once, so the theme is read on each
    // call. Blue before the write matches Prefs' default.
    PreferenceManager.getDefaultSharedPreferences(App.context).edit().putString("theme", "GREEN").commit();
    assertEquals(activity.getColor(R.color.green), AppUtils.getThemeAccentColor());
  }

  @Test
  @Config(qualifiers = "night")
  public void darkThemeTintsTowardWhite() {
    // The night qualifier makes isDarkTheme true. A higher red channel than windowBackground means
    // a lighter tint.
    assertTrue(AppUtils.isDarkTheme(activity));
    TypedValue background = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
    assertTrue(Color.red(AppUtils.getSurfaceTint(activity)) > Color.red(background.data));
  }

  @Test
  public void lightSurfaceBlendsTowardTheColour() {
    assertFalse(AppUtils.isDarkTheme(activity));
    int blended = AppUtils.blendWithSurface(activity, Color.BLACK);
    // 0.7 × 255 = 178.5, within 1, as 30% black over pure white would give.
    assertEquals(0.7f * 255, Color.red(blended), 1);
  }

  @Test
  public void htmlRebuildsBulletsAndTrimsBreaks() {
    // The bullet becomes a BulletSpan with a 4dp gap and 2dp radius. The trailing breaks are
    // trimmed so only "One" remains, and markup with no text gives null.
    SpannableStringBuilder text = AppUtils.formatHtml("<ul><li>One</li></ul><br><br>", null);
    BulletSpan bullet = text.getSpans(0, text.length(), BulletSpan.class)[0];
    assertEquals(AppUtils.dpToPx(4), bullet.getGapWidth());
    assertEquals(AppUtils.dpToPx(2), bullet.getBulletRadius());
    assertEquals("One", text.toString());
    assertNull(AppUtils.formatHtml("<b></b>", null));
    // An unknown tag with margin 20 gets a LeadingMarginSpan.Standard of 20 starting at 0.
    SpannableStringBuilder indented = AppUtils.formatHtml("<x>In</x>", 20);
    LeadingMarginSpan margin = indented.getSpans(0, indented.length(), LeadingMarginSpan.Standard.class)[0];
    assertEquals(20, margin.getLeadingMargin(true));
    assertEquals(0, indented.getSpanStart(margin));
  }
}
