/*
 * Plain CityItem holding a display name, a full pinyin string and an id; the full pinyin also
 * serves as the sort key used for sorting and sectioning.
 */
package cn.albevex.util.choosecity;

public class CityEntry implements CityItem {

    private String pinyinFull;
    /**
     * The constructor does not set it, so getPinyinShort returns null unless setPinyinShort is
     * called.
     */
    private String pinyinShort;
    private String name;
    private String id;

    public CityEntry(String name, String pinyinFull, String id) {
        this.name = name;
        this.setPinyinFull(pinyinFull);
        this.id = id;
    }

    @Override
    public String getPinyinShort() {
        return pinyinShort;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getSortKey() {
        return pinyinFull;
    }

    public String getPinyinFull() {
        return pinyinFull;
    }

    public String getName() {
        return name;
    }

    public void setPinyinFull(String pinyinFull) {
        this.pinyinFull = pinyinFull;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }
}
