/*
 * Static Android helpers for formatting text and durations, picking theme-based colors, showing
 * toasts, snackbars and dialogs, opening links and email, and reading package data through the
 * shared App.packageManager and App.context. The static errorMessages map is filled once when the
 * class loads, and getErrorText reads it by integer key. Resource strings reach the UI through
 * getText and getQuantityText, which most other helpers call. UI calls that might run off the main
 * thread go through UiRunner. The color helpers blend a base color toward black or white depending
 * on isDarkTheme.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use it without an instance.
 */
@SuppressWarnings("unused")
public abstract class AppUtils {

  /**
   * Raw map filled by the static initializer and read by getErrorText with a normalized integer
   * code; callers cast each value to String.
   */
  public static final HashMap errorMessages;

  static {
    mj.R(-716017902580200L);
    mj.R(-716043672383976L);
    mj.R(-716206881141224L);
    // The map is created before the nested GG.l calls, since every call receives it. The integer
    // arguments are the codes 0, 1, 2, 1000 to 1080, then 1082 to 3013 with gaps, and 5000, 5999,
    // 9997, 9998 and 9999. They are passed outermost-last, so the innermost call handles code 0.
    errorMessages = new HashMap<>();
    errorMessages.put(GG.l(-720570567913960L, errorMessages,
        GG.l(-720527618241000L, errorMessages,
        GG.l(-720446013862376L, errorMessages,
        GG.l(-720355819549160L, errorMessages,
        GG.l(-720291395039720L, errorMessages,
        GG.l(-720239855432168L, errorMessages,
        GG.l(-720218380595688L, errorMessages,
        GG.l(-720179725890024L, errorMessages,
        GG.l(-720141071184360L, errorMessages,
        GG.l(-720089531576808L, errorMessages,
        GG.l(-720033697001960L, errorMessages,
        GG.l(-719990747329000L, errorMessages,
        GG.l(-719956387590632L, errorMessages,
        GG.l(-719934912754152L, errorMessages,
        GG.l(-719904847983080L, errorMessages,
        GG.l(-719849013408232L, errorMessages,
        GG.l(-719827538571752L, errorMessages,
        GG.l(-719801768767976L, errorMessages,
        GG.l(-719775998964200L, errorMessages,
        GG.l(-719698689552872L, errorMessages,
        GG.l(-719647149945320L, errorMessages,
        GG.l(-719561250599400L, errorMessages,
        GG.l(-719496826089960L, errorMessages,
        GG.l(-719479646220776L, errorMessages,
        GG.l(-719458171384296L, errorMessages,
        GG.l(-719406631776744L, errorMessages,
        GG.l(-719359387136488L, errorMessages,
        GG.l(-719307847528936L, errorMessages,
        GG.l(-719234833084904L, errorMessages,
        GG.l(-719191883411944L, errorMessages,
        GG.l(-719131753869800L, errorMessages,
        GG.l(-719110279033320L, errorMessages,
        GG.l(-719050149491176L, errorMessages,
        GG.l(-718998609883624L, errorMessages,
        GG.l(-718968545112552L, errorMessages,
        GG.l(-718947070276072L, errorMessages,
        GG.l(-718925595439592L, errorMessages,
        GG.l(-718861170930152L, errorMessages,
        GG.l(-718818221257192L, errorMessages,
        GG.l(-718788156486120L, errorMessages,
        GG.l(-718728026943976L, errorMessages,
        GG.l(-718710847074792L, errorMessages,
        GG.l(-718680782303720L, errorMessages,
        GG.l(-718616357794280L, errorMessages,
        GG.l(-718569113154024L, errorMessages,
        GG.l(-718551933284840L, errorMessages,
        GG.l(-718508983611880L, errorMessages,
        GG.l(-718461738971624L, errorMessages,
        GG.l(-718410199364072L, errorMessages,
        GG.l(-718358659756520L, errorMessages,
        GG.l(-718307120148968L, errorMessages,
        GG.l(-718238400672232L, errorMessages,
        GG.l(-718173976162792L, errorMessages,
        GG.l(-718126731522536L, errorMessages,
        GG.l(-718109551653352L, errorMessages,
        GG.l(-718083781849576L, errorMessages,
        GG.l(-718053717078504L, errorMessages,
        GG.l(-718015062372840L, errorMessages,
        GG.l(-717959227797992L, errorMessages,
        GG.l(-717907688190440L, errorMessages,
        GG.l(-717864738517480L, errorMessages,
        GG.l(-717830378779112L, errorMessages,
        GG.l(-717791724073448L, errorMessages,
        GG.l(-717735889498600L, errorMessages,
        GG.l(-717684349891048L, errorMessages,
        GG.l(-717645695185384L, errorMessages,
        GG.l(-717611335447016L, errorMessages,
        GG.l(-717589860610536L, errorMessages,
        GG.l(-717534026035688L, errorMessages,
        GG.l(-717512551199208L, errorMessages,
        GG.l(-717465306558952L, errorMessages,
        GG.l(-717422356885992L, errorMessages,
        GG.l(-717370817278440L, errorMessages,
        GG.l(-717314982703592L, errorMessages,
        GG.l(-717272033030632L, errorMessages,
        GG.l(-717224788390376L, errorMessages,
        GG.l(-717203313553896L, errorMessages,
        GG.l(-717164658848232L, errorMessages,
        GG.l(-717147478979048L, errorMessages,
        GG.l(-717117414207976L, errorMessages,
        GG.l(-717083054469608L, errorMessages,
        GG.l(-717065874600424L, errorMessages,
        GG.l(-717027219894760L, errorMessages,
        GG.l(-716992860156392L, errorMessages,
        GG.l(-716975680287208L, errorMessages,
        GG.l(-716949910483432L, errorMessages,
        GG.l(-716932730614248L, errorMessages,
        GG.l(-716915550745064L, errorMessages,
        GG.l(-716876896039400L, errorMessages,
        GG.l(-716859716170216L, errorMessages,
        GG.l(-716816766497256L, errorMessages,
        GG.l(-716795291660776L, errorMessages,
        GG.l(-716769521857000L, errorMessages,
        GG.l(-716735162118632L, errorMessages,
        GG.l(-716717982249448L, errorMessages,
        GG.l(-716696507412968L, errorMessages,
        GG.l(-716670737609192L, errorMessages,
        GG.l(-716636377870824L, errorMessages,
        GG.l(-716619198001640L, errorMessages,
        GG.l(-716589133230568L, errorMessages,
        GG.l(-716563363426792L, errorMessages,
        GG.l(-716537593623016L, errorMessages,
        GG.l(-716498938917352L, errorMessages,
        GG.l(-716455989244392L, errorMessages,
        GG.l(-716430219440616L, errorMessages,
        GG.l(-716400154669544L, errorMessages,
        GG.l(-716382974800360L, errorMessages, GG.l(-716352910029288L, errorMessages, GG.l(-716331435192808L, errorMessages, 0, 1), 2), 1000), 1001),
        1002), 1003), 1004), 1005), 1006), 1007), 1008), 1009), 1010), 1011), 1012), 1013), 1014), 1015), 1016),
        1017), 1018), 1019), 1020), 1021), 1022), 1023), 1024), 1025), 1026), 1027), 1028), 1029), 1030), 1031),
        1032), 1033), 1034), 1035), 1036), 1037), 1038), 1039), 1040), 1041), 1042), 1043), 1044), 1045), 1046),
        1047), 1048), 1049), 1050), 1051), 1052), 1053), 1054), 1055), 1056), 1057), 1058), 1059), 1060), 1061),
        1062), 1063), 1064), 1065), 1066), 1067), 1068), 1069), 1070), 1071), 1072), 1073), 1074), 1075), 1076),
        1077), 1078), 1079), 1080), 1082), 1083), 1084), 1091), 1092), 1096), 2000), 2001), 2002), 3001), 3002),
        3003), 3004), 3005), 3006), 3007), 3009), 3010), 3011), 3012), 3013), 5000), 5999), 9997), 9998), 9999),
        mj.R(-720592042750440L));
  }

