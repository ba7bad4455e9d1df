/*
 * A vertical list of label and value rows built from FormField items, where tapping a row hands
 * its value to a dialer, mail or browser app, chosen by the field's type. addProperty inflates one
 * row, tags it with its FormField and registers this view as its click listener. onClick reads the
 * tag back to decide what to launch. The constructor creates the items list through initView, and
 * that list must exist before any row is added.
 */
package org.valrito.noormags.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;

import unnamed.FormField;

public class PropertyView extends LinearLayout implements View.OnClickListener
{

    public List<FormField> items;

    public PropertyView(Context context , AttributeSet attrs)
    {
        super(context , attrs);
        initView();
    }


    public boolean addProperty(FormField item)
    {
        // This method always returns true. The item is kept both in items and in the row's tag.
        items.add(item);

        // With a null parent, the row root's own layout attributes are not applied, and addView
        // then gives it default LinearLayout parameters.
        View view = View.inflate(getContext() , R.layout.layout_property_row , null);
        TextView labelTextView = (TextView) view.findViewById(R.id.txt_mag_info_label);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_mag_info_title);

        labelTextView.setText(item.getLabel());
        // String.valueOf lets a value of any type be shown, and a null value is displayed as the
        // text null.
        txtTitle.setText(String.valueOf(item.getValue()));
        view.setTag(item);

        view.setOnClickListener(this);

        addView(view);

        return true;
    }

    public final void initView()
    {
        items = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onClick(View view)
    {
        FormField field = (FormField) view.getTag();
        // Fields without a type get no action. Types other than TEL, EMAIL and URL fall through
        // the switch and also do nothing.
        if(field.getType() == null)
            return;

        switch (field.getType())
        {
            case TEL:
                String call = "tel:" + field.getValue().toString();

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(call));
                getContext().startActivity(intent);

                break;
            case EMAIL:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type steers the chooser toward mail apps, and the field value is the
                // only recipient.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{field.getValue().toString()});
                getContext().startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل..."));

                break;
            case URL:
                // Values that start with https are used as they are. Any other value has an
                // existing http prefix stripped and http added back, so the prefix is never
                // doubled.
                String url = field.getValue().toString().startsWith("https://") ? field.getValue().toString()
                        : "http://" + field.getValue().toString().replace("http://", "");
                 Uri uri = Uri.parse(url);
                 intent = new Intent(Intent.ACTION_VIEW , uri);
                try
                {
                    getContext().startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(url)));
                }
                break;
        }
    }
}
