// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: one layout per item type.
package defaultpackage;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/** An {@link ItemAdapter} whose rows use the layout registered for the item's type. */
public abstract class BaseMultiTypeAdapter<T extends MultiItemEntity, K extends ItemHolder> extends ItemAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiTypeAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose item has {@code type} are inflated from {@code layoutResId}. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDataItemViewType(int dataIndex) {
        return getData().get(dataIndex).getItemType();
    }

    @Override
    protected K createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }
}
