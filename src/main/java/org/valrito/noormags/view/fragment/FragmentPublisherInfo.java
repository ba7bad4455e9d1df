/*
 * Lists a publisher's address, phone and about text as rows of a PropertyView. The publisher
 * arrives as JSON in the arguments and is parsed in onCreate. addProperties runs from
 * onActivityCreated, after onCreateView has bound the view, and it needs publisher to be non-null.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PropertyView;

import unnamed.FormField;
import unnamed.Publisher;

public class FragmentPublisherInfo extends Fragment {

    public Publisher publisher;

    @BindView(R.id.property_view)
    public PropertyView propertyView;

    /**
     * JSON in the arguments Bundle lets the publisher be read back when the framework re-creates
     * the fragment.
     */
    public static FragmentPublisherInfo newInstance(Publisher publisher) {
        Bundle args = new Bundle();
        args.putString("publisher", Publisher.toJson(publisher));
        FragmentPublisherInfo fragment = new FragmentPublisherInfo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publisher = Publisher.fromJson(getArguments().getString("publisher"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_publisher_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addProperties();
    }

    /**
     * Rows are added in fixed order (address, phone, about), each only when present; if all three
     * are missing, no rows are added.
     */
    public final void addProperties() {
        // The server may send the literal text "null" for missing values
        if (publisher.getAddress() != null && !publisher.getAddress().equals("null"))
            propertyView.addProperty(new FormField(getString(R.string.address), publisher.getAddress(), FormField.FieldType.STRING));
        // The phone row uses the TEL field type, while the other two rows use STRING.
        if (publisher.getPhoneNumber() != null && !publisher.getPhoneNumber().equals("null"))
            propertyView.addProperty(new FormField(getString(R.string.telephone), publisher.getPhoneNumber(), FormField.FieldType.TEL));
        if (publisher.getAbout() != null && !publisher.getAbout().equals("null"))
            propertyView.addProperty(new FormField(getString(R.string.about_publisher), publisher.getAbout(), FormField.FieldType.STRING));
    }

}
