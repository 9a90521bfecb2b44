package android.databinding;

/**
 * The component passed to every binding class. The app's layouts use no binding adapters, so it
 * declares no getters; the data binding compiler would write the same empty interface.
 */
public interface DataBindingComponent {
}
