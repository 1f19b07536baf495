package defaultpackage;

/**
 * One entry of the title indicator list (IndicatorAdapter).
 */
public class IndicatorItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
