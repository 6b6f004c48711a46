package app.pregnancy.aldabex.storage;

/**
 * Storage for the in-progress aldabex count and the rangeM, rangeA and rangeN values.
 */
public interface AldabexStore {

    void setAldabexData(String aldabexData);
    void clearAldabexData();
    void setAldabexStatus(boolean aldabexStatus);
    void clearAldabexStatus();

    String getRangeM();
    String getAldabexData();
    boolean isAldabexStatus();

    /**
     * 保存 range a，为空时清除
     */
    void setRangeA(String rangeA);

    boolean isRangeVotePending();
    String getRangeA();
    void setRangeVote(boolean vote);

    String getRangeN();
    void setRangeM(String rangeM);
    void setRangeN(String rangeN);

    /**
     * True when any one of the three range values is non-empty.
     */
    boolean hasRange();

}
