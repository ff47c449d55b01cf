/*
 * Turns a list of Item objects into list rows, choosing one of several row layouts for each entry
 * by asking the item which kind it is through its boolean type flags. The constructor keeps the
 * item list and gets a LayoutInflater once. getView then looks up the item at the requested
 * position, inflates the matching layout and copies that item's fields into the layout's text and
 * image views. The flag tests run one after another, and each test that holds inflates a new view,
 * so an item reporting more than one kind ends up with the layout of the last matching test.
 * Numeric forecast values are rounded before display: most to whole numbers, five of them to one
 * decimal.
 */
package org.valtebex.ListSetup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.citrus.R;

/**
 * Rows are built entirely in getView, so the 0 layout id handed to the superclass is never used to
 * inflate anything here.
 */
public class ListAdapterForecast extends ArrayAdapter<Item> {
	/**
	 * The same list given to the superclass; getView indexes it directly by position.
	 */
	private ArrayList<Item> items;
	/**
	 * Obtained once from the context's layout inflater service and reused for every row, which
	 * saves looking up the system service on each call.
	 */
	private LayoutInflater vi;

	public ListAdapterForecast(Context context, 
			ArrayList<Item> items) {

		super(context, 0, items);

		this.items = items;

		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns a freshly inflated row whenever the item matches one of the kinds below, so
	 * convertView is only passed back unchanged when the item is null or none of its flags hold.
	 */
	public View getView(int position, View convertView, final ViewGroup parent) {
		View v = convertView;

		// A position outside the list makes get throw IndexOutOfBoundsException; a null entry
		// skips every branch.
		final Item i = items.get(position);
		if (i != null) {
			// Plain section header: only its title is copied, into the layout's text view.
			if(i.isSection()){
				SectionItem si = (SectionItem)i;
				v = vi.inflate(R.layout.custom_section_view, null);

				TextView sectionView = (TextView) v.findViewById(R.id.text);
				sectionView.setText(si.getTitle());
			}

			// Blank rows carry no data, so the layout is inflated and nothing is filled in.
			if(i.isItemBlank()){
				v = vi.inflate(R.layout.custom_row_view_blank, null);

			}

			// Six label and icon pairs, where valueN is the text for slot N and imageN is a
			// drawable resource id passed straight to setImageResource.
			if (i.isSectionItemForecast()) {
				SectionItemForecast ei = (SectionItemForecast)i;
				v = vi.inflate(R.layout.custom_section_forecast_view, null);

				TextView title1 = (TextView)v.findViewById(R.id.TextView1);
				TextView title2 = (TextView)v.findViewById(R.id.TextView2);
				TextView title3 = (TextView)v.findViewById(R.id.TextView3);
				TextView title4 = (TextView)v.findViewById(R.id.TextView4);
				TextView title5 = (TextView)v.findViewById(R.id.TextView5);
				TextView title6 = (TextView)v.findViewById(R.id.TextView6);

				title1.setText(ei.value1);
				title2.setText(ei.value2);
				title3.setText(ei.value3);
				title4.setText(ei.value4);
				title5.setText(ei.value5);
				title6.setText(ei.value6);

				ImageView image1 = (ImageView) v.findViewById(R.id.imageView1);
				ImageView image2 = (ImageView) v.findViewById(R.id.imageView2);
				ImageView image3 = (ImageView) v.findViewById(R.id.imageView3);
				ImageView image4 = (ImageView) v.findViewById(R.id.imageView4);
				ImageView image5 = (ImageView) v.findViewById(R.id.imageView5);
				ImageView image6 = (ImageView) v.findViewById(R.id.imageView6);

				image1.setImageResource(ei.image1);
				image2.setImageResource(ei.image2);
				image3.setImageResource(ei.image3);
				image4.setImageResource(ei.image4);
				image5.setImageResource(ei.image5);
				image6.setImageResource(ei.image6);

			}

			// Current conditions row: four strings copied into four text views in the order main,
			// second, third, fourth.
			if (i.isItemCurrentConditions()) {
				ListItemCurrentConditions ei = (ListItemCurrentConditions)i;
				v = vi.inflate(R.layout.custom_row_view_current_conditions, null);

				// text1 and text2 are looked up with ids from the Google Play services R class
				// rather than the app's R. The inflated layout has to carry those ids, or
				// findViewById returns null and setText throws.
				TextView text1 = (TextView)v.findViewById(com.google.android.gms.R.id.text1);
				TextView text2 = (TextView)v.findViewById(com.google.android.gms.R.id.text2);
				TextView text3 = (TextView)v.findViewById(R.id.text3);
				TextView text4 = (TextView)v.findViewById(R.id.text4);

				text1.setText(ei.mainText);
				text2.setText(ei.secondText);
				text3.setText(ei.thirdText);
				text4.setText(ei.fourthText);

			}

			// Hourly row with eighteen slots, each showing a time, a temperature and a
			// probability. All fifty-four views are looked up first, then filled series by series,
			// with field N going to view N.
			if (i.isHourlyForecast()) {
				ListItemHourlyForecast ei = (ListItemHourlyForecast)i;
				v = vi.inflate(R.layout.custom_row_view_hourly_forecast, null);

				TextView time1 = (TextView) v.findViewById(R.id.textTime1);
				TextView time2 = (TextView) v.findViewById(R.id.textTime2);
				TextView time3 = (TextView) v.findViewById(R.id.textTime3);
				TextView time4 = (TextView) v.findViewById(R.id.textTime4);
				TextView time5 = (TextView) v.findViewById(R.id.textTime5);
				TextView time6 = (TextView) v.findViewById(R.id.textTime6);
				TextView time7 = (TextView) v.findViewById(R.id.textTime7);
				TextView time8 = (TextView) v.findViewById(R.id.textTime8);
				TextView time9 = (TextView) v.findViewById(R.id.textTime9);
				TextView time10 = (TextView) v.findViewById(R.id.textTime10);
				TextView time11 = (TextView) v.findViewById(R.id.textTime11);
				TextView time12 = (TextView) v.findViewById(R.id.textTime12);
				TextView time13 = (TextView) v.findViewById(R.id.textTime13);
				TextView time14 = (TextView) v.findViewById(R.id.textTime14);
				TextView time15 = (TextView) v.findViewById(R.id.textTime15);
				TextView time16 = (TextView) v.findViewById(R.id.textTime16);
				TextView time17 = (TextView) v.findViewById(R.id.textTime17);
				TextView time18 = (TextView) v.findViewById(R.id.textTime18);

				TextView temp1 = (TextView) v.findViewById(R.id.textTemp1);
				TextView temp2 = (TextView) v.findViewById(R.id.textTemp2);
				TextView temp3 = (TextView) v.findViewById(R.id.textTemp3);
				TextView temp4 = (TextView) v.findViewById(R.id.textTemp4);
				TextView temp5 = (TextView) v.findViewById(R.id.textTemp5);
				TextView temp6 = (TextView) v.findViewById(R.id.textTemp6);
				TextView temp7 = (TextView) v.findViewById(R.id.textTemp7);
				TextView temp8 = (TextView) v.findViewById(R.id.textTemp8);
				TextView temp9 = (TextView) v.findViewById(R.id.textTemp9);
				TextView temp10 = (TextView) v.findViewById(R.id.textTemp10);
				TextView temp11 = (TextView) v.findViewById(R.id.textTemp11);
				TextView temp12 = (TextView) v.findViewById(R.id.textTemp12);
				TextView temp13 = (TextView) v.findViewById(R.id.textTemp13);
				TextView temp14 = (TextView) v.findViewById(R.id.textTemp14);
				TextView temp15 = (TextView) v.findViewById(R.id.textTemp15);
				TextView temp16 = (TextView) v.findViewById(R.id.textTemp16);
				TextView temp17 = (TextView) v.findViewById(R.id.textTemp17);
				TextView temp18 = (TextView) v.findViewById(R.id.textTemp18);

				TextView prob1 = (TextView) v.findViewById(R.id.textProb1);
				TextView prob2 = (TextView) v.findViewById(R.id.textProb2);
				TextView prob3 = (TextView) v.findViewById(R.id.textProb3);
				TextView prob4 = (TextView) v.findViewById(R.id.textProb4);
				TextView prob5 = (TextView) v.findViewById(R.id.textProb5);
				TextView prob6 = (TextView) v.findViewById(R.id.textProb6);
				TextView prob7 = (TextView) v.findViewById(R.id.textProb7);
				TextView prob8 = (TextView) v.findViewById(R.id.textProb8);
				TextView prob9 = (TextView) v.findViewById(R.id.textProb9);
				TextView prob10 = (TextView) v.findViewById(R.id.textProb10);
				TextView prob11 = (TextView) v.findViewById(R.id.textProb11);
				TextView prob12 = (TextView) v.findViewById(R.id.textProb12);
				TextView prob13 = (TextView) v.findViewById(R.id.textProb13);
				TextView prob14 = (TextView) v.findViewById(R.id.textProb14);
				TextView prob15 = (TextView) v.findViewById(R.id.textProb15);
				TextView prob16 = (TextView) v.findViewById(R.id.textProb16);
				TextView prob17 = (TextView) v.findViewById(R.id.textProb17);
				TextView prob18 = (TextView) v.findViewById(R.id.textProb18);


				// Values are shown exactly as the item holds them, with no rounding or formatting
				// here, unlike the daily forecast branch below.
				time1.setText(ei.time1);
				time2.setText(ei.time2);
				time3.setText(ei.time3);
				time4.setText(ei.time4);
				time5.setText(ei.time5);
				time6.setText(ei.time6);
				time7.setText(ei.time7);
				time8.setText(ei.time8);
				time9.setText(ei.time9);
				time10.setText(ei.time10);
				time11.setText(ei.time11);
				time12.setText(ei.time12);
				time13.setText(ei.time13);
				time14.setText(ei.time14);
				time15.setText(ei.time15);
				time16.setText(ei.time16);
				time17.setText(ei.time17);
				time18.setText(ei.time18);

				temp1.setText(ei.temp1);
				temp2.setText(ei.temp2);
				temp3.setText(ei.temp3);
				temp4.setText(ei.temp4);
				temp5.setText(ei.temp5);
				temp6.setText(ei.temp6);
				temp7.setText(ei.temp7);
				temp8.setText(ei.temp8);
				temp9.setText(ei.temp9);
				temp10.setText(ei.temp10);
				temp11.setText(ei.temp11);
				temp12.setText(ei.temp12);
				temp13.setText(ei.temp13);
				temp14.setText(ei.temp14);
				temp15.setText(ei.temp15);
				temp16.setText(ei.temp16);
				temp17.setText(ei.temp17);
				temp18.setText(ei.temp18);

				prob1.setText(ei.prob1);
				prob2.setText(ei.prob2);
				prob3.setText(ei.prob3);
				prob4.setText(ei.prob4);
				prob5.setText(ei.prob5);
				prob6.setText(ei.prob6);
				prob7.setText(ei.prob7);
				prob8.setText(ei.prob8);
				prob9.setText(ei.prob9);
				prob10.setText(ei.prob10);
				prob11.setText(ei.prob11);
				prob12.setText(ei.prob12);
				prob13.setText(ei.prob13);
				prob14.setText(ei.prob14);
				prob15.setText(ei.prob15);
				prob16.setText(ei.prob16);
				prob17.setText(ei.prob17);
				prob18.setText(ei.prob18);


			}

			// Five-row forecast table spread over thirty text views. Each row has a text label
			// (value1, 6, 11, 16 and 21), four numbers shown as rounded whole values, and one
			// number from value26 to value30 shown to one decimal.
			if (i.isItemForecast()) {
				ListItemForecast ei = (ListItemForecast)i;
				v = vi.inflate(R.layout.custom_row_view_forecast, null);

				// As in the current conditions branch, the first two ids come from the Google Play
				// services R class and the rest from the app's R.
				TextView title1 = (TextView) v.findViewById(com.google.android.gms.R.id.text1);
				TextView title2 = (TextView) v.findViewById(com.google.android.gms.R.id.text2);
				TextView title3 = (TextView) v.findViewById(R.id.text3);
				TextView title4 = (TextView) v.findViewById(R.id.text4);
				TextView title5 = (TextView) v.findViewById(R.id.text5);
				TextView title6 = (TextView) v.findViewById(R.id.text6);
				TextView title7 = (TextView) v.findViewById(R.id.text7);
				TextView title8 = (TextView) v.findViewById(R.id.text8);
				TextView title9 = (TextView) v.findViewById(R.id.text9);
				TextView title10 = (TextView) v.findViewById(R.id.text10);
				TextView title11 = (TextView) v.findViewById(R.id.text11);
				TextView title12 = (TextView) v.findViewById(R.id.text12);
				TextView title13 = (TextView) v.findViewById(R.id.text13);
				TextView title14 = (TextView) v.findViewById(R.id.text14);
				TextView title15 = (TextView) v.findViewById(R.id.text15);
				TextView title16 = (TextView) v.findViewById(R.id.text16);
				TextView title17 = (TextView) v.findViewById(R.id.text17);
				TextView title18 = (TextView) v.findViewById(R.id.text18);
				TextView title19 = (TextView) v.findViewById(R.id.text19);
				TextView title20 = (TextView) v.findViewById(R.id.text20);
				TextView title21 = (TextView) v.findViewById(R.id.text21);
				TextView title22 = (TextView) v.findViewById(R.id.text22);
				TextView title23 = (TextView) v.findViewById(R.id.text23);
				TextView title24 = (TextView) v.findViewById(R.id.text24);
				TextView title25 = (TextView) v.findViewById(R.id.text25);
				TextView title26 = (TextView) v.findViewById(R.id.text26);
				TextView title27 = (TextView) v.findViewById(R.id.text27);
				TextView title28 = (TextView) v.findViewById(R.id.text28);
				TextView title29 = (TextView) v.findViewById(R.id.text29);
				TextView title30 = (TextView) v.findViewById(R.id.text30);


				// Row one label, shown as given.
				title1.setText(ei.value1);
				// Math.round rounds halves toward positive infinity before Long.toString turns the
				// result into text, so 7.5 shows as 8, 7.4 as 7 and -2.5 as -2.
				title2.setText(Long.toString(Math.round(ei.value2))+"");
				title3.setText(Long.toString(Math.round(ei.value3))+"");
				title4.setText(Long.toString(Math.round(ei.value4))+"");
				title5.setText(Long.toString(Math.round(ei.value5))+"");
				// One decimal place: multiply by ten, round, then divide by 10.0. For 12.345 that
				// gives 123.45, rounded to 123, then 12.3. Appending the empty string turns the
				// double into text, so a whole result such as 4.0 keeps its trailing .0.
				title26.setText(Math.round(ei.value26*10)/10.0+"");

				// Second row, same pattern: value6 is the label, value7 to value10 are whole
				// numbers and value27 has one decimal.
				title6.setText(ei.value6);
				title7.setText(Long.toString(Math.round(ei.value7))+"");
				title8.setText(Long.toString(Math.round(ei.value8))+"");
				title9.setText(Long.toString(Math.round(ei.value9))+"");
				title10.setText(Long.toString(Math.round(ei.value10))+"");
				title27.setText(Math.round(ei.value27*10)/10.0+"");

				// Third row: label value11, whole numbers value12 to value15, one decimal from
				// value28.
				title11.setText(ei.value11);
				title12.setText(Long.toString(Math.round(ei.value12))+"");
				title13.setText(Long.toString(Math.round(ei.value13))+"");
				title14.setText(Long.toString(Math.round(ei.value14))+"");
				title15.setText(Long.toString(Math.round(ei.value15))+"");
				title28.setText(Math.round(ei.value28*10)/10.0+"");

				// Fourth row: label value16, whole numbers value17 to value20, one decimal from
				// value29.
				title16.setText(ei.value16);
				title17.setText(Long.toString(Math.round(ei.value17))+"");
				title18.setText(Long.toString(Math.round(ei.value18))+"");
				title19.setText(Long.toString(Math.round(ei.value19))+"");
				title20.setText(Long.toString(Math.round(ei.value20))+"");
				title29.setText(Math.round(ei.value29*10)/10.0+"");

				// Fifth row: label value21, whole numbers value22 to value25, one decimal from
				// value30.
				title21.setText(ei.value21);
				title22.setText(Long.toString(Math.round(ei.value22))+"");
				title23.setText(Long.toString(Math.round(ei.value23))+"");
				title24.setText(Long.toString(Math.round(ei.value24))+"");
				title25.setText(Long.toString(Math.round(ei.value25))+"");
				title30.setText(Math.round(ei.value30*10)/10.0+"");

			}

			// Text row: shows the item's title on a background set in code to the grey_50 color.
			// ContextCompat.getColor resolves the color in the way that suits the running API
			// level.
			if (i.isItemText()) {
				ListItemText ei = (ListItemText)i;
				v = vi.inflate(R.layout.custom_row_view_text, null);

				LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
				TextView text = (TextView) v.findViewById(R.id.text);

				linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_50));

				text.setText(ei.title);

			}

		}

		// Either the row inflated by the last matching branch or, when no branch ran, whatever
		// convertView held.
		return v;

	}
}
