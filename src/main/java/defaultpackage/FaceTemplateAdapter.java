/*
 * Shows hairstyle templates, each a string map, as rounded images with a selection mark and a hot
 * badge. setTemplates copies the given list into a list the adapter owns, and setSelectedPosition
 * chooses which position shows the mark. Taps on an image go to the listener set through
 * setOnItemClickListener, together with the template and its position. Neither setter notifies the
 * adapter, so the caller has to trigger a refresh after changing data or selection.
 */
package defaultpackage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvemex.camera.R;
import com.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模板列表的适配器
 */
public class FaceTemplateAdapter extends RecyclerView.Adapter<FaceTemplateAdapter.TemplateViewHolder>{

  private List<Map<String,String>> templates;
  /**
   * NO_POSITION (-1) means no row shows the selection mark.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;

  public void setTemplates(List<Map<String,String>> templates){
    if(this.templates == null){
      this.templates = new ArrayList<>();
    }
    // Clearing and refilling keeps a single list instance, so later changes to the caller's list
    // do not reach the adapter.
    this.templates.clear();
    this.templates.addAll(templates);
  }

  public void setOnItemClickListener(OnItemClickListener listener){
    this.itemClickListener = listener;
  }

  public void setSelectedPosition(int position){
    this.selectedPosition = position;
  }

  @NonNull
  @Override
  public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_face_template,viewGroup,false));
  }

  private OnItemClickListener itemClickListener;

  @Override
  public void onBindViewHolder(@NonNull final TemplateViewHolder templateHolder, final int position) {
    final Map<String,String> template = templates.get(position);
    final String smallImage = template.get("smallImage");
    // An image is loaded only when the "smallImage" value is non-empty; the value becomes the file
    // name in a fixed remote path with a .png suffix.
    if(!TextUtils.isEmpty(smallImage)){
      //加载图片
      String url = "http://res.app.example/hairstyle/" + smallImage + ".png";
      ImageUrlLoader.load(url,templateHolder.image);
    }
    templateHolder.image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(itemClickListener != null){
          itemClickListener.onItemClick(templateHolder.image,template,position);
        }
      }
    });
    // The holder is recycled, so both visibilities are set explicitly on every bind.
    templateHolder.selectView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
    // The hot badge shows only when "isHot" is exactly the string "true"; a missing key or any
    // other value hides it with GONE.
    templateHolder.hotView.setVisibility(TextUtils.equals("true",template.get("isHot")) ? View.VISIBLE : View.GONE);
  }

  @Override
  public int getItemCount() {
    // The list stays null until the first setTemplates call, so the adapter counts as empty until
    // then.
    if(this.templates == null){
      return 0;
    }
    return this.templates.size();
  }

  class TemplateViewHolder extends RecyclerView.ViewHolder{

    public RoundImageView image;
    public View selectView;
    public View hotView;

    public TemplateViewHolder(@NonNull View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.iv_image);
      // Rounds the image corners with an 8 dp radius.
      image.setRadius(DensityUtils.dp2px(8.0F));
      selectView = itemView.findViewById(R.id.iv_select);
      hotView = itemView.findViewById(R.id.iv_hot);
    }
  }

  public interface OnItemClickListener{

    void onItemClick(View view,Map<String,String> template,int position);
  }
}
