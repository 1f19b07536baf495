package defaultpackage;

/**
 * Posted when the home-page function guide closes.
 */
public class GuideEvent extends StatusEvent {

    /** The id of the function the guide showed. */
    public int guideType;
    /** True when the user chose to try the function. */
    public boolean tried;

    public GuideEvent(int guideType, boolean tried) {
        this.guideType = guideType;
        this.tried = tried;
    }
}
