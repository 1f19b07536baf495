/*
 * Lists function menu items with an icon, a title and a selection mark. A selected item shows the
 * mark and a bold title in #FF3201, and other items show a normal title in #383B4B. The first
 * position loads its icon from the item's local image, and every other position from its resource
 * id, through ImageLoader bound to the context given to the constructor. The list is kept as
 * passed in, so changes the caller makes to it appear after the adapter is notified.
 */
package defaultpackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 *
 * 功能选项的适配器
 */
public class FuncMenuAdapter extends RecyclerView.Adapter<FuncMenuAdapter.FuncMenuViewHolder> {

  private List<FuncItem> items;
  private Context context;

  /**
   * The context is used both for inflating rows and for image loading, so it must outlive the
   * adapter's use.
   */
  public FuncMenuAdapter(List<FuncItem> items,Context context) {
    this.items = items;
    this.context = context;
  }

  @NonNull
  @Override
  public FuncMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater
        .from(context)
        .inflate(R.layout.item_func_menu_layout, viewGroup, false);
    return new FuncMenuViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull FuncMenuViewHolder holder, int position) {
    FuncItem item = items.get(position);
    // Only position 0 uses getLocalImage; positions 1 and up use getImageResId.
    if(position == 0){
      //从本地加载
      ImageLoader.with(context).load(item.getLocalImage()).into(holder.iconView);
    }else {
      ImageLoader.with(context).load(item.getImageResId()).into(holder.iconView);
    }
    holder.titleView.setText(item.getTitle());
    // Every selection-dependent property is set in both states because recycled holders keep what
    // the previous item left.
    holder.selectView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    holder.titleView.setTextColor(Color.parseColor(
        item.isSelected() ? "#FF3201" : "#383B4B"));
    holder.titleView.setTypeface(item.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }

  class FuncMenuViewHolder extends RecyclerView.ViewHolder {

    ImageView iconView;
    TextView titleView;
    View selectView;

    public FuncMenuViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(com.money.xy.R.id.tv_title);
      iconView = itemView.findViewById(R.id.iv_image);
      selectView = itemView.findViewById(R.id.iv_select);
    }
  }

}
