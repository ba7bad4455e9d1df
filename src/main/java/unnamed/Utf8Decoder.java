/*
 * Decodes one UTF-8 sequence of two, three or four bytes into UTF-16 chars in dst at dstIdx.
 * Malformed input throws MalformedUtf8Exception. The caller chooses which method to call from the
 * lead byte. Two- and three-byte sequences write one char, while four-byte sequences write a
 * surrogate pair, so dst needs room at dstIdx + 1.
 */
package unnamed;

public final class Utf8Decoder {

    public static boolean isAscii(final byte b) {
        // Java bytes are signed, so 0x00 to 0x7F are exactly the non-negative values.
        return b >= 0;
    }

    public static boolean isNotTrailingByte(final byte b) {
        // True for every byte outside 0x80–0xBF, ASCII included, that is for any byte that is not a
        // continuation byte.
        return b > (byte) 0xBF;
    }

    public static void decodeTwoByte(final byte b1, final byte b2, final char[] dst, final int dstIdx)
            throws MalformedUtf8Exception {
        // Signed comparison against (byte) 0xC2 rejects the overlong leads 0xC0 and 0xC1. For
        // example, 0xC3 0xA9 decodes to (3 << 6) | 0x29 = 0xE9.
        if (b1 < (byte) 0xC2 || isNotTrailingByte(b2)) {
            throw MalformedUtf8Exception.invalidUtf8();
        }
        dst[dstIdx] = (char) ((b1 & 0x1F) << 6 | b2 & 0x3F);
    }


    public static void decodeThreeByte(final byte b1, byte b2, final byte b3, final char[] dst, final int dstIdx)
            throws MalformedUtf8Exception {
        // Rejects overlong forms (E0 followed by a byte below A0) and encoded surrogates (ED
        // followed by A0 to BF), as well as bad continuation bytes.
        if (isNotTrailingByte(b2) || b1 == (byte) 0xE0 && b2 < (byte) 0xA0 || b1 == (byte) 0xED && b2 >= (byte) 0xA0 || isNotTrailingByte(b3)) {
            throw MalformedUtf8Exception.invalidUtf8();
        }

        dst[dstIdx] = (char) ((b1 & 0x0F) << 12 | (b2 & 0x3F) << 6 | (b3 & 0x3F));
    }

    public static void decodeFourByte(final byte b1, byte b2, final byte b3, final byte b4, final char[] dst, final int dstIdx)
            throws MalformedUtf8Exception {

        // The shift expression is nonzero for overlong four-byte forms and for values above
        // U+10FFFF.
        if (isNotTrailingByte(b2) || (b1 << 28) + (b2 + 0x70) >> 30 != 0 || isNotTrailingByte(b3) || isNotTrailingByte(b4)) {
            throw MalformedUtf8Exception.invalidUtf8();
        }
        // For U+1F600, codePoint >>> 10 is 0x7D, giving a high surrogate of 0xD83D, and the low
        // ten bits are 0x200, giving 0xDE00.
        final int codePoint =
                ((b1 & 0x07) << 18) | (
                        (b2 & 0x3F) << 12) | (
                        (b3 & 0x3F) << 6) | (
                        (b4 & 0x3F));
        // 0xD7C0 is the high surrogate base 0xD800 minus (0x10000 >>> 10)
        dst[dstIdx] = (char) ((codePoint >>> 10) + 0xD7C0);
        dst[dstIdx + 1] = (char) ((codePoint & 0x03FF) + 0xDC00);
    }
}
