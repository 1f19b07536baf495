package defaultpackage;

/**
 * Holds the landing page address of the ad on screen (cleared when a full-screen ad ends).
 */
public class IntentInterceptor {

    private static final IntentInterceptor INSTANCE = new IntentInterceptor();

    private String url;

    public static IntentInterceptor getInstance() {
        return INSTANCE;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
