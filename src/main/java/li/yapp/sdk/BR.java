package li.yapp.sdk;

/** Written as databinding's compiler writes it: ids of the bindable properties. */
public class BR {
    public static final int _all = 0;
}
