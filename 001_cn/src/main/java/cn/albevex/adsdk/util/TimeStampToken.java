/*
 * Wraps a payload in a time-limited prefix of the form "<13-digit creation millis>-<timeout
 * seconds> <payload>". createToken builds the prefix, checkExpired parses it back, and stripPrefix
 * removes it. All of them first check the same layout: a '-' at index 13 and a space after index
 * 14.
 */
package cn.albevex.adsdk.util;

class TimeStampToken {


    /**
     * Returns the text after the first space, but only for a valid token. Null or invalid input
     * comes back unchanged.
     */
    public static String stripPrefix(String token){
        if(token != null){
            byte[] byteToken = token.getBytes();
            if(isValidToken(byteToken)){
                int i = token.indexOf(' ');
                int j = token.length();
                return token.substring(i+1,j);
            }
        }
        return token;
    }


    /**
     * Copies either a fully populated byte array or part of one from a larger array
     */
    private static byte[] copyRange(byte[] data, int start, int stop) {
        // A negative range throws. At most the bytes left after start are copied, and any
        // remaining positions in the result stay 0.
        int count = stop - start;
        if (count < 0) {
            throw new IllegalArgumentException(start + " > " + stop);
        }
        byte[] subset = new byte[count];
        System.arraycopy(data, start, subset,
                0, Math.min(data.length - start, count));
        return subset;
    }

    /**
     * The millis string is left-padded to 13 digits. For example, a time of 1234 with timeout 30
     * gives "0000000001234-30 ".
     */
    private static String buildPrefix(int timeout) {
        String currentTime = System.currentTimeMillis() + "";
        while (currentTime.length() < 13) {
            currentTime = "0" + currentTime;
        }
        return currentTime + "-" + timeout + " ";
    }

    /**
     * The first part is bytes 0–12, the creation time. The second runs from index 14 up to the
     * first space, which is the timeout.
     */
    private static String[] splitToken(byte[] byteToken) {
        if (isValidToken(byteToken)) {
            return new String[]{new String(copyRange(byteToken, 0, 13)),
                    new String(copyRange(byteToken, 14, indexOfChar(byteToken, ' ')))};
        } else {
            return null;
        }
    }

    /**
     * Checks whether the given byte array represents a valid token
     */
    private static boolean isValidToken(byte[] byteToken) {
        // A valid token needs more than 15 bytes, a '-' at index 13, and its first space after
        // index 14, so the timeout has at least one digit.
        if (byteToken != null && byteToken.length > 15) {
            if (byteToken[13] == '-' && indexOfChar(byteToken, ' ') > 14) {
                return true;
            }
        }
        return false;
    }


    /**
     * finds index of the first occurence of the char
     */
    private static int indexOfChar(byte[] token, char c) {
        for (int i = 0; i < token.length; i++) {
            if (token[i] == c) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The token must be non-null.
     */
    public static boolean checkExpired(String token){
        return isExpired(token.getBytes());
    }

    /**
     * Checks if a token is expired
     */
    private static boolean isExpired(byte[] byteToken) {
        boolean isExpired = false;
        String[] tokens = splitToken(byteToken);
        if (tokens != null && tokens.length == 2) {
            String creationTimeString = tokens[0];
            // Leading zeros from the padding are removed before parsing.
            while (creationTimeString.startsWith("0")) {
                creationTimeString = creationTimeString.substring(1, creationTimeString.length());
            }
            long creationTime = Long.parseLong(creationTimeString);
            long validTime = Long.parseLong(tokens[1]);
            long now = System.currentTimeMillis();
            // The token has expired once now is later than creation + timeout × 1000. For example,
            // created at 1000 with timeout 30, it expires after 31000. Invalid tokens return
            // false, and non-numeric parts throw NumberFormatException.
            if (now > creationTime + (validTime * 1000L)) {
                isExpired = true;
            }
        }
        return isExpired;
    }


    public static String createToken(int timeout, String token) {
        return buildPrefix(timeout) + token;
    }


}
