// Stand-in for the Android support library (support-v4): the support DialogFragment.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

/**
 * A fragment shown in its own dialog window: {@link #show} adds it without a container, its view
 * becomes the dialog's content, the dialog shows while the fragment is started, and closing the
 * dialog removes the fragment.
 */
public class DialogFragment extends Fragment {

    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (fm != null && fm.added.contains(this)) {
            fm.beginTransaction().remove(this).commit();
        }
    }

    /** The dialog that will hold the fragment's view; subclasses may supply their own. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dialog = onCreateDialog(savedInstanceState);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setOnDismissListener(d -> dismiss());
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onStop() {
        dialog.hide();
    }

    @Override
    void destroyView() {
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        super.destroyView();
    }
}
