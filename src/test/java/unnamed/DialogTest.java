/*
 * Robolectric tests for dialog styling, the battery optimization dialog and the notification
 * permission flow. The launcher is registered after create but before start, because registering
 * for an activity result once STARTED throws. Dialogs are found through
 * ShadowDialog.getLatestDialog, and started activities or permission requests through the
 * activity's shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

  private final String perm = mj.R(-714823901671912L);
  private MainActivity activity;
  private ActivityResultLauncher<String> launcher;

  @Before
  public void start() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
    // The callback ignores the result; only the request itself is checked.
    launcher = controller.get().registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {});
    activity = controller.start().resume().visible().get();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  /**
   * AlertDialog delivers button clicks through a Handler message, so the looper is idled for the
   * listener to run.
   */
  private static void clickOk(AlertDialog dialog) {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void styledDialogHasTheDialogBackground() {
    Dialog dialog = new Dialog(activity);
    AppUtils.applyDialogStyle(dialog, activity);
    // A plain Dialog, not only an AlertDialog, gets the DialogBgDrawable background.
    assertTrue(dialog.getWindow().getDecorView().getBackground() instanceof DialogBgDrawable);
  }

  @Test
  public void batteryDialogOkStartsItsIntent() {
    // A null dialog makes DialogHelper show the battery optimization one, whose OK starts an
    // activity with the mj.R action.
    DialogHelper.show(activity, null, "battery");
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.battery_optimization), text(dialog, R.id.alertTitle));
    assertEquals(activity.getString(R.string.battery_optimization_msg), text(dialog, android.R.id.message));
    clickOk(dialog);
    assertEquals(mj.R(-714428764680680L), shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void permissionWithoutRationaleToastsAndAsks() {
    AppUtils.requestNotificationPermission(activity, launcher);
    // Without a rationale, the toast shows and the request goes out at once. Idling lets any
    // posted toast show.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.notif_perm_missing_toast), ShadowToast.getTextOfLatestToast());
    assertEquals(perm, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
  }

  @Test
  public void permissionWithRationaleAsksFromTheDialog() {
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
    AppUtils.requestNotificationPermission(activity, launcher);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.notif_perm_dialog_text), text(dialog, android.R.id.message));
    // With a rationale, nothing is requested until OK in the dialog is clicked.
    assertNull(shadowOf(activity).getLastRequestedPermission());
    clickOk(dialog);
    assertEquals(perm, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
  }
}
