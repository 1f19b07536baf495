package defaultpackage;

/**
 * Decoder of hidden strings. The strings are kept in plain text, so it returns its argument
 * unchanged.
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
