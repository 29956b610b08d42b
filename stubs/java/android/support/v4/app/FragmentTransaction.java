// Stand-in for the Android support library (support-v4): the support FragmentTransaction.
package android.support.v4.app;

import java.util.ArrayList;

/**
 * A list of fragment changes that {@link #commit()} hands to the manager's queue; they run on the
 * main looper or at the manager's next executePendingTransactions.
 */
public class FragmentTransaction {

    private final FragmentManager fm;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager fm) {
        this.fm = fm;
    }

    /** Adds the fragment; its view goes into the view with this id (none for id 0). */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> fm.add(fragment, containerViewId, tag));
        return this;
    }

    /** Adds a fragment that has no container view (e.g. a dialog). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    /** Removes every fragment in that container, then adds this one there. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> fm.replace(containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> fm.remove(fragment));
        return this;
    }

    /**
     * Queues the changes; returns -1 as there is no back stack entry. As in the support library,
     * a commit after the host activity has saved its state throws.
     */
    public int commit() {
        if (fm.stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        fm.enqueue(ops);
        return -1;
    }
}
