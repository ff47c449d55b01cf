/*
 * Builds the rows of an about-style list from Item objects. Each getView call takes the item at
 * the position and checks six type flags in turn. It inflates the matching layout for sections,
 * blank spacers, about entries, detail entries with an image, option rows or text rows. Each
 * branch casts to the concrete class and writes its fields into the layout's views without null
 * checks, so every referenced id must exist in its layout.
 */
package org.valtebex.ListSetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.citrus.R;

public class ListAdapterAbout extends ArrayAdapter<Item> {

    private ArrayList<Item> items;
    private LayoutInflater vi;

    public ListAdapterAbout(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is returned unchanged only when the item is null or no handled flag is true;
        // otherwise a newly inflated row replaces it.
        View v = convertView;
        Item i = items.get(position);
        if (i != null) {
            // These are separate ifs rather than else-if, so if an item reported two flags the
            // later branch would inflate over the earlier one.
            if(i.isSection()){
                SectionItem si = (SectionItem)i;
                v = vi.inflate(R.layout.custom_section_view, null);
                TextView sectionView = (TextView)v.findViewById(R.id.text);
                sectionView.setText(si.getTitle());

            }
            if(i.isItemBlank()){
                v = vi.inflate(R.layout.custom_row_view_blank, null);
            }
            if(i.isItemAbout()){
                ListItemAbout ei = (ListItemAbout)i;
                v = vi.inflate(R.layout.custom_row_view_about, null);
                TextView title = (TextView)v.findViewById(R.id.Title);
                TextView description = (TextView)v.findViewById(R.id.Description);
                // The url is only set as text; nothing here attaches a click handler to it.
                TextView url = (TextView)v.findViewById(R.id.Url);
                title.setText(ei.title);
                description.setText(ei.description);
                url.setText(ei.url);
            }
            if(i.isItemAboutDetail()){
                ListItemAboutDetail ei = (ListItemAboutDetail)i;
                v = vi.inflate(R.layout.custom_row_view_about_details, null);
                TextView title = (TextView)v.findViewById(R.id.Title);
                TextView description = (TextView)v.findViewById(R.id.Description);
                ImageView image = (ImageView)v.findViewById(R.id.image);
                title.setText(ei.title);
                description.setText(ei.description);
                // image is treated as a drawable resource id, not a bitmap or a URI.
                image.setImageResource(ei.image);
            }
            if(i.isItemAboutOptions()){
                ListItemAboutOptions ei = (ListItemAboutOptions)i;
                v = vi.inflate(R.layout.custom_row_view_about_options, null);
                TextView title = (TextView)v.findViewById(R.id.Title);
                // Option rows fill just a title.
                title.setText(ei.title);
            }
            if(i.isItemText()){
                ListItemText ei = (ListItemText)i;
                v = vi.inflate(R.layout.custom_row_view_text, null);
                TextView text = (TextView)v.findViewById(R.id.text);
                text.setText(ei.title);
            }

        }
        return v;
    }
}
