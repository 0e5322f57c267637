package androidx.databinding;

/**
 * The component that bindings hand to instance binding adapters. The app's adapters are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
