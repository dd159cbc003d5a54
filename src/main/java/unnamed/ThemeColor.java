/*
 * Prefs stores these by name, so renaming one orphans saved choices.
 */
package unnamed;

public enum ThemeColor {
  BLUE,
  GREEN,
  PINK,
  GRAY
}
