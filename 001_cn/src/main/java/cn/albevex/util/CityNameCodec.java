package cn.albevex.util;

/**
 * City names and site codes as the same-city screen reads them.
 */
public class CityNameCodec {

    /** Hot cities have their own board list and post stream. */
    public static boolean isHotCity(String site) {
        return CityListManager.isHotCity(site);
    }
}
