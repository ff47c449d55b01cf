/*
 * Builds a list row for each Item in an ArrayAdapter-backed list. getView reads the item at the
 * given position and tests its type flags one after another. For a matching flag it casts the item
 * to that flag's class, inflates that class's row layout and fills the layout's text fields. It
 * handles section samples, irrigation delay rows, blank spacers, text rows and two-line schedule
 * rows; any other item kind falls through untouched.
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

public class EntryAdapter3  extends ArrayAdapter<Item> {
    /**
     * The same list is handed to the superclass, so the rows getView reads are the ones the
     * adapter counts.
     */
    private ArrayList<Item> items;
    private LayoutInflater vi;

    public EntryAdapter3(Context context,ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // This starts as the recycled view, but every matching branch replaces it with a
            // freshly inflated row. convertView is therefore returned only when the item is null
            // or none of the handled flags is true.
            View v = convertView;
            Item i = items.get(position);
            if (i != null) {
                // setOnClickListener(null) still marks the header clickable, so it takes taps
                // itself instead of passing them to the list. setOnLongClickListener does the same
                // for long presses, which is why setLongClickable(false) has to come after it.
                if(i.isSectionSample()){
                    SectionItemSample si = (SectionItemSample)i;
                    v = vi.inflate(R.layout.list_item_section, null);
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);

                    final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
                    sectionView.setText(si.getTitle());
                }
                // These are separate ifs, not else-if, so an item reporting two flags would end up
                // with the layout of the last matching branch.
                if(i.isDelayItem()){
                    IrrigationDelaysEntryItem ei = (IrrigationDelaysEntryItem)i;
                    v = vi.inflate(R.layout.custom_row_view_irrigationdelay, null);
                    // Each delay string goes into an odd-numbered TextView, delay1 into TextView3
                    // through delay5 into TextView11; a view missing from the layout is simply
                    // skipped.
                    TextView delay1 = (TextView)v.findViewById(R.id.TextView3);
                    if (delay1 != null)
                        delay1.setText(ei.delay1);

                    TextView delay2 = (TextView)v.findViewById(R.id.TextView5);
                    if (delay2 != null)
                        delay2.setText(ei.delay2);

                    TextView delay3 = (TextView)v.findViewById(R.id.TextView7);
                    if (delay3 != null)
                        delay3.setText(ei.delay3);

                    TextView delay4 = (TextView)v.findViewById(R.id.TextView9);
                    if (delay4 != null)
                        delay4.setText(ei.delay4);

                    TextView delay5 = (TextView)v.findViewById(R.id.TextView11);
                    if (delay5 != null)
                        delay5.setText(ei.delay5);
                }
                if(i.isItemBlank()){
                    v = vi.inflate(R.layout.custom_row_view_blank, null);
                }
                if(i.isItemText()){
                    ListItemText ei = (ListItemText)i;
                    v = vi.inflate(R.layout.custom_row_view_text, null);
                    // There is no null check here, so the text layout must contain R.id.text.
                    TextView text = (TextView)v.findViewById(R.id.text);
                    text.setText(ei.title);
                }
                if(i.isItem2()){
                    EntryItem2 ei = (EntryItem2)i;
                    v = vi.inflate(R.layout.custom_row_view_schedule, null);

                    TextView title = (TextView)v.findViewById(R.id.text1);
                    TextView subTitle = (TextView)v.findViewById(R.id.subTitle);
                    if (title != null)
                        title.setText(ei.title);
                    if(subTitle!= null)
                        subTitle.setText(ei.sub);
                }
            }
            return v;
    }

}
