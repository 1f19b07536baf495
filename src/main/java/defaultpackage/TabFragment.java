package defaultpackage;

/**
 * A page of the home screen's view pager and the bottom tab it belongs to.
 */
public interface TabFragment {

    int getTabIndex();

    int getPageIndex();
}
