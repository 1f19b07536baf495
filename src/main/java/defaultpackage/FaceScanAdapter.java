/*
 * Shows feature cards in a two-column grid and plays a highlight effect on the card for the first
 * feature not yet used. The constructor fills an ordered feature-to-item map and calls
 * refreshPlayingItem, which asks FeatureUsageRecorder which features are used and picks the active
 * item id. convert then decides for each row whether its effect view plays, and keeps the playing
 * views in a set that setAnimationsPlaying starts or stops together. On API 27 (O_MR1) devices,
 * rows are plain MainFlowItemView cards with no effect and no active item.
 */
package defaultpackage;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.components.MainFlowEffectAnimView;
import com.components.MainFlowItemView;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceScanAdapter extends ItemAdapter<FaceScanBean, ItemHolder> {

  /**
   * Outer horizontal margin in pixels, applied to one side of each card depending on its column.
   */
  public static final int ITEM_MARGIN = DensityUtils.dp2px(8.0F);
  private boolean isLegacyDevice = Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
  private Set<MainFlowEffectAnimView> animViews = new HashSet<>();
  private int activeItemId;
  /**
   * Keys are feature flags and values are item ids; insertion order matters because
   * refreshPlayingItem walks the keys in this order, so earlier features are picked first.
   */
  private Map<Integer, Integer> itemIdByFeature = new LinkedHashMap<>();
  /**
   * Set once every mapped feature is used; this class never sets it back, so from then on only
   * item 14 plays.
   */
  private boolean animationExhausted;

  public FaceScanAdapter(List<FaceScanBean> data) {
    super(data);
    itemIdByFeature.put(1, 6);
    itemIdByFeature.put(2, 2);
    itemIdByFeature.put(4, 3);
    itemIdByFeature.put(16384, 13);
    itemIdByFeature.put(8, 7);
    itemIdByFeature.put(2048, 11);
    itemIdByFeature.put(64, 8);
    refreshPlayingItem();
  }

  @Override
  protected ItemHolder createItemHolder(ViewGroup parent, int viewType) {
    View itemView;
    if (isLegacyDevice) {
      itemView = new MainFlowItemView(parent.getContext());
    } else {
      itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fragment_data, null);
    }
    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) (.5f * DensityUtils.getScreenWidth() * 211f / 172f)));
    return createHolder(itemView);
  }

  @Override
  protected void convert(@NonNull ItemHolder holder, FaceScanBean bean) {
    View itemView = holder.itemView;
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    // Positions 1, 3 and 5 leave remainder 0 and get the left margin, while 2 and 4 get the right
    // one; position 0 gives -1 % 2 = -1 in Java, so it takes the right-margin branch.
    boolean isLeft = (holder.getAdapterPosition() - 1) % 2 == 0;
    if (isLeft) {
      lp.leftMargin = ITEM_MARGIN;
      lp.rightMargin = 0;
    } else {
      lp.leftMargin = 0;
      lp.rightMargin = ITEM_MARGIN;
    }

    if (isLegacyDevice) {
      MainFlowItemView mainItemView = (MainFlowItemView) itemView;
      mainItemView.setTitleAndDescription(bean.getTitle(), bean.getDescription());
      Glide.with(getContext()).load(bean.getIconResId()).placeholder(R.drawable.ic_flow_loading).into(mainItemView);

    } else {
      holder.setText(com.money.xy.R.id.tv_title, bean.getTitle());
      holder.setText(com.money.xy.R.id.tv_desc, bean.getDescription());
      MainFlowEffectAnimView effectAnimView = holder.getView(R.id.effect_layout);
      // Rows that are not the active item, or any row once every feature is used, hide the
      // original and effect views. The active item and item 14 take the other branch, which leaves
      // those views as they are and plays the effect.
      if (bean.getItemId() != 14 && (animationExhausted || activeItemId != bean.getItemId())) {
        effectAnimView.setNeedPlay(false);
        Glide.with(getContext()).load(bean.getIconResId()).placeholder(R.drawable.ic_flow_loading).into((ImageView) holder.getView(com.money.xy.R.id.iv_icon));
        holder.getView(R.id.iv_original).setVisibility(View.GONE);
        holder.getView(R.id.iv_effect).setVisibility(View.GONE);
        // Dropping the view keeps setAnimationsPlaying from restarting the effect on a recycled
        // row that should no longer play.
        animViews.remove(effectAnimView);
      } else {
        effectAnimView.setNeedPlay(true);
        Glide.with(getContext()).load(bean.getIconResId()).placeholder(R.drawable.ic_flow_loading).into((ImageView) holder.getView(com.money.xy.R.id.iv_icon));
        // Being a set, a recycled view that is bound again is held only once.
        animViews.add(effectAnimView);
      }

    }
  }

  /**
   * 找出第一个尚未使用的功能，作为当前播放的条目
   */
  public void refreshPlayingItem() {
    // On legacy devices activeItemId stays at its default of 0 and animationExhausted stays false.
    if (isLegacyDevice) {
      return;
    }
    // -1 marks that no unused feature has been found yet; it stays -1 only if every mapped feature
    // is used.
    activeItemId = -1;
    for (int type : itemIdByFeature.keySet()) {
      if (!FeatureUsageRecorder.getInstance().isUsed(type)) {
        activeItemId = itemIdByFeature.get(type);
        break;
      }
    }

    if (activeItemId == -1) {
      animationExhausted = true;
    }
  }

  /**
   * Starts or stops the effect on each tracked view that is currently visible; hidden views are
   * skipped but remain in the set.
   */
  public void setAnimationsPlaying(boolean needPlay) {
    if (animViews.isEmpty()) {
      return;
    }
    for (MainFlowEffectAnimView animView : animViews) {
      if (animView != null && animView.getVisibility() == View.VISIBLE) {
        if (needPlay) {
          animView.playEffect();
        } else {
          animView.stopEffect();
        }
      }
    }
  }
}
