/*
 * Reports whether the calling thread is the main Looper's thread.
 */
package unnamed;

import android.os.Looper;

public class ThreadUtils {

  public static boolean isMainThread() {
    return Looper.getMainLooper().isCurrentThread();
  }
}
