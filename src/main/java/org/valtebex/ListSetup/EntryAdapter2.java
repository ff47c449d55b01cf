package org.valtebex.ListSetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.citrus.R;

/**
 * Adapter for the station list: section headers and stations (EntryItem2, the title with the
 * field count under it). Every row is inflated fresh.
 */
public class EntryAdapter2  extends ArrayAdapter<Item> {
    private ArrayList<Item> items;
    private LayoutInflater vi;

    public EntryAdapter2(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Item i = items.get(position);
        if (i != null) {
            if(i.isSectionSample()){
                SectionItemSample si = (SectionItemSample)i;
                v = vi.inflate(R.layout.list_item_section, null);
                // A clickable row with no listener absorbs taps, so headers don't reach the
                // list's item-click handler.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getTitle());
            }
            if(i.isItem2()){
                EntryItem2 ei = (EntryItem2)i;
                v = vi.inflate(R.layout.custom_row_view_schedule, null);
                TextView title = (TextView)v.findViewById(R.id.text1);
                TextView subTitle = (TextView)v.findViewById(R.id.subTitle);
                if (title != null)
                    title.setText(ei.title);
                if(subTitle != null)
                    subTitle.setText(ei.sub);
            }
        }
        return v;
    }

}
