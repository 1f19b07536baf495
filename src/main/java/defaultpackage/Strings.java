package defaultpackage;

/**
 * Hidden-string conversion of the original build. Strings are kept in plain text here, so it
 * returns its argument unchanged.
 */
public class Strings {

    public static String convert(String s) {
        return s;
    }
}
