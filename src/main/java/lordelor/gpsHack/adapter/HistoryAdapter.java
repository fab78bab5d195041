/*
 * Binds a list of LocationData to history_row views and lets each row delete itself. The owning
 * screen hands over its list through setLocationData, which redraws every row; the adapter then
 * keeps that list and changes it when a row is deleted. A Delete tap removes the database row by
 * rowId first, then the list entry, then tells the RecyclerView which position went, so only that
 * row leaves.
 */
package lordelor.gpsHack.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lordelor.gpsHack.R;
import lordelor.gpsHack.database.LocationInfo;
import lordelor.gpsHack.model.LocationData;

import com.activeandroid.Model;

import java.util.ArrayList;

/** One row per saved location, with a Delete button that removes it from the database too. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount gives 0 until setLocationData is called.
     */
    private ArrayList<LocationData> locationData = new ArrayList<>();

    public HistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setLocationData(ArrayList<LocationData> locationData) {
        // Keeps the caller's list object itself, so deletes made here change the caller's list as
        // well.
        this.locationData = locationData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationData data = locationData.get(position);
        holder.address.setText(data.getAddress());
        // For example latitude "48.85" and longitude "2.35" show as "48.85, 2.35".
        holder.coordinates.setText(data.getLatitude() + ", " + data.getLongitude());
    }

    @Override
    public int getItemCount() {
        return locationData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView address, coordinates;

        ViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.textView_history_address);
            coordinates = (TextView) itemView.findViewById(R.id.textView_history_coordinates);
            // The holder is its own click listener, and holders are reused for other positions, so
            // the row to delete is looked up only when the button is tapped.
            itemView.findViewById(R.id.button_history_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place, which stays correct after earlier
            // deletes have shifted rows up.
            int position = getAdapterPosition();
            Model.delete(LocationInfo.class, locationData.get(position).getRowId());
            locationData.remove(position);
            // Runs after the list removal, so the item count the RecyclerView reads already
            // matches.
            notifyItemRemoved(position);
        }
    }
}
