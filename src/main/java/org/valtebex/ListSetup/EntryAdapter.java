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
 * Adapter for the field lists: section headers, fields (EntryItem) and "Generate schedule" rows
 * (ListItemAction). Every row is inflated fresh.
 */
public class EntryAdapter  extends ArrayAdapter<Item> {
    private ArrayList<Item> items;
    private LayoutInflater vi;

    public EntryAdapter(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A field row gives its tag (the field's index) and an action row its tag (the group's
     * index); other rows give their position.
     */
    @Override
    public long getItemId(int position) {
        Item i = items.get(position);
        if(i.isItem()){
            return ((EntryItem)i).tag;
        }
        if(i.isItemAction()){
            return ((ListItemAction)i).tag;
        }
        return position;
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
            if(i.isItem()){
                EntryItem ei = (EntryItem)i;
                v = vi.inflate(R.layout.custom_row_view_schedule, null);
                TextView title = (TextView)v.findViewById(R.id.text1);
                TextView subTitle = (TextView)v.findViewById(R.id.subTitle);
                // The three subtitles go one per line under the field's name.
                if (title != null)
                    title.setText(ei.title);
                if(subTitle != null)
                    subTitle.setText(ei.subtitle + "\n" + ei.subtitle2 + "\n" + ei.subtitle3);
            }
            if(i.isItemAction()){
                ListItemAction ai = (ListItemAction)i;
                v = vi.inflate(R.layout.custom_row_view_text, null);
                TextView text = (TextView)v.findViewById(R.id.text);
                text.setText(ai.title);
            }
        }
        return v;
    }

}
