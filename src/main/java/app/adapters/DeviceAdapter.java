/*
 * Binds each DeviceModel to a row inflated from item_device. ViewHolder looks up the three
 * TextViews once per inflated row, and onBindViewHolder fills them from the model at the given
 * position, so a recycled row only has its text replaced. getItemCount reads the live list size,
 * so the row count follows the list as it is at layout time.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.screencastfortv.Model.DeviceModel;
import com.rallevik.screencastfortv.R;

import java.util.ArrayList;

/**
 * Rows of the found devices: name, model and IP. The list is the activity's own; clicks come from ItemClickSupport.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    /**
     * Holds the caller's list, not a copy; after the caller adds or removes devices, it must
     * notify the adapter before the rows change.
     */
    public final ArrayList<DeviceModel> models;

    public DeviceAdapter(ArrayList<DeviceModel> models) {
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView model;
        public final TextView ip;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_device_name);
            model = view.findViewById(R.id.tv_device_model);
            ip = view.findViewById(R.id.tv_device_ip);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceModel model = models.get(position);
        holder.name.setText(model.name);
        holder.model.setText(model.series);
        holder.ip.setText(model.deviceIp);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
