/*
 * Returns a one-letter initial for a string. A leading double-byte GBK character is mapped to a
 * Latin letter by comparing its code with fixed ranges, and other leading characters are kept as
 * they are. getInitial encodes the string to GBK and inspects only the first character;
 * charInitial turns a two-byte code into a letter. The case follows the ischar flag, and any
 * failure falls back to "A".
 */
package cn.albevex.util;

import java.util.Random;

/**
 *
 * 获取姓名的首字母
 *
 */
public class PinyinInitial
{
    /**
     * chs holds a two-byte GBK code with the high byte first, and each range yields one uppercase
     * letter. Codes outside every range get a random letter, so the same input can give different
     * results across calls. ischar true keeps the uppercase letter; false lowercases it.
     */
    private static char charInitial(char chs, boolean ischar) {
        char ch;
        if (chs >= 0xB0A1 && chs <= 0xB0C4)
            ch = 'A';
        else if (chs >= 0xB0C5 && chs <= 0xB2C0)
            ch = 'B';
        else if (chs >= 0xB2C1 && chs <= 0xB4ED)
            ch = 'C';
        else if (chs >= 0xB4EE && chs <= 0xB6E9)
            ch = 'D';
        else if (chs >= 0xB6EA && chs <= 0xB7A1)
            ch = 'E';
        else if (chs >= 0xB7A2 && chs <= 0xB8c0)
            ch = 'F';
        else if (chs >= 0xB8C1 && chs <= 0xB9FD)
            ch = 'G';
        else if (chs >= 0xB9FE && chs <= 0xBBF6)
            ch = 'H';
        else if (chs >= 0xBBF7 && chs <= 0xBFA5)
            ch = 'J';
        else if (chs >= 0xBFA6 && chs <= 0xC0AB)
            ch = 'K';
        else if (chs >= 0xC0AC && chs <= 0xC2E7)
            ch = 'L';
        else if (chs >= 0xC2E8 && chs <= 0xC4C2)
            ch = 'M';
        else if (chs >= 0xC4C3 && chs <= 0xC5B5)
            ch = 'N';
        else if (chs >= 0xC5B6 && chs <= 0xC5BD)
            ch = 'O';
        else if (chs >= 0xC5BE && chs <= 0xC6D9)
            ch = 'P';
        else if (chs >= 0xC6DA && chs <= 0xC8BA)
            ch = 'Q';
        else if (chs >= 0xC8BB && chs <= 0xC8F5)
            ch = 'R';
        else if (chs >= 0xC8F6 && chs <= 0xCBF9)
            ch = 'S';
        else if (chs >= 0xCBFA && chs <= 0xCDD9)
            ch = 'T';
        else if (chs >= 0xCDDA && chs <= 0xCEF3)
            ch = 'W';
        else if (chs >= 0xCEF4 && chs <= 0xD1B8)
            ch = 'X';
        else if (chs >= 0xD1B9 && chs <= 0xD4D0)
            ch = 'Y';
        else if (chs >= 0xD4D1 && chs <= 0xD7F9)
            ch = 'Z';
        else {
            // nextInt(25) yields 0 to 24; adding 65 gives a letter from A through Y.
            ch = (char) (new Random().nextInt(25) + 65);// 获取一字母
        }

        if (ischar)
            return ch;
        else
            return Character.toLowerCase(ch); // 转小写
    }

    public static String getInitialUpper(String string) {
        return getInitial(string, true);
    }

    /**
     * Returns a one-character string. A null or empty str, or any exception, yields "A" whatever
     * ischar is.
     */
    public static String getInitial(String str, boolean ischar)
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            byte[] b = str.getBytes("GBK");
            if (b.length > 0)
            {
                // A first byte above 128 starts a double-byte GBK character, so it is combined
                // with the next byte into a 16-bit code; bytes 0xB0 and 0xA1 give 0xB0A1, the
                // first code of the A range. If there is no second byte, reading b[1] throws and
                // the catch returns "A".
                if ((b[0] & 0xFF) > 128) {
                    int char_int = ((b[0] & 0xFF) << 8) + (b[1] & 0xFF);
                    buffer.append(charInitial((char) char_int, ischar));
                    return buffer.substring(0, 1);
                } else {
                    // Single-byte characters are kept as they are. Letters, digits and underscore
                    // pass isJavaIdentifierPart, so "tom" gives "T" when ischar is true, while "
                    // tom" gives "#".
                    char c = (char) b[0];
                    if (!Character.isJavaIdentifierPart(c))
                        c = '#';
                    buffer.append(ischar ? Character.toUpperCase(c) : Character.toLowerCase(c));
                    return buffer.substring(0, 1);
                }
            } else {
                // buffer is still empty here, so an empty input falls through to the "A" default.
                if (buffer.length() > 0)
                    return buffer.substring(0, 1);
            }
        } catch (Exception e) {
            System.out.println("取中文拼音有错" + e.getMessage());
        }
        return "A";
    }
}
