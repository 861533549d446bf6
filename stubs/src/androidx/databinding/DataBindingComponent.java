// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which Maven Central does not serve.
package androidx.databinding;

/** The component handed to bindings; this app's binding adapters are all static, so it carries nothing. */
public interface DataBindingComponent {
}
