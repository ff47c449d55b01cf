/*
 * Builds list rows from Item objects for section samples, plain sections, selectable two-line rows
 * and station search results. Callers store a selected index with setSelected. getView compares
 * that index with each two-line item's numeric tag. When AppDelegate reports the forecast path,
 * only the matching row shows the item's image.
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

import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class EntryAdapter4  extends ArrayAdapter<Item> {
    /**
     * This is the tag value whose row gets the image. It is 0 until setSelected is called and is
     * never checked against the list size.
     */
    int selected;
    private ArrayList<Item> items;
    private LayoutInflater vi;
    /**
     * This is a shared singleton read on each two-line row, so the forecast flag counts as it
     * stands when a row is drawn, not when the adapter is built.
     */
    private AppDelegate appDelegate = AppDelegate.getInstance();

    public EntryAdapter4(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Changing this does not redraw anything by itself; rows already on screen keep their image
     * until getView runs for them again.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Item i = items.get(position);
        if (i != null) {
            if(i.isSectionSample()){
                SectionItemSample si = (SectionItemSample)i;
                v = vi.inflate(R.layout.list_item_section, null);
                // Clearing the listeners still makes the header clickable so it swallows taps, and
                // setLongClickable(false) must follow the long-click call to undo its side effect.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getTitle());
            }
            if(i.isSection()){
                SectionItem sectionItem = (SectionItem)i;
                v = vi.inflate(R.layout.custom_section_view, null);
                final TextView sectionView = (TextView) v.findViewById(R.id.text);
                sectionView.setText(sectionItem.getTitle());
            }
            if(i.isItem2()){
                EntryItem2 ei = (EntryItem2)i;
                v = vi.inflate(R.layout.select_row_view, null);
                TextView title = (TextView)v.findViewById(R.id.text1);
                TextView sub = (TextView)v.findViewById(R.id.text2);
                ImageView img = (ImageView) v.findViewById(R.id.imageView);
                if(appDelegate.isFromForecast()){
                    // tag must parse as an int, or parseInt throws NumberFormatException. With
                    // selected set to 2, the item tagged "2" shows its image and the other rows
                    // keep the layout's default.
                    if(Integer.parseInt(ei.tag) == selected){
                        img.setImageResource(ei.image);
                    }
                }
                if (title != null)
                    title.setText(ei.title);
                if(sub != null)
                    sub.setText(ei.sub);
            }

            if(i.isItemSearchStation()){
                ListItemSearchStation listItemSearchStation = (ListItemSearchStation) i;
                v = vi.inflate(R.layout.list_item_search_station, null);
                TextView text1 = (TextView )v.findViewById(R.id.main_label);
                TextView text2 = (TextView )v.findViewById(R.id.secondary_label);
                // The secondary label is hidden first and shown only when a subtitle exists, so
                // stations with a null subtitle render as a single line.
                text2.setVisibility(View.GONE);
                text1.setText(listItemSearchStation.getTitle());
                if(listItemSearchStation.getSubtitle() != null){
                    text2.setText(listItemSearchStation.getSubtitle());
                    text2.setVisibility(View.VISIBLE);
                }
            }

        }
        return v;
    }
}