  /**
   * True when either isTvDevice or isTelevisionBox holds; isFireTv is not consulted.
   */
  public static boolean isTvOrWatch() {
    return isTvDevice() || isTelevisionBox();
  }

  /**
   * Needs the first containment check to pass and the second to fail.
   */
  public static boolean isFireTv() {
    return mj.R(-712487439462888L).contains(mj.R(-712530389135848L))
        && !mj.R(-712547569005032L).contains(mj.R(-712590518677992L));
  }

  public static boolean isTvDevice() {
    return mj.R(-712410130051560L).contains(mj.R(-712453079724520L));
  }

  /**
   * Same shape as isFireTv: one containment check must pass and a second must fail.
   */
  public static boolean isTelevisionBox() {
    return mj.R(-712624878416360L).contains(mj.R(-712667828089320L))
        && !mj.R(-712689302925800L).contains(mj.R(-712732252598760L));
  }

  /**
   * Works on a new, mutated copy from the constant state, so the filter never touches the caller's
   * drawable or other drawables that share its state. Throws NullPointerException when the
   * drawable has no constant state.
   */
  public static Drawable toGrayscaleDrawable(Drawable drawable) {
    drawable = Objects.requireNonNull(drawable.getConstantState()).newDrawable().mutate();
    ColorMatrix matrix = new ColorMatrix();
    // A saturation of 0 removes all color, leaving only luminance.
    matrix.setSaturation(0);
    drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
    return drawable;
  }

