package defaultpackage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;

import java.util.List;

/**
 * The AI cartoon filter strip. It shows the list it is given (the page refills that list), marks
 * the selected row, and a tap selects the row before the listener hears of it.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {

    private final List<FilterItem> items;
    private final OnItemClickListener listener;
    private int selectedPosition = -1;

    public ThumbnailAdapter(List<FilterItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** -1: none. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        FilterItem item = items.get(position);
        holder.image.setImageResource(item.getIconRes());
        holder.name.setText(item.getName());
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            notifyDataSetChanged();
            listener.onItemClick(v, pos, getItemId(pos));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View select;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            select = itemView.findViewById(R.id.view_select);
        }
    }
}
