/*
 * Adapter for resource entries and blank spacer rows. It shows each entry's description as the row
 * title and reports each entry's tag as the row id, so item click callbacks that receive an id get
 * the tag instead of the position.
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

public class ListAdapterResources extends ArrayAdapter<Item> {
	private ArrayList<Item> items;
	
	private LayoutInflater vi;

	public ListAdapterResources(Context context, 
			ArrayList<Item> items) {

		super(context, 0, items);

		this.items = items;
		

		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		View v = convertView;

		final Item i = items.get(position);
		if (i != null) {

			if(i.isItemBlank()){
				v = vi.inflate(R.layout.custom_row_view_blank, null);

			}

			if (i.isItemResource()) {
				ListItemResource ei = (ListItemResource)i;
				v = vi.inflate(R.layout.resource_item, null);

				TextView title = (TextView) v.findViewById(R.id.title);
				 title.setText(ei.getDescription());
				
			}

		}

		return v;

	}

	/**
	 * For example, a resource at position 3 with tag 42 yields 42, while a blank row at position 3
	 * yields 3. The int result is widened to long on return.
	 */
	@Override
	public long getItemId(int position) {
		Item i = items.get(position);
		int retornar;
		retornar = position;
		
		// resource items report their tag as id
		if (i.isItemResource()) {
			ListItemResource ei = (ListItemResource)i;
			retornar = ei.tag;
		}
		return retornar;
		
	}
	

}
