/*
 * Process-wide store of recently read thread ids and the last reading position per thread. It is
 * loaded from preferences once, on the first getInstance call, and written back on a new thread
 * after each change. Ids are kept newest first in tidList, at most 1000. Positions are kept twice:
 * as "tid;value+index+offset" entries in positionList (newest first, at most 100) and as a
 * tid-to-"value+index+offset" map for lookup. Every change updates both, so they stay in step.
 */
package cn.albevex.task;

import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：贴子阅读记录缓存
 */
public class ReadHistory {

    private static ReadHistory instance = null;
    /**
     * Newest first, with no duplicates; TidListSaver reads it directly.
     */
    ArrayList<String> tidList = new ArrayList<String>();
    /**
     * Derived from positionList and used for lookups: tid maps to "value+index+offset".
     */
    private Map<String, String> positionMap;
    /**
     * Entries are "tid;value+index+offset", newest first; PositionSaver persists this list.
     */
    ArrayList<String> positionList;

    public static ReadHistory getInstance() {
        if (instance == null) {
            instance = new ReadHistory();
        }
        return instance;
    }

    private ReadHistory() {
        String tids = PreferenceUtils.getString(MMApplication.getInstance(), "read_tid_list");
        // The split is skipped for an empty string, because "".split(",") would add one empty id.
        if (!tids.isEmpty()) {
            tidList.addAll(Arrays.asList(tids.split(",")));
        }
        positionList = new ArrayList<String>();
        String positions = PreferenceUtils.getString(MMApplication.getInstance(), "read_thread_position");
        if (!positions.isEmpty()) {
            positionList.addAll(Arrays.asList(positions.split(",")));
        }
        // The map is built from the loaded list, so both views start out consistent.
        positionMap = parsePositions(positionList);
    }

    /**
     * 新增最近阅读列表
     */
    public void addReadTid(String tid) {
        // A re-read id is moved to the front instead of being added twice.
        if (tidList.contains(tid)) {
            tidList.remove(tid);
        }
        tidList.add(0, tid);
        // After the insert the size is at most 1001, so removing index 1000 drops the oldest and
        // keeps 1000.
        if (tidList.size() > 1000) { // 最多缓存1000条
            tidList.remove(1000);
        }
        Thread t = new Thread(new TidListSaver(this));
        t.start();
    }

    public ReadPosition getPosition(String tid) {
        // Returns null for an unknown tid; otherwise a new ReadPosition parsed from the stored
        // string on every call.
        return positionMap.containsKey(tid) ? ReadPosition.parse(positionMap.get(tid)) : null;
    }

    /**
     * A null or empty value deletes the tid's existing entry; if there is no entry either, the
     * method returns without saving anything.
     */
    public void savePosition(String tid, String value, int index, int offset) {
        if ((value == null || value.isEmpty()) && !positionMap.containsKey(tid)) {
            return;
        }
        if (positionMap.containsKey(tid)) {
            // The list entry is rebuilt as "tid;oldPos" so that remove(Object) finds the exact
            // string.
            positionList.remove(tid + ";" + positionMap.get(tid));
            positionMap.remove(tid);
        }
        if (value != null && !value.isEmpty()) {
            // Example: tid "42", value "p3", index 5, offset 120 give the map value "p3+5+120" and
            // the list entry "42;p3+5+120". A value containing '+' or ',' would not read back as
            // written.
            String pos = String.format("%s+%d+%d", value, index, offset);
            positionMap.put(tid, pos);
            positionList.add(0, tid + ";" + pos);
            // With 101 entries, index 100 holds the oldest one; its tid is taken from before the
            // ';' and removed from the map too, so the map never outlives the list.
            if (positionList.size() > 100) {
                String p = positionList.get(100);
                int i = p.indexOf(";");
                if (i > 0) {
                    positionMap.remove(p.substring(0, i));
                }
                positionList.remove(100);
            }
        }
        // Saving also runs when an entry was only removed, so the deletion persists.
        Thread t = new Thread(new PositionSaver(this));
        t.start();
    }

    /**
     * 缓存历史记录位置
     * @param positions 位置缓存
     */
    private static Map<String, String> parsePositions(ArrayList<String> positions) {
        // Entries with no ';' or with ';' at position 0 are skipped; a repeated tid keeps its last
        // entry.
        Map<String, String> map = new HashMap<String, String>();
        for (String p : positions) {
            int i = p.indexOf(";");
            if (i > 0) {
                // Example: "42;p3+5+120" gives the key "42" and the value "p3+5+120".
                map.put(p.substring(0, i), p.substring(i + 1, p.length()));
            }
        }
        return map;
    }

    /**
     * A saved reading point: the stored value plus two integers, index and offset, kept for the
     * caller.
     */
    public static class ReadPosition {

        public String value;
        public int index;
        public int offset;

        public ReadPosition(String value, int index, int offset) {
            this.value = value;
            this.index = index;
            this.offset = offset;
        }

        /**
         * Example: "p3+5+120" splits at the first '+' into "p3" and "5+120", giving index 5 and
         * offset 120. Without a '+' after position 0, the result is ("", 0, 0), and non-numeric
         * parts throw NumberFormatException.
         */
        static ReadPosition parse(String position) {
            ReadPosition result = new ReadPosition("", 0, 0);
            int i = position.indexOf("+");
            if (i > 0) {
                result.value = position.substring(0, i);
                String p = position.substring(i + 1, position.length());
                int j = p.indexOf("+");
                if (j > 0) {
                    result.index = Integer.parseInt(p.substring(0, j));
                    result.offset = Integer.parseInt(p.substring(j + 1, p.length()));
                }
            }
            return result;
        }
    }
}
