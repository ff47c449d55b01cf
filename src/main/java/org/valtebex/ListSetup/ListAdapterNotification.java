/*
 * Builds list rows from Item objects, choosing a layout from each item's type flags, as the
 * forecast adapter does. Most of the work is in notification entries: their zone or field name and
 * their description appear only when they hold non-blank text, with padding scaled by screen
 * density. The constructor keeps the context, the list and an inflater that getView reuses for
 * every row. Each matching flag inflates a new view, so the last match wins.
 */
package org.valtebex.ListSetup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.citrus.R;

public class ListAdapterNotification extends ArrayAdapter<Item> {
	/**
	 * Kept so getView can read the display density when sizing padding.
	 */
	private Context mContext;
	private ArrayList<Item> items;
	
	private LayoutInflater vi;

	public ListAdapterNotification(Context context, 
			ArrayList<Item> items) {

		super(context, 0, items);

		mContext = context;
		this.items = items;
		

		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		View v = convertView;

		final Item i = items.get(position);
		if (i != null) {
			if(i.isSectionSample()){
				SectionItemSample si = (SectionItemSample)i;
				v = vi.inflate(R.layout.custom_section_view, null);

				TextView sectionView = (TextView) v.findViewById(R.id.text);
				sectionView.setText(si.getTitle());
			}

			if(i.isItemBlank()){
				v = vi.inflate(R.layout.custom_row_view_blank, null);

			}

			if (i.isNotificationSectionItem()) {
				NotificationSectionItem ei = (NotificationSectionItem)i;
				v = vi.inflate(R.layout.custom_notification_section_view, null);

				TextView sectionView = (TextView) v.findViewById(R.id.text);
				sectionView.setText(ei.getTitle());
			}

			
			if (i.isItemNotification()) {
				ListItemNotification ei = (ListItemNotification)i;
				v = vi.inflate(R.layout.custom_row_view_notification, null);

				TextView zone = (TextView) v.findViewById(com.google.android.gms.R.id.text1);
				TextView description = (TextView) v.findViewById(com.google.android.gms.R.id.text2);

				// Both lines start hidden, so a blank zone, field name or description takes no
				// space; only the branches below make them visible again.
				zone.setVisibility(View.GONE);
				description.setVisibility(View.GONE);
				
				// Pixels per dp. With density 2.0, 10 dp becomes 20 px; with 1.5, 5 dp is 7.5 and
				// the int cast truncates it to 7.
				final float dp = mContext.getResources().getDisplayMetrics().density;
				
				// A non-blank zone wins over the field name. The zone is centred at 20 sp with 10
				// dp above and below, while a field name is start-aligned at 15 sp with 5 dp.
				// trim() makes whitespace-only text count as blank.
				if(ei.getZone()!=null && !ei.getZone().trim().isEmpty()) {
					zone.setText(ei.getZone());
					zone.setGravity(Gravity.CENTER);
					
					int topPadding = (int)(10 * dp);
                	int bottomPadding = (int)(10 * dp);
                	
                	zone.setPadding(0,topPadding,0,bottomPadding);
                	zone.setTextSize(20);
					
					zone.setVisibility(View.VISIBLE);
				}
				else{
					if(ei.getFieldName()!=null && !ei.getFieldName().trim().isEmpty()){
						zone.setText(ei.getFieldName());
						zone.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						
						int topPadding = (int)(5 * dp);
	                	int bottomPadding = (int)(5 * dp);
	                	
	                	zone.setPadding(0,topPadding,0,bottomPadding);
	                	
	                	zone.setTextSize(15);
						
						zone.setVisibility(View.VISIBLE);
					}
				}

				// The description gets only 5 dp of bottom padding, placing it directly under the
				// zone or field name line.
				if(ei.getDescription()!=null && !ei.getDescription().trim().isEmpty()){
					description.setText(ei.getDescription());
					
					int bottomPadding = (int)(5 * dp);
                	description.setPadding(0,0,0,bottomPadding);
					
					description.setVisibility(View.VISIBLE);
				}

				
			}
			

			if (i.isItemText()) {
				ListItemText ei = (ListItemText)i;
				v = vi.inflate(R.layout.custom_row_view_text, null);

				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(ei.title);

			}

		}

		return v;

	}
}
