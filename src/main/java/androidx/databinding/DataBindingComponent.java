package androidx.databinding;

/**
 * Written by hand in place of the compiler's output. Every binding adapter of the app is static,
 * so a component carries nothing.
 */
public interface DataBindingComponent {
}
