package tns.core.kamora.text;

import java.util.Arrays;
import java.util.Base64;

/**
 * Radix-64 (base64) coding of three-byte groups.
 */
public final class Radix64Codec
{
    private Radix64Codec()
    {
    }

    /** Is <code>b</code> one of the 64 digits or the pad character '='? */
    public static boolean isRadix64Character(byte b)
    {
        return (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9') || b == '+' || b == '/'
            || b == '=';
    }

    /**
     * Decodes four radix-64 characters into up to three bytes.
     * @return the number of bytes decoded, less than three after padding
     */
    public static int decode(byte[] in, byte[] out)
    {
        byte[] d = Base64.getDecoder().decode(in);
        System.arraycopy(d, 0, out, 0, d.length);
        return d.length;
    }

    /**
     * Encodes the first <code>len</code> (1 to 3) bytes of <code>in</code> into four characters.
     */
    public static byte[] encode(byte[] in, int len)
    {
        return Base64.getEncoder().encode(Arrays.copyOf(in, len));
    }
}
