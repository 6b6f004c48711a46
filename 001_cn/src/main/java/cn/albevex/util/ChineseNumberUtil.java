/*
 * Turns a string of decimal digits into Chinese numerals. Each nonzero digit is written as its
 * numeral followed by a place unit from units, picked by its distance to the last digit. A zero
 * writes one 零 only when the next digit is nonzero. Example: "1005" gives 一千零五.
 */
package cn.albevex.util;

/**
 * 将数字字符串转换为中文数字，最多支持9位<br>
 */
public class ChineseNumberUtil {

    private static String[] units = {"", "十", "百", "千", "万",
            "十", "百", "千", "亿"};
    private static String[] numArray = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static String[] num = null;

    public static String toChinese(String str) {
        num = new String[str.length()];
        for (int i = 0; i < num.length; i++) {
            String a = str.charAt(i) + "";
            num[i] = a;
        }
        String sign = "";
        for (int i = 0; i < num.length; i++) {
            //如果是0说明这个位子可以加个零
            //如果i=num长度-1说明到最后一位了不需要加
            //如果下一位不是0才加零
            if (num[i].equals("0")) {
                //万位为0时，若十万到千万位有非0数字，仍需补上万
                if (num.length - i - 1 == 4) {
                    // When the ten-thousands digit is 0, up to three higher digits are scanned,
                    // and any nonzero one still adds 万. Example: "100000" gives 一十 at i=0, then 万
                    // at i=1, so the result is 一十万.
                    for (int j = Math.max(0, i - 3); j < i; j++) {
                        if (!num[j].equals("0")) {
                            sign += units[4];
                            break;
                        }
                    }
                }
                if (i != num.length - 1 && !num[i + 1].equals("0")) {
                    sign += numArray[0];
                }
            } else {
                //因为是个位时units[num.length - i - 1]是空字符串
                //进位后，以4位计算
                int temp = num.length - i - 1;
                // Integer.parseInt throws NumberFormatException for a non-digit character.
                sign += numArray[Integer.parseInt(num[i])];
                sign += units[temp];
            }

        }
        return sign;
    }

}
