/*
 * Turns a hex string into bytes, two digits per byte.
 */
package app.archive;

public final class HexUtils {

    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] hexDigits = hex.toCharArray();
        byte[] bytes = new byte[hex.length() / 2];
        int i = 0;
        int byteCount = 0;
        while (i < hex.length()) {
            // For example "0aff" gives 0x0a and 0xff, stored as -1; a non-hex character makes
            // parseInt throw.
            int b = Integer.parseInt(hexDigits[i++] + "" + hexDigits[i++], 16);
            bytes[byteCount++] = (byte) b;
        }
        return bytes;
    }

}
