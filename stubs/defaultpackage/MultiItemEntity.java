// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that names its row type.
package defaultpackage;

/** Item of a {@link BaseMultiTypeAdapter}; the type picks the row layout. */
public interface MultiItemEntity {

    int getItemType();
}
