package defaultpackage;

/**
 * A page of the home screen's tabs.
 */
public interface FragmentView extends TabFragment {

    @Override
    default int getTabIndex() {
        return -1;
    }

    /**
     * The page's sub-tab index; -1 when it has none.
     */
    default int getSubTabIndex() {
        return -1;
    }

    @Override
    default int getPageIndex() {
        return getSubTabIndex();
    }

    default void onMessage(String message) {
    }
}