  /**
   * Does nothing when the dialog has no window yet, for example before it has been created.
   */
  public static void applyDialogStyle(Dialog dialog, Activity activity) {
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new DialogBgDrawable(activity, false));
      window.setWindowAnimations(android.R.style.Animation_Dialog);
    }
  }

  /**
   * Enabling CHANGING also animates size changes of children that stay in the layout, not just
   * children being added or removed.
   */
  public static void enableLayoutTransitions(ViewGroup layout) {
    LayoutTransition transition = new LayoutTransition();
    transition.enableTransitionType(LayoutTransition.CHANGING);
    layout.setLayoutTransition(transition);
  }

  /**
   * Synchronized because lastLocale and numberFormat form a cache shared across threads. A new
   * formatter is built only when the default locale's string form changes. For example, 1234567
   * gives "1,234,567" under en_US and "1.234.567" under de_DE.
   */
  public static synchronized String formatInteger(int num) {
    Locale locale = Locale.getDefault();
    if (lastLocale == null || !lastLocale.toString().equals(locale.toString())) {
      lastLocale = locale.toString();
      numberFormat = NumberFormat.getIntegerInstance(locale);
    }
    return numberFormat.format(num);
  }

  /**
   * String form of the locale that numberFormat was built for; null until the first formatInteger
   * call.
   */
  public static String lastLocale;
  /**
   * Integer formatter for lastLocale, replaced whenever the locale changes.
   */
  public static NumberFormat numberFormat;

  /**
   * Returns false only when the plain-intent path finds no activity. The custom-tab path always
   * returns true and does not catch ActivityNotFoundException.
   */
  public static boolean openUrlInBrowser(Activity activity, String url) {
    // A null resolution from resolveServiceInfo selects the plain VIEW-style intent. Any result
    // selects the custom tab.
    if (resolveServiceInfo(new Intent(mj.R(-712955590898152L))) == null) {
      Intent intent = new Intent(mj.R(-713178929197544L), Uri.parse(url));
      // The current language tag travels in a Bundle put under a key read from mj.R.
      String locale = Locale.getDefault().toLanguageTag();
      Bundle bundle = new Bundle();
      bundle.putString(mj.R(-713294893314536L), locale);
      intent.putExtra(mj.R(-713363612791272L), bundle);
      try {
        activity.startActivity(intent);
        return true;
      } catch (ActivityNotFoundException e) {
        showToast(R.string.no_browser_installed_toast);
        return false;
      }
    } else {
      int toolbarColor = getThemeAccentColor();
      boolean dark = isDarkTheme(activity);
      // Darkens by 30% on a dark theme and lightens by 20% on a light one. For example, with a 0.2
      // blend toward white, each channel becomes 0.8 × channel + 0.2 × 255.
      toolbarColor = ColorUtils.blendARGB(toolbarColor, dark ? Color.BLACK : Color.WHITE, dark ? 0.3f : 0.2f);
      // Forces full alpha so the toolbar color is opaque even if the accent color was translucent.
      toolbarColor |= 0xFF000000;

      var builder = new CustomTabsIntent.Builder();
      builder.setShowTitle(true);
      Bundle bundle = new Bundle();
      // The toolbar color is passed through the raw extra key rather than a builder setter, then
      // merged into the built intent below.
      bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
      CustomTabsIntent customTabsIntent = builder.build();
      Intent intent = customTabsIntent.intent.putExtras(bundle);
      intent.setData(Uri.parse(url));
      ContextCompat.startActivity(activity, intent, customTabsIntent.startAnimationBundle);
      return true;
    }
  }

  /**
   * Truncates toward zero. On API 34 and later, deriveDimension takes nonlinear font scaling into
   * account. Earlier releases divide by scaledDensity; for example, 45 px at a scaledDensity of
   * 3.0 gives 15.
   */
  public static int pxToSp(float px) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return (int) TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, Resources.getSystem().getDisplayMetrics());
    } else {
      return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
  }

  /**
   * API 33 and later require the ResolveInfoFlags overload; older releases take the int flags
   * directly.
   */
  public static ResolveInfo resolveServiceInfo(Intent intent) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return App.packageManager.resolveService(intent, PackageManager.MATCH_ALL);
    } else {
      return App.packageManager.resolveService(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL));
    }
  }

  /**
   * The recipient is the app's R.string.email_address. The body extra is added only when content
   * is non-null. Returns false and shows a toast when no app can handle the intent.
   */
  public static boolean sendEmail(Activity activity, String subject, String content) {
    Intent intent = new Intent(mj.R(-713483871875560L))
        .setData(Uri.parse(mj.R(-713608425927144L)));
    intent.putExtra(mj.R(-713642785665512L), new String[]{getText(R.string.email_address)});
    intent.putExtra(mj.R(-713758749782504L), subject);
    if (content != null) {
      intent.putExtra(mj.R(-713883303834088L), content);
    }
    try {
      activity.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      showToast(R.string.no_email_app_installed_toast);
      return false;
    }
  }

  /**
   * When called off the main thread it reposts itself through UiRunner and returns null at once,
   * so callers must accept a null Snackbar. On the main thread it builds the snackbar, shows it
   * and returns it.
   */
  public static Snackbar showSnackbar(MainActivity host, View view, View anchor, String text, int sec) {
    if (!ThreadUtils.isMainThread()) {
      UiRunner.post(host, () -> showSnackbar(host, view, anchor, text, sec));
      return null;
    }
    Snackbar snackbar = makeSnackbar(host, view, anchor, text, sec);
    snackbar.show();
    return snackbar;
  }

  /**
   * A resource id of 0 means no message, and nothing is shown.
   */
  public static void showToast(int text, Object... args) {
    if (text != 0) {
      showToastText(getText(text, args));
    }
  }

  /**
   * Null text is ignored. The toast is built inside a Runnable handed to UiRunner with a null
   * host, and uses App.context so no activity is needed.
   */
  public static void showToastText(String text) {
    if (text != null) {
      Runnable toast = () -> Toast.makeText(App.context, text, Toast.LENGTH_LONG).show();
      new UiRunner(null, toast);
    }
  }

  /**
   * Format 4 gives a clock-style pattern. Format 1 is the short form used by formatElapsedTime,
   * format 2 gives compact hour units and format 3 stops after the first large unit. veryShort
   * changes only the sub-minute text.
   */
  public static String formatDuration(int format, long sec, boolean veryShort) {
    // Splits the total into whole units one step at a time. For example, 90061 seconds gives 1
    // day, 1 hour, 1 minute and 1 second.
    int days = (int) (sec / 86400);
    sec %= 86400;
    int hours = (int) (sec / 3600);
    sec %= 3600;
    int min = (int) (sec / 60);
    sec %= 60;

    // Day count is included only when it is non-zero, so 3725 seconds uses the three-field pattern
    // with hours 1, minutes 2 and seconds 5.
    if (format == 4) {
      return days != 0
          ? String.format(Locale.getDefault(), mj.R(-715227628597736L), days, hours, min, sec)
          : String.format(Locale.getDefault(), mj.R(-715304938009064L), hours, min, sec);
    }

    boolean hourFormat = format == 2, minFormat = format == 3;
    // Durations of 10 or more days drop hours, and minutes appear only below one day with fewer
    // than 10 hours, unless hourFormat forces them. For example, 12 days in format 1 yields only
    // the plural days text.
    boolean showHour = days < 10 || hourFormat, showMin = days == 0 && (hours < 10 || hourFormat);
    // Seconds are shown only when the duration is under one minute.
    boolean showSec = showMin && hours == 0 && min == 0;

    StringBuilder elapsedTime = new StringBuilder();

    // In hourFormat, days use the compact symbol only when hours follow. Otherwise the full plural
    // is used, and hourFormat ends there: 1 day 0 hours returns just the plural.
    if (days != 0) {
      if (hourFormat && hours != 0) {
        elapsedTime.append(getText(R.string.days_symbol, days));
      } else {
        elapsedTime.append(getQuantityText(R.plurals.days, days, days));
        if (hourFormat) {
          return elapsedTime.toString();
        }
      }
      if (minFormat) {
        return elapsedTime.toString();
      }
    }

    // A zero hour count adds nothing here, but the code still goes on to the minutes step.
    if (showHour) {
      if (hours != 0) {
        if (elapsedTime.length() != 0) {
          // The separator is added only when text already precedes it.
          elapsedTime.append(mj.R(-715369362518504L));
        }

        // The compact hour symbol is used only when something else shares the string; a lone hour
        // count in hourFormat uses the full plural and returns.
        if (hourFormat && (days != 0 || min != 0 || sec != 0)) {
          elapsedTime.append(getText(R.string.hours_symbol, hours));
        } else {
          elapsedTime.append(getQuantityText(R.plurals.hours, hours, hours));
          if (hourFormat) {
            return elapsedTime.toString();
          }
        }
        if (minFormat) {
          return elapsedTime.toString();
        }
      }
    } else {
      // Reached for 10 days or more outside hourFormat; the text holds the days only.
      return elapsedTime.toString();
    }

    // Trace for format 1 with 3725 seconds: the hours plural for 1 is followed by the separator
    // and the n_minutes text for 2, and showSec is false, so the result ends there.
    if (showMin) {
      if (min != 0) {
        if (elapsedTime.length() != 0) {
          elapsedTime.append(mj.R(-715377952453096L));
        }

        if (hourFormat && hours != 0) {
          elapsedTime.append(getText(R.string.minutes_symbol, min));
        } else {
          elapsedTime.append(getText(R.string.n_minutes, min));
          if (hourFormat) {
            return elapsedTime.toString();
          }
        }
      }
    } else {
      // Reached when days or 10 or more hours hide the minutes.
      return elapsedTime.toString();
    }

    // showSec implies that hours and minutes are both zero, so only seconds remain.
    if (showSec) {
      if (veryShort) {
        if (hourFormat) {
          // Here min is always 0, so hourFormat with veryShort gives the n_minutes text for 0.
          elapsedTime.append(getText(R.string.n_minutes, min));
        } else {
          elapsedTime.append(getText(R.string.less_than_a_minute));
        }
      } else if (sec == 0 && !hourFormat) {
        // An exact zero outside hourFormat is shown as less than a second rather than "0 seconds".
        // For example, 45 seconds in format 1 gives the n_seconds text for 45.
        elapsedTime.append(getText(R.string.less_than_a_sec));
      } else {
        elapsedTime.append(getText(R.string.n_seconds, sec));
      }
    }

    return elapsedTime.toString();
  }

  /**
   * Maps the boolean to format 1 for the short form or format 4 for the clock form.
   */
  public static String formatElapsedTime(long seconds, boolean shortForm, boolean veryShort) {
    return formatDuration(shortForm ? 1 : 4, seconds, veryShort);
  }

  /**
   * Exempt apps skip the call entirely. Otherwise DialogHelper.show gets the host, a null dialog
   * and a key read from mj.R.
   */
  public static void showBatteryOptimizationDialogIfNeeded(MainActivity host) {
    PowerManager powerManager = (PowerManager) App.context.getSystemService(mj.R(-714239786119656L));
    if (!powerManager.isIgnoringBatteryOptimizations(App.context.getPackageName())) {
      DialogHelper.show(host, null, mj.R(-714265555923432L));
    }
  }

  /**
   * Returns at once when permission is already held. When no rationale is due, it shows a toast
   * and launches the request directly. Otherwise an explanatory dialog comes first and launches it
   * from the OK button.
   */
  public static void requestNotificationPermission(MainActivity host, ActivityResultLauncher<String> callback) {
    if (hasNotificationPermission()) {
      return;
    }

    String perm = mj.R(-714823901671912L);
    if (!host.shouldShowRequestPermissionRationale(perm)) {
      showToast(R.string.notif_perm_missing_toast);
      callback.launch(perm);
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(host);
    builder.setTitle(R.string.notif_perm_dialog_title);

    // The dialog text is parsed as HTML through getHtmlText, so markup in the resource is
    // rendered.
    SpannableStringBuilder message = getHtmlText(R.string.notif_perm_dialog_text);
    builder.setMessage(message);

    builder.setPositiveButton(R.string.ok_button, (dialog, which) -> callback.launch(perm));
    builder.setNegativeButton(android.R.string.cancel, null);

    DialogHelper.show(host, builder.create(), mj.R(-714987110429160L));
  }

  /**
   * message becomes the clip's label, and text is the copied content. A confirmation toast follows
   * every copy.
   */
  public static void copyToClipboard(String text, String message) {
    ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(mj.R(-714196836446696L));
    ClipData clip = ClipData.newPlainText(message, text);
    clipboard.setPrimaryClip(clip);
    showToast(R.string.copied_to_clipboard_toast);
  }

  /**
   * The intent is built before the dialog and started only when the user presses OK. Cancel just
   * dismisses.
   */
  public static AlertDialog createBatteryOptimizationDialog(Activity activity) {
    Intent intent = new Intent(mj.R(-714428764680680L));
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.battery_optimization);
    builder.setMessage(R.string.battery_optimization_msg);
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.setPositiveButton(R.string.ok_button, (dialog, which) -> activity.startActivity(intent));
    return builder.create();
  }

  public static Snackbar makeSnackbar(Activity activity, View view, View anchor, String text, int sec) {
    // Positive values are milliseconds to Snackbar.make. A sec of 0 gives 0, which the Material
    // library treats as LENGTH_LONG.
    int duration = sec * 1000;

    // Walk up from the given view to find a CoordinatorLayout, the content frame or the topmost FrameLayout
    ViewGroup parentView = null;
    // A CoordinatorLayout or the content frame ends the walk at once. Other FrameLayouts are only
    // remembered, so the highest one found wins if neither is met. The walk stops when the parent
    // is no longer a View.
    do {
      if (view instanceof CoordinatorLayout) {
        parentView = (ViewGroup) view;
        break;
      }
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          parentView = (ViewGroup) view;
          break;
        }
        parentView = (ViewGroup) view;
      }
      if (view != null) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
          view = (View) parent;
        } else {
          view = null;
        }
      }
    } while (view != null);

    // Without a CoordinatorLayout or FrameLayout ancestor there is nowhere to attach the snackbar.
    if (parentView == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }

    // Create the snackbar with the message text and duration
    Snackbar snackbar = Snackbar.make(parentView, text, duration);
    // The view is cast to ViewGroup because its first child is read below to restyle the message
    // text.
    ViewGroup snackbarView = (ViewGroup) snackbar.getView();
    // A null anchor leaves the snackbar at its default position.
    snackbar.setAnchorView(anchor);

    // Set text color
    int textColor = activity.getColor(R.color.sharpText);
    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView().setTextColor(textColor);

    // Set background color
    int color = MaterialColors.getColor(activity, android.R.attr.windowBackground, 0);
    // The window background is pushed 5% toward black on dark themes and toward white on light
    // ones, so the bar stands out slightly from the page.
    color = ColorUtils.blendARGB(color, isDarkTheme(activity) ? Color.BLACK : Color.WHITE, 0.05f);
    snackbarView.setBackgroundColor(color);

    return snackbar;
  }

  /**
   * Uses system display metrics, not an activity's, and truncates. For example, 4 dp at a density
   * of 2.75 gives 11 px.
   */
  public static int dpToPx(float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
  }

  /**
   * Any theme other than green, pink or gray, including future values, falls back to blue.
   */
  public static int getThemeAccentColor() {
    if (Prefs.getTheme() == ThemeColor.GREEN)
      return App.context.getColor(R.color.green);
    if (Prefs.getTheme() == ThemeColor.PINK)
      return App.context.getColor(R.color.pink);
    if (Prefs.getTheme() == ThemeColor.GRAY)
      return App.context.getColor(R.color.gray);
    return App.context.getColor(R.color.blue);
  }

  /**
   * Package names are sorted first, so the result does not depend on argument order. Sorting the
   * Arrays.asList view also reorders the caller's array in place. The first package with a
   * non-zero icon resource wins, and packages that fail lookup are logged and skipped.
   */
  public static Drawable getAppIcon(boolean useGoogleProcesses, String... packageNames) {
    List<String> list = Arrays.asList(packageNames);
    list.sort(Comparator.naturalOrder());
    packageNames = list.toArray(new String[0]);
    Drawable drawable = null;

    for (String packageName : packageNames) {
      try {
        ApplicationInfo appInfo = getAppInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        drawable = App.packageManager.getApplicationIcon(appInfo);
        if (appInfo.icon != 0) return drawable;
      } catch (PackageManager.NameNotFoundException e) {
        Log.e(mj.R(-714106642133480L), mj.R(-714132411937256L) + e);
      }
    }

    // Otherwise drawable holds the icon fetched for the last package that resolved, even though
    // its icon resource was 0, or null if none resolved.
    if (useGoogleProcesses) return drawable;
    return null;
  }

  /**
   * Importance selects the main string resource. The reason text is passed as its format argument.
   */
  public static String getImportanceText(int importance, int reasonCode) {
    int resId;
    switch (importance) {

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
        resId = R.string.app_importance_fg;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
        resId = R.string.app_importance_fg_svc;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
      // Old and new constants for the same level share one label so results match across API
      // levels.
      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26:
        resId = R.string.app_importance_perceptible;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING:
      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28:
        resId = R.string.app_importance_fg_sleep;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE:
      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE_PRE_26:
        resId = R.string.app_importance_cannot_save_state;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
        resId = R.string.app_importance_visible;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
        resId = R.string.app_importance_bg_svc;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED:
      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
        resId = R.string.app_importance_cached;
        break;

      case android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE:
        resId = R.string.app_importance_gone;
        break;

      default:
        resId = R.string.app_importance_unknown;
        break;
    }
    // Default reason used when neither reason code below applies.
    String importanceReason = mj.R(-716013607612904L);
    if (reasonCode == android.app.ActivityManager.RunningAppProcessInfo.REASON_PROVIDER_IN_USE) {
      importanceReason = getText(R.string.app_importance_reason_provider);
    } else if (reasonCode == android.app.ActivityManager.RunningAppProcessInfo.REASON_SERVICE_IN_USE
        && importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
        && importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
      importanceReason = getText(R.string.app_importance_reason_svc);
    }
    return getText(resId, importanceReason);
  }

  /**
   * API 32 and below take int flags. Newer releases need the ApplicationInfoFlags wrapper.
   */
  public static ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return App.packageManager.getApplicationInfo(packageName, flags);
    } else {
      return App.packageManager.getApplicationInfo(
          packageName, PackageManager.ApplicationInfoFlags.of(flags));
    }
  }

  /**
   * Sorted like getAppIcon, so the joined order is stable. The separator goes in only after a
   * successful lookup. Returns null when no package resolved.
   */
  public static String getAppLabels(String... packageNames) {
    List<String> list = Arrays.asList(packageNames);
    list.sort(Comparator.naturalOrder());
    packageNames = list.toArray(new String[0]);

    StringBuilder appLabel = new StringBuilder();
    for (String packageName : packageNames) {
      try {
        ApplicationInfo appInfo = getAppInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        if (appLabel.length() != 0) appLabel.append(mj.R(-713994972983784L));
        if (appInfo.labelRes == 0) {
          appLabel.append(App.packageManager.getApplicationLabel(appInfo));
        } else {
          // Labels with a resource id are read from the app's own Resources after switching them
          // to the current default locale, so the label follows the device language.
          Resources res = App.packageManager.getResourcesForApplication(appInfo);
          Configuration conf = res.getConfiguration();
          conf.setLocale(Locale.getDefault());
          res.updateConfiguration(conf, res.getDisplayMetrics());
          appLabel.append(res.getString(appInfo.labelRes));
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.e(mj.R(-714012152852968L), mj.R(-714037922656744L) + e);
      }
    }

    return appLabel.length() == 0 ? null : appLabel.toString();
  }

  /**
   * For example, on a light theme the ratio is 30 / 100f = 0.3, so each channel becomes 0.7 ×
   * surface + 0.3 × color.
   */
  public static int blendWithSurface(Activity activity, int color) {
    // The blend ratio is 0.15 on a dark theme and 0.30 on a light one.
    int alpha = isDarkTheme(activity) ? 15 : 30;
    return ColorUtils.blendARGB(MaterialColors.getColor(activity, R.attr.colorSurface, 0), color, alpha / 100f);
  }

  /**
   * Dark themes lighten the window background by 5%; light themes darken it by only 1%.
   */
  public static int getSurfaceTint(Activity activity) {
    int color = MaterialColors.getColor(activity, android.R.attr.windowBackground, 0);
    boolean dark = isDarkTheme(activity);
    return ColorUtils.blendARGB(color, dark ? Color.WHITE : Color.BLACK, dark ? 0.05f : 0.01f);
  }

  /**
   * Each query string highlights only its first case-insensitive occurrence. For example, "wor" in
   * "Hello World" covers indices 6 to 9. Null or empty queries are skipped, and null text or span
   * returns null.
   */
  public static SpannableString highlightMatches(String text, TextAppearanceSpan span, String... query) {
    if (text == null || span == null) {
      return null;
    }

    SpannableString spannableString = new SpannableString(text);

    Parcel parcel = Parcel.obtain();
    // The template span is written to a parcel once and read back for each match. Each range needs
    // its own span instance, because setting the same object again would move it instead of adding
    // a second span.
    span.writeToParcel(parcel, 0);

    for (String str : query) {
      if (str == null || str.isEmpty()) {
        continue;
      }
      int start = text.toUpperCase().indexOf(str.toUpperCase());
      if (start < 0) {
        continue;
      }

      int end = start + str.length();
      // Rewinding before each read makes every copy start from the same serialized span.
      parcel.setDataPosition(0);
      TextAppearanceSpan match = new TextAppearanceSpan(parcel);
      spannableString.setSpan(match, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Released after the loop because every copy is already built.
    parcel.recycle();
    return spannableString;
  }

  public static int getIntegerResource(int id) {
    return App.context.getResources().getInteger(id);
  }

  public static ApplicationInfo getOwnAppInfo() {
    try {
      return getAppInfo(App.context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // Failing to find the app's own package is treated as unrecoverable, so the checked
      // exception is wrapped.
      throw new RuntimeException(e);
    }
  }

  public static PackageInfo getOwnPackageInfo() {
    try {
      return getPackageInfo(App.context.getPackageName());
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Requests no extra flags, so only basic package fields are filled. The version split matches
   * getAppInfo.
   */
  public static PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return App.packageManager.getPackageInfo(packageName, 0);
    } else {
      return App.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
    }
  }

  /**
   * Android gives each user a range of 100000 uids, so the remainder is the app id. For example,
   * uid 1010123 becomes 10123.
   */
  public static String[] getPackageNamesForUid(int uid) {
    return App.packageManager.getPackagesForUid(uid % 100000);
  }

  /**
   * count selects the plural form, and args fill its placeholders; callers usually pass the count
   * again as an argument.
   */
  public static String getQuantityText(int id, int count, Object... args) {
    return App.context.getResources().getQuantityString(id, count, args);
  }

  public static String getText(int text, Object... args) {
    return App.context.getString(text, args);
  }

  /**
   * Codes at or above 100000 in size keep only their last five digits for lookup, so 1001005
   * becomes 1005. A negative code such as -100005 becomes -5. With tryMatch, unmapped codes fall
   * back to a category name chosen by range, for example 45000 in the 40000 to 49999 band.
   */
  public static String getErrorText(int code, boolean tryMatch) {
    int normalizedCode = code / 100_000 != 0 ? code % 100_000 : code;

    String name = (String) errorMessages.get(normalizedCode);
    if (name == null && tryMatch) {
      if (normalizedCode >= 10_000 && normalizedCode <= 19_999) name = mj.R(-715386542387688L);
      else if (normalizedCode >= 20_000 && normalizedCode <= 29_999) name = mj.R(-715425197093352L);
      else if (normalizedCode >= 40_000 && normalizedCode <= 49_999) name = mj.R(-715468146766312L);
      else if (normalizedCode >= 50_000 && normalizedCode <= 59_999) name = mj.R(-715528276308456L);
      else if (normalizedCode >= 90_000 && normalizedCode <= 99_999) name = mj.R(-715575520948712L);
      else if ((normalizedCode >= 2900 && normalizedCode <= 2999)
          || (normalizedCode >= 5000 && normalizedCode <= 5999)) name = mj.R(-715652830360040L);
      else if (normalizedCode >= 6000 && normalizedCode <= 6499) name = mj.R(-715682895131112L);
      else if (normalizedCode >= 6500 && normalizedCode <= 6999) name = mj.R(-715712959902184L);
      else if (normalizedCode >= 7000 && normalizedCode <= 7499) name = mj.R(-715730139771368L);
      else if (normalizedCode >= 7500 && normalizedCode <= 7999) name = mj.R(-715764499509736L);
    }
    if (name != null) {
      StringBuilder builder = new StringBuilder();
      // The output starts with the original code, not the normalized one, followed by a separator
      // and the name.
      builder.append(code);
      builder.append(mj.R(-715811744149992L)).append(name);
      return GG.o(-715824629051880L, builder);
    }
    // With no name found, the result is just the code as text.
    return String.valueOf(code);
  }

  /**
   * Always true below API 33, where a runtime check is not used.
   */
  public static boolean hasNotificationPermission() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        || App.context.checkSelfPermission(mj.R(-714660692914664L)) == PackageManager.PERMISSION_GRANTED;
  }

  public static SpannableStringBuilder getHtmlText(int text, Object... args) {
    return formatHtml(getText(text, args), null);
  }

  /**
   * Returns the builder unchanged for an empty string, and null if parsing leaves no text. A
   * non-null marginPx enables HtmlTagHandler.
   */
  public static SpannableStringBuilder formatHtml(String str, Integer marginPx) {
    Spanned spanned =
        Html.fromHtml(
            str, Html.FROM_HTML_MODE_COMPACT, null, marginPx != null ? new HtmlTagHandler(marginPx) : null);
    SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

    if (str.isEmpty()) {
      return builder;
    }

    Parcel parcel = Parcel.obtain();

    // Rebuild the bullet spans with a custom gap width and bullet radius
    parcel.writeInt(dpToPx(4)); // gap width
    parcel.writeInt(0); // wantColor
    parcel.writeInt(0); // color
    parcel.writeInt(dpToPx(2)); // bullet radius

    for (BulletSpan span : builder.getSpans(0, builder.length(), BulletSpan.class)) {
      int start = builder.getSpanStart(span);
      int end = builder.getSpanEnd(span);
      // The old span is removed before its range gets a rebuilt span, so each bullet keeps a
      // single marker.
      builder.removeSpan(span);
      parcel.setDataPosition(0);
      builder.setSpan(new BulletSpan(parcel), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    parcel.recycle();

    Resources resources = App.getAppResources();
    Drawable linkIcon = resources.getDrawable(R.drawable.link, null);
    if (linkIcon != null) {
      linkIcon.setTint(AppUtils.getThemeAccentColor());
      int px = dpToPx(12);
      linkIcon.setBounds(0, 0, px, px);
      // Only links whose visible text equals a fixed mj.R value get the tinted 12 dp icon drawn
      // over that text; other links are left as they are.
      for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        if (builder.toString().substring(start, end).equals(mj.R(-715128844349928L))) {
          builder.setSpan(
              new ImageSpan(linkIcon, DynamicDrawableSpan.ALIGN_BASELINE),
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }

    if (builder.length() == 0) {
      return null;
    }

    // Trailing newlines from paragraph endings are removed so the text does not end with blank
    // space.
    while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
      builder.delete(builder.length() - 1, builder.length());
    }

    int i = 0;
    // Each match is replaced with an mj.R value and given a quarter-size span over the range from
    // start + 1 to end + 1. i moves to one past the old match end, so the next search starts after
    // the edited spot.
    for (Matcher matcher = Pattern.compile(mj.R(-715158909121000L)).matcher(builder);
        matcher.find(i);
        matcher = Pattern.compile(mj.R(-715180383957480L)).matcher(builder)) {
      builder.replace(matcher.start(), matcher.end(), mj.R(-715167499055592L));
      i = matcher.end() + 1;
      builder.setSpan(
          new RelativeSizeSpan(0.25f),
          matcher.start() + 1,
          matcher.end() + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return builder;
  }

  /**
   * Reads only the activity's current configuration, so it follows the system night mode or any
   * override applied to that activity.
   */
  public static boolean isDarkTheme(Activity activity) {
    int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
  }
}
