// Stand-in for the Android support library (support-v4): the support FragmentManager.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the fragments of an activity (or, as a child manager, of a fragment) and moves each of
 * them through its lifecycle as the host moves. Committed transactions wait in a queue that runs
 * on the main looper, or at once through {@link #executePendingTransactions()}; the host activity
 * also runs it in onStart and onPostResume.
 */
public class FragmentManager {

    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;
    /** Key of the saved fragment list, in the activity's and in a parent fragment's state. */
    static final String FRAGMENTS = "android:support:fragments";

    final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FragmentActivity activity;
    private final Fragment parent;
    /** The host's state; no fragment here goes past it. */
    int state;
    private boolean executing;
    /** Set when the state is saved, cleared when the host moves up again (a commit then throws). */
    boolean stateSaved;
    /** Retained fragments of the activity before a configuration change, taken back by restore. */
    List<Fragment> retained;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The most recently added fragment with this tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    /** The most recently added fragment in the container with this id, or null. */
    /** Runs the committed transactions now; returns whether there were any. */
    public boolean executePendingTransactions() {
        // Re-entry returns false; the library throws IllegalStateException, as it also does off
        // the main thread.
        if (executing || pending.isEmpty()) {
            return false;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
        } finally {
            executing = false;
        }
        return true;
    }

    void enqueue(List<Runnable> ops) {
        pending.addAll(ops);
        handler.post(this::executePendingTransactions);
    }

    void add(Fragment f, int containerId, String tag) {
        f.containerId = containerId;
        f.tag = tag;
        f.fm = this;
        f.parent = parent;
        // A fragment already added is added again; the library throws IllegalStateException.
        added.add(f);
        moveToState(f, state);
    }

    void remove(Fragment f) {
        if (added.remove(f)) {
            moveToState(f, INITIALIZING);
            if (f.hasMenu && host() != null) {
                host().invalidateOptionsMenu();
            }
        }
    }

    void replace(int containerId, Fragment f, String tag) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        add(f, containerId, tag);
    }

    /** Moves the manager, and every fragment in it, to the host's new state. */
    void dispatch(int newState) {
        if (newState > state) {
            stateSaved = false;
        }
        state = newState;
        executePendingTransactions();
        for (Fragment f : new ArrayList<>(added)) {
            moveToState(f, newState);
        }
    }

    /** Every fragment here and in the child managers, parents before their children. */
    List<Fragment> all() {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : added) {
            all.add(f);
            if (f.childFm != null) {
                all.addAll(f.childFm.all());
            }
        }
        return all;
    }

    /** Saves each fragment's class, arguments, tag, container and own state. */
    ArrayList<Bundle> save() {
        stateSaved = true;
        ArrayList<Bundle> list = new ArrayList<>();
        for (Fragment f : added) {
            Bundle b = new Bundle();
            Bundle state = new Bundle();
            // Only onSaveInstanceState output is kept; the library also saves the view hierarchy
            // state.
            f.onSaveInstanceState(state);
            if (f.childFm != null) {
                state.putParcelableArrayList(FRAGMENTS, f.childFm.save());
            }
            b.putString("class", f.getClass().getName());
            b.putBundle("args", f.args);
            b.putString("tag", f.tag);
            b.putInt("id", f.containerId);
            b.putBundle("state", state);
            list.add(b);
        }
        return list;
    }

    /** Makes new fragment instances from a list written by {@link #save()}. */
    void restore(ArrayList<Bundle> list) {
        if (list == null) {
            return;
        }
        for (Bundle b : list) {
            try {
                Fragment f = takeRetained(b);
                if (f == null) {
                    f = (Fragment) Class.forName(b.getString("class")).getConstructor().newInstance();
                }
                f.args = b.getBundle("args");
                f.savedState = b.getBundle("state");
                add(f, b.getInt("id"), b.getString("tag"));
            } catch (ReflectiveOperationException e) {
                // The library throws Fragment.InstantiationException here.
                throw new IllegalStateException("Cannot recreate fragment " + b.getString("class"), e);
            }
        }
    }

    /** The retained fragment saved as this bundle (same class, tag and container), or null. */
    private Fragment takeRetained(Bundle b) {
        for (int i = 0; retained != null && i < retained.size(); i++) {
            Fragment f = retained.get(i);
            if (f.getClass().getName().equals(b.getString("class")) && f.containerId == b.getInt("id")
                    && Objects.equals(f.tag, b.getString("tag"))) {
                f.reattached = true;
                return retained.remove(i);
            }
        }
        return null;
    }

    private FragmentActivity host() {
        return parent != null ? parent.activity : activity;
    }

    /**
     * Calls the fragment's lifecycle callbacks one step at a time up or down to the target
     * (capped at this manager's state); a child manager follows each step of its fragment.
     */
    void moveToState(Fragment f, int target) {
        target = Math.min(target, state);
        while (f.state < target) {
            switch (f.state) {
                case INITIALIZING:
                    // No onAttach or onDetach callback is made here, unlike the library.
                    f.activity = host();
                    if (!f.reattached) {
                        f.onCreate(f.savedState);
                    }
                    f.reattached = false;
                    if (f.savedState != null && f.savedState.containsKey(FRAGMENTS)) {
                        f.getChildFragmentManager().restore(f.savedState.getParcelableArrayList(FRAGMENTS));
                    }
                    break;
                case CREATED:
                    ViewGroup container = container(f.containerId);
                    f.view = f.onCreateView(f.activity.getLayoutInflater(), container, f.savedState);
                    if (f.view != null) {
                        if (container != null) {
                            container.addView(f.view);
                        }
                        f.onViewCreated(f.view, f.savedState);
                    }
                    f.onActivityCreated(f.savedState);
                    f.savedState = null;
                    break;
                case ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            f.state++;
            if (f.childFm != null) {
                f.childFm.dispatch(f.state);
            }
        }
        while (f.state > target) {
            if (f.childFm != null) {
                f.childFm.dispatch(f.state - 1);
            }
            switch (f.state) {
                case RESUMED:
                    f.onPause();
                    break;
                case STARTED:
                    f.onStop();
                    break;
                case ACTIVITY_CREATED:
                    f.destroyView();
                    break;
                default:
                    if (f.retain && parent == null && activity.isChangingConfigurations()) {
                        f.childFm = null;
                    } else {
                        f.onDestroy();
                    }
                    f.activity = null;
                    break;
            }
            f.state--;
        }
    }

    /** The view with this id in the parent fragment's view or the activity; null for id 0. */
    private ViewGroup container(int id) {
        if (id == 0) {
            return null;
        }
        View v = parent != null ? (parent.view == null ? null : parent.view.findViewById(id)) : activity.findViewById(id);
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        }
        return (ViewGroup) v;
    }
}
