/*
 * Holds app-wide image sizes as static values, both 250 until set. setHalfSize stores its argument
 * divided by 2 and setThirdSize its argument divided by 3, in integer division, so 1080 gives 540
 * and 360.
 */
package cn.albevex.util;

/**
 * 图片大小配置类
 *
 */
public class ImageSizeConfig {
    public static int halfSize = 250;
    public static int thirdSize = 250;
    public static boolean sizeEnabled = true;

    public static int getThirdSize() {
        return thirdSize;
    }

    public static void setThirdSize(int thirdSize) {
        ImageSizeConfig.thirdSize = thirdSize / 3;
    }

    public static void setHalfSize(int screenWidth) {
        ImageSizeConfig.halfSize = screenWidth / 2;
    }

    public static int getHalfSize() {
        return halfSize;
    }
}
