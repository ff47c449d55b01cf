// Stand-in for Google Play services maps' GoogleMap: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

// Shows its markers as a list, one row per marker: the marker's icon, then its info window.
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final ArrayList<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;

    // The rows SupportMapFragment's list shows, built when the list lays them out.
    final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMarkers.size();
        }

        @Override
        public Object getItem(int position) {
            return mMarkers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Marker marker = mMarkers.get(position);

            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            // A marker without an icon gets no image in this stub, whereas the real map draws its
            // default marker.
            if (marker.getIcon() != null) {
                ImageView icon = new ImageView(parent.getContext());
                icon.setImageResource(marker.getIcon().getResourceId());
                row.addView(icon);
            }

            View window = null;
            if (mInfoWindowAdapter != null) {
                window = mInfoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = mInfoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                TextView text = new TextView(parent.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                window = text;
            }
            row.addView(window);

            return row;
        }
    };

    /**
     * The click listener fires when any part of a row is tapped, icon included. The real map calls
     * it only when a shown info window is tapped, after its marker has been tapped.
     */
    final AdapterView.OnItemClickListener mRowClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnInfoWindowClickListener != null) {
                mOnInfoWindowClickListener.onInfoWindowClick(mMarkers.get(position));
            }
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mRows.notifyDataSetChanged();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        mRows.notifyDataSetChanged();
    }

    // A list has no camera.
    public void moveCamera(CameraUpdate update) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
        mRows.notifyDataSetChanged();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }
}
