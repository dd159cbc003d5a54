/*
 * Sets the colour and corners once, in the constructor, so a later change of theme leaves an
 * existing drawable as it was.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

/** A dialog's background in the surface tint with 16dp corners, or only the top ones rounded. */
public class DialogBgDrawable extends GradientDrawable {

  public DialogBgDrawable(Activity activity, boolean topCornersOnly) {
    setColor(AppUtils.getSurfaceTint(activity));
    float radius = AppUtils.dpToPx(16);
    if (topCornersOnly) {
      // Radii come in x,y pairs per corner, clockwise from top-left, so only the two top corners
      // are rounded.
      setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
    } else {
      setCornerRadius(radius);
    }
  }
}
