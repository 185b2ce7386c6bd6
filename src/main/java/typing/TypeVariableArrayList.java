/*
 * An ArrayList of TypeVariable that also implements VariableList. Its lookup and removal overrides
 * reject a non-null argument that is not a TypeVariable at once, returning false or -1, and hand
 * every other argument to ArrayList. A null argument is therefore still searched for as an
 * element.
 */
package typing;

import java.util.ArrayList;

public final class TypeVariableArrayList extends ArrayList<TypeVariable>
        implements VariableList {
    /**
     * The capacity only sets the initial size of the backing array; the list still grows past it
     * when elements are added.
     */
    public TypeVariableArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public final boolean contains(Object o) {
        // A null argument makes this condition false, so null reaches ArrayList and matches any
        // null element; contains("x") returns false without scanning the list.
        if (o == null ? false : !(o instanceof TypeVariable)) {
            return false;
        }
        return super.contains((TypeVariable) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (o == null ? false : !(o instanceof TypeVariable)) {
            return -1;
        }
        return super.indexOf((TypeVariable) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o == null ? false : !(o instanceof TypeVariable)) {
            return -1;
        }
        return super.lastIndexOf((TypeVariable) o);
    }

    @Override
    public final boolean remove(Object o) {
        if (o == null ? false : !(o instanceof TypeVariable)) {
            return false;
        }
        return super.remove((TypeVariable) o);
    }

    @Override
    public final int size() {
        // This only delegates, so the count is the same as ArrayList reports.
        return super.size();
    }
}
