/*
 * The constructor itself posts to the main Looper, so post only constructs one. The host is
 * checked when run executes, so a host that finishes in between skips the task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread, unless its host has gone by then. A null host always runs it. */
public class UiRunner implements Runnable {

  private final MainActivity host;
  private final Runnable task;

  public UiRunner(MainActivity host, Runnable task) {
    this.host = host;
    this.task = task;
    new Handler(Looper.getMainLooper()).post(this);
  }

  public static void post(MainActivity host, Runnable task) {
    new UiRunner(host, task);
  }

  @Override
  public void run() {
    if (host == null || !(host.isFinishing() || host.isDestroyed())) {
      task.run();
    }
  }
}
