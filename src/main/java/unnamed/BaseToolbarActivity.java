/*
 * Gives callers a setFragment name that forwards both arguments unchanged to
 * SingleFragmentActivity.showFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The toolbar activity of ActivitySearch and ActivitySubjectList: a SingleFragmentActivity whose
 * fragment is set through setFragment.
 */
public class BaseToolbarActivity extends SingleFragmentActivity {

    public void setFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack);
    }
}
