/*
 * Every dialog goes through applyDialogStyle before show. DialogTest relies on this path for both
 * the styled background and the battery dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

  /** Shows the dialog styled on the host. Without a dialog, the battery optimization one shows. */
  public static void show(MainActivity host, AlertDialog dialog, String tag) {
    if (dialog == null) {
      dialog = AppUtils.createBatteryOptimizationDialog(host);
    }
    AppUtils.applyDialogStyle(dialog, host);
    dialog.show();
  }
}
