/*
 * Keeps the Application and its PackageManager in static fields that onCreate sets. Until then,
 * getAppResources and every other reader of these fields meet null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class App extends Application {

  public static Context context;
  public static PackageManager packageManager;

  public static Resources getAppResources() {
    return context.getResources();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = this;
    packageManager = getPackageManager();
  }
}
