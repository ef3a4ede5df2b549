package android.databinding;

/**
 * The app's binding component: it has no instance binding adapters, so no getters.
 */
public interface DataBindingComponent {
}
