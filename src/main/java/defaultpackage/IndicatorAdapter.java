/*
 * Shows titled indicators where only the selected one shows its indicator view, comparing items by
 * id. setSelectedItem stores the choice and redraws all rows; until a selection is set, convert
 * picks the first data item.
 */
package defaultpackage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.money.xy.R;

import java.util.List;

/**
 * indicator的适配器
 */

public class IndicatorAdapter extends ItemAdapter<IndicatorItem,ItemHolder> {

  private IndicatorItem selectedItem;

  public IndicatorAdapter(int layoutResId, @Nullable List<IndicatorItem> data) {
    super(layoutResId, data);
  }

  /**
   * 设置被选indicator
   * @param item 被选indicator
   */
  public void setSelectedItem(IndicatorItem item){
    // Selecting an item with the same id as the current one returns without redrawing.
    if(selectedItem != null && selectedItem.getId() == item.getId()){
      return;
    }
    this.selectedItem = item;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(@NonNull ItemHolder helper, IndicatorItem item) {
    helper.setText(R.id.tv_title,item.getTitle());
    //当没有设置selectedItem，默认选中第一项
    if(selectedItem == null){
      // On the first bind without a selection, item 0 becomes the stored selection and stays until
      // setSelectedItem replaces it.
      selectedItem = getData().get(0);
    }
    if(item.getId() == selectedItem.getId()){
      helper.setVisible(com.evvemex.camera.R.id.view_indicator,true);
    }else {
      helper.setVisible(com.evvemex.camera.R.id.view_indicator,false);
    }
  }

}
