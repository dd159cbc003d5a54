/*
 * Needs App.context to be set. A stored name matching no constant makes valueOf throw
 * IllegalArgumentException.
 */
package unnamed;

import android.preference.PreferenceManager;

public class Prefs {

  /** The theme colour saved under "theme", blue when none is. */
  public static ThemeColor getTheme() {
    String name = PreferenceManager.getDefaultSharedPreferences(App.context)
        .getString("theme", ThemeColor.BLUE.name());
    return ThemeColor.valueOf(name);
  }
}
