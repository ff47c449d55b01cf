/*
 * Draws contact rows and blank spacer rows from Item objects, and records one address along the
 * way. Each contact row fills a title and four detail lines, and its fourth detail is also copied
 * into the email field. getEmail therefore returns the detail4 of the contact row drawn most
 * recently, or whatever setEmail stored later, and null before either.
 */
package org.valtebex.ListSetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.citrus.R;

public class ListAdapterContact extends ArrayAdapter<Item> {
    private ArrayList<Item> items;
    private LayoutInflater vi;
    /**
     * This is overwritten inside getView. With two contacts in the list, its value depends on
     * which row the list drew last, not on list order.
     */
    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ListAdapterContact(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Item i = items.get(position);
        if (i != null) {
            if(i.isItemBlank()){
                v = vi.inflate(R.layout.custom_row_view_blank, null);
            }
            if(i.isItemContact()){
                ListItemContact ei = (ListItemContact)i;
                v = vi.inflate(R.layout.custom_row_contact, null);
                TextView  title = (TextView)v.findViewById(R.id.Title);
                TextView  detail1 = (TextView)v.findViewById(R.id.Detail1);
                TextView detail2 = (TextView)v.findViewById(R.id.Detail2);
                TextView detail3 = (TextView)v.findViewById(R.id.Detail3);
                TextView detail4 = (TextView)v.findViewById(R.id.Detail4);
                title.setText(ei.title);
                detail1.setText(ei.detail1);
                detail2.setText(ei.detail2);
                detail3.setText(ei.detail3);
                detail4.setText(ei.detail4);
                // This is a side effect of drawing: scrolling that redraws an earlier contact
                // changes what getEmail returns.
                email = ei.detail4;
            }

        }
        return v;
    }


}
