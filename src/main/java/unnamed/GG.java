/*
 * Static helpers that route mj.R results into a raw map or a StringBuilder.
 */
package unnamed;

import java.util.HashMap;

public class GG {

  /**
   * Puts the string of the key under the code and returns the next code, so that the calls nest.
   */
  @SuppressWarnings("unchecked")
  public static int l(long key, HashMap map, int code, int next) {
    map.put(code, mj.R(key));
    return next;
  }

  public static String o(long key, StringBuilder builder) {
    // Returns the builder's whole text, not just the part appended here.
    return builder.append(mj.R(key)).toString();
  }
}
