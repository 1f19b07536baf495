package defaultpackage;

/**
 * The hidden-string decoder of the original build. Strings are kept in plain text here, so it
 * returns its argument unchanged.
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
