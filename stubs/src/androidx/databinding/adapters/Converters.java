// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which Maven Central does not serve.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Turns bound values into what the views take. */
public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
