/*
 * Builds PermissionInfo values for the retry, loading, error and empty states. Each has two empty
 * strings, the caller's icon and a fixed resource id for that state.
 */
package app.placeholder;

import f.a.c.a.permission.PermissionInfo;

public class PlaceholderFactory {

    public static PermissionInfo retryPlaceholder(String icon) {
        return new PermissionInfo("", "", icon, 2131232918);
    }

    /** 正在加载的占位状态 */
    public static PermissionInfo loadingPlaceholder(String icon) {
        return new PermissionInfo("", "", icon, 2131232917);
    }

    /** 错误状态的提示占位状态 */
    public static PermissionInfo errorPlaceholder(String icon) {
        return new PermissionInfo("", "", icon, 2131232920);
    }

    /** 空状态的提示占位状态 */
    public static PermissionInfo emptyPlaceholder(String icon) {
        // Uses the same id as errorPlaceholder, so the two differ only by the icon passed in.
        return new PermissionInfo("", "", icon, 2131232920);
    }

}
