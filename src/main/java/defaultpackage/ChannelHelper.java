package defaultpackage;

/**
 * The distribution channel of this build.
 */
public class ChannelHelper {

    public static String getChannel() {
        return "official";
    }
}
