/*
 * Binds ethnicity entries into a two-level list: type 1 rows are parents with an expand icon, and
 * type 2 rows are children that show only a name. Each row's name view carries its bean as a tag
 * and registers a click. The name's colour and text style depend on whether the entry's name
 * matches the tab name given through setTabName.
 */
package defaultpackage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.EthnicityBean;

import java.util.ArrayList;

public class EthnicityAdapter extends BaseMultiTypeAdapter<EthnicityBean, ItemHolder> {

    public static String OTHER_LABEL = "Other";

    /**
     * Empty until setTabName is called, so any entry with a non-empty name gets the normal colour
     * and style.
     */
    private String tabName = "";

    public EthnicityAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_ethnicity_parent);
        addItemType(2, R.layout.item_ethnicity_child);

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected void convert(ItemHolder holder, EthnicityBean item) {
        final int type = holder.getItemViewType();
        TextView nameTv = holder.getView(R.id.name);
        holder.addOnClickListener(R.id.name);
        // Tagging the bean lets a click handler on the name view read back which entry was tapped.
        nameTv.setTag(item);
        nameTv.setSelected(item.isSelectable());
        // TextUtils.equals also counts two nulls as equal, so a null item name matches a null tab
        // name.
        boolean isSel = TextUtils.equals(item.getItemName(), tabName);
        if (isSel) {
            nameTv.setTextColor(context.getResources().getColor(R.color.text_ethnicity_introdution_tab));
            TextStyleHelper.applySelectedStyle(nameTv);
        } else {
            nameTv.setTextColor(context.getResources().getColor(R.color.text_ethnicity_introdution_content));
            TextStyleHelper.applyNormalStyle(nameTv);
        }
        // The selection styling above applies to both row types; only the text and the icon differ
        // per type.
        switch (type) {
            case 1:
                nameTv.setText(item.getItemName());
                holder.addOnClickListener(butterknife.R.id.icon);
                ImageView iconImg = holder.getView(butterknife.R.id.icon);
                // The icon's selected state follows the expanded flag, while parents without
                // children hide the icon entirely.
                iconImg.setSelected(item.isExpand());
                if (!item.isHasChild()) {
                    iconImg.setVisibility(View.GONE);
                } else {
                    iconImg.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                nameTv.setText(item.getItemName());
                break;
            default:
                break;
        }
    }

    public void setTabName(String tabName){
        this.tabName = tabName;
    }

}
