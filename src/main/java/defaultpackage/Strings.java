package defaultpackage;

/**
 * Conversion of hidden strings. The strings are kept in plain text, so it returns its argument
 * unchanged.
 */
public class Strings {

    public static String convert(String s) {
        return s;
    }
}
