// Stand-in for the app's hidden-string reader, which this project does not hold. It decodes nothing
// and holds no text: every key comes back as its own number.
package unnamed;

public final class mj {

  public static String R(long key) {
    return Long.toString(key);
  }
}
