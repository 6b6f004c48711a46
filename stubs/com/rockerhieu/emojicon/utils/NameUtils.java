// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the names BasePreference derives from fields, getters and classes.
package com.rockerhieu.emojicon.utils;

class NameUtils {
    /** "mUserName", "user_name" and "UserName" all give "username". */
    static String normalizeName(String name) {
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        return name.replace("_", "").toLowerCase();
    }

    /** "MamaPreference" gives "mama_preference". */
    static String toFileName(String className) {
        return className.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
