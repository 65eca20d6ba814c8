/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes it back, using two lookup
 * tables filled once in the static block. encode turns each whole 3-byte group into four 6-bit
 * characters, then pads a one- or two-byte remainder. decode first squeezes spaces, tabs and line
 * breaks out of a copy of the input. It then decodes every 4-character block but the last directly
 * and handles the last one separately, since only that block may hold padding. Malformed input
 * makes decode return null.
 */
package com.daldenia.nyfavor.crypto;

public final class Base64 {


    /**
     * Maps an ASCII character to its 6-bit value; every other slot stays -1, which isValidChar
     * reads as outside the alphabet, so '=' counts as invalid here.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int j;
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    public static String encode(byte[] data) {

        if (data == null) {
            return null;
        }

        int bitlen = data.length * 8;
        if (bitlen == 0) {
            return "";
        }

        // Number of 4-character output groups, the ceiling of bitlen / 24; 4 input bytes give 32
        // bits, 2 groups and 8 characters.
        int bytelen = (bitlen % 24 != 0) ? bitlen / 24 + 1 : bitlen / 24;

        char[] chars = new char[bytelen * 4];

        byte b1;
        byte b2;
        byte b3;

        int di = 0;
        int i = 0;
        // full 3-byte groups only; the remainder is padded below
        for (int l = 0; l < bitlen / 24; l++) {
            b1 = data[di++];
            b2 = data[di++];
            b3 = data[di++];

            byte b4 = (byte) (b2 & 0x0f);
            byte b5 = (byte) (b1 & 0x03);

            // A right shift of a negative byte copies the sign bit in, and the XOR with 0xC0
            // clears those copies, so b6 is always the top six bits as 0 to 63. XOR with 0xF0 and
            // 0xFC does the same for b7 (0 to 15) and b8 (0 to 3), keeping every table index in
            // range.
            byte b6 = ((b1 & 0x80) == 0)
                    ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
            byte b7 = ((b2 & 0x80) == 0)
                    ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xF0);
            byte b8 = ((b3 & 0x80) == 0)
                    ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xFC);

            // Example: "Man" (77, 97, 110) gives b6 = 19, then 6 | 1 << 4 = 22, then 1 | 1 << 2 =
            // 5, then 110 & 63 = 46, which are "TWFu".
            chars[i++] = ENCODE_TABLE[b6];
            chars[i++] = ENCODE_TABLE[b7 | (b5 << 4)];
            chars[i++] = ENCODE_TABLE[b8 | (b4 << 2)];
            chars[i++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // One leftover byte fills two characters, the second holding its low two bits shifted up,
        // followed by "=="; two leftover bytes fill three characters and one "=".
        if (bitlen % 24 == 8) {
            b1 = data[di];
            byte b5 = (byte) (b1 & 0x03);
            byte b6 = ((b1 & 0x80) == 0)
                    ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
            chars[i++] = ENCODE_TABLE[b6];
            chars[i++] = ENCODE_TABLE[b5 << 4];
            chars[i++] = '=';
            chars[i++] = '=';
        } else if (bitlen % 24 == 16) {
            b1 = data[di++];
            b2 = data[di];
            byte b4 = (byte) (b2 & 0x0f);
            byte b5 = (byte) (b1 & 0x03);
            byte b6 = ((b1 & 0x80) == 0)
                    ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
            byte b7 = ((b2 & 0x80) == 0)
                    ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xF0);
            chars[i++] = ENCODE_TABLE[b6];
            chars[i++] = ENCODE_TABLE[b7 | (b5 << 4)];
            chars[i++] = ENCODE_TABLE[b4 << 2];
            chars[i] = '=';
        }

        return new String(chars);
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isValidChar(char ch) {
        // The ch < 128 test comes first so the table is never indexed past its end.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }


    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] data = s.toCharArray();
        // Whitespace is dropped before the length check, so line-wrapped input decodes;
        // toCharArray gives a copy, so the caller's string is untouched.
        int len = removeWhiteSpace(data);

        // After whitespace removal the length must be a multiple of four; an empty or
        // all-whitespace string gives an empty array just below.
        if (len % 4 != 0) {
            return null;
        }

        int nblock = len / 4;

        if (nblock == 0) {
            return new byte[0];
        }

        // Sized for full blocks; a padded last block leads to a copy into a shorter array.
        byte[] decoded = new byte[nblock * 3];

        int outLen = 0;

        char sp0;
        char sp1;
        char sp2;
        char sp3;

        int i;
        // Stops before the last block; afterwards i equals nblock - 1 and outLen indexes the last
        // block's first character.
        for (i = 0; i < nblock - 1; i++) {
            sp0 = data[outLen++];
            sp1 = data[outLen++];
            sp2 = data[outLen++];
            sp3 = data[outLen++];
            if (!isValidChar(sp0)
                    || !isValidChar(sp1)
                    || !isValidChar(sp2)
                    || !isValidChar(sp3)) {
                return null;
            }
            byte b0 = DECODE_TABLE[sp0];
            byte b1 = DECODE_TABLE[sp1];
            byte b2 = DECODE_TABLE[sp2];
            byte b3 = DECODE_TABLE[sp3];
            // Four 6-bit values pack into three bytes; all are 0 to 63, so the right shifts bring
            // in no sign bits and the casts drop the extra high bits.
            decoded[i * 3] = (byte) (b0 << 2 | b1 >> 4);
            decoded[i * 3 + 1] = (byte) (b1 << 4 | (b2 >> 2) & 0x0f);
            decoded[i * 3 + 2] = (byte) (b2 << 6 | b3);
        }

        // The first two characters of the last block must be in the alphabet, since padding can
        // only fill its last two places.
        if (!isValidChar(data[outLen])
                || !isValidChar(data[outLen + 1])) {
            return null;
        }

        // last block may carry one or two padding characters
        byte d0 = DECODE_TABLE[data[outLen++]];
        byte d1 = DECODE_TABLE[data[outLen++]];
        char aChar = data[outLen++];
        char aChar1 = data[outLen++];
        if (isValidChar(aChar) && isValidChar(aChar1)) {
            sp2 = aChar;
            sp3 = aChar1;
            byte d2 = DECODE_TABLE[sp2];
            byte d3 = DECODE_TABLE[sp3];
            decoded[i * 3] = (byte) (d0 << 2 | d1 >> 4);
            decoded[i * 3 + 1] = (byte) (d1 << 4 | (d2 >> 2) & 0x0f);
            decoded[i * 3 + 2] = (byte) (d3 | d2 << 6);
            return decoded;
        } else if (isPadding(aChar) && isPadding(aChar1)) {
            // With "==" only one byte is encoded, so the low four bits of d1 must be zero.
            // Example: "TQ==" has d0 = 19 and d1 = 16, giving the single byte 77.
            if ((d1 & 0x0f) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(decoded, 0, tmp, 0, i * 3);
            tmp[i * 3] = (byte) (d0 << 2 | d1 >> 4);
            return tmp;
        } else if (!isPadding(aChar) && isPadding(aChar1)) {
            sp2 = aChar;
            byte d2 = DECODE_TABLE[sp2];
            // With one "=" two bytes are encoded and the low two bits of d2 must be zero. Example:
            // "TWE=" gives d2 = 4 and the bytes 77 and 97.
            if ((d2 & 0x03) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(decoded, 0, tmp, 0, i * 3);
            tmp[i * 3] = (byte) (d0 << 2 | d1 >> 4);
            tmp[i * 3 + 1] = (byte) (d1 << 4 | (d2 >> 2) & 0x0f);
            return tmp;
        } else {
            return null;
        }
    }

    /**
     * Compacts in place, moving kept characters to the front and returning the new logical length;
     * characters past that length are stale and decode never reads them.
     */
    private static int removeWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!(data[i] == ' '
                    || data[i] == '\n'
                    || data[i] == '\r'
                    || data[i] == '\t')) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
