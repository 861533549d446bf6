// Stand-in for the AndroidX view binding runtime (androidx.databinding:viewbinding), which Maven Central does not serve.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding class made for a layout: it hands out the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
