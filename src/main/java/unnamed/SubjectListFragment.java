/*
 * Lists the subject categories through BaseListFragment. The whole category list comes in one
 * repository answer, returned as page 1, and each row opens the magazine list of its group on tap.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.view.delegate.ItemViewSubject;

/**
 * The subject categories with their magazine counts (one page); a row opens the magazines of
 * that subject.
 */
public class SubjectListFragment extends BaseListFragment<GroupItem> {

    public SubjectListFragment() {
        // Set in the constructor, so the name is in place before trackScreen logs it.
        screenName = "subject list";
    }

    @Override
    public List<GroupItem> loadItems(int pageIndex, int pageSize) {
        // The categories come in one answer, so every later page is empty.
        if (pageIndex != 1)
            return new ArrayList<>();
        // Pages count from 1 here; pageSize is not used because the server sends every category at
        // once.
        return MagazineRepository.getInstance().fetchMagazineCategories().getData();
    }

    @Override
    public ItemViewFactory getItemViewFactory() {
        // The search phrase is ignored; every row gets the same click handler.
        return searchPhrase -> {
            ItemViewSubject itemView = new ItemViewSubject(getContext());
            itemView.setOnItemClickListener(this::onSubjectClick);
            return itemView;
        };
    }

    private void onSubjectClick(GroupItem item, View view, int position) {
        // The tapped view and position are not needed; only the group is passed on.
        Navigator.openMagListWithGroup(getActivity(), item);
    }

    @Override
    public void trackScreen() {
        Analytics.logScreen(screenName);
    }
}
