// Stand-in for the hidden-string decoder: it decodes nothing and gives an empty string.
package strings;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
