package androidx.databinding;

/**
 * Written as databinding's compiler writes it for an app that declares no binding adapters needing
 * a component: empty.
 */
public interface DataBindingComponent {
}
