package cn.albevex.ads;

import java.io.Serializable;

/**
 * One entry of the ad-status list that GdtStatusLoader fetches for its ad positions; the list is
 * kept in GdtStatusLoader.gdtStatusList and nothing reads its fields yet.
 */
public class GdtStatusBean implements Serializable {
}
