package cn.albevex.util.choosecity;

/**
 * Row model for the city list. getSortKey drives both ordering and section lookup.
 */
public interface CityItem {

    public String getPinyinShort();

    public String getId();

    /**
     * display name
     */
    public String getDisplayName();

    /**
     * For pinyin sort
     */
    public String getSortKey();
}
