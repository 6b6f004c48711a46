/*
 * Keeps two persisted, most-recent-first lists in one lazily created instance. The first holds
 * read thread ids, capped at 1000. The second holds last reading positions, capped at 100 and
 * mirrored in positionMap for lookup. The constructor loads both from comma-joined strings in
 * TimeUtil2. Each change re-joins the whole list and queues it for writing on a single background
 * thread.
 */
package app.social;

import android.text.TextUtils;

import cn.albevex.util.MMApplication;
import cn.albevex.util.TimeUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//浏览记录cache
//1 保存已读tid
//2 用来保存上次浏览位置
public class ReadRecordCache {
    private ArrayList<String> readTids = new ArrayList<>();
    private ArrayList<String> readPositions;
    private Map<String, String> positionMap;
    /**
     * A single thread runs the writes in submission order, so an older snapshot never lands after
     * a newer one.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public static ReadRecordCache getInstance() {
        if (instance == null) {
            instance = new ReadRecordCache();
        }

        return instance;
    }

    /**
     * Stored strings are split on commas, so a tid or position that contains a comma comes back as
     * separate entries on the next load.
     */
    private ReadRecordCache() {
        String ids = TimeUtil2.getString(MMApplication.getAppContext(), "read_tid_list");
        if (!ids.isEmpty()) {
            String[] arr = ids.split(",");
            readTids.addAll(Arrays.asList(arr));
        }

        readPositions = new ArrayList<>();
        String positions = TimeUtil2.getString(MMApplication.getAppContext(), "read_thread_position");
        if (!positions.isEmpty()) {
            String[] arr = positions.split(",");
            readPositions.addAll(Arrays.asList(arr));
        }
        positionMap = parseToMap(readPositions);
    }

    /**
     * The key is the text before the first ';'. Entries with no ';' or an empty key are dropped:
     * "42;r1+3+7" maps 42 to r1+3+7.
     */
    private static Map<String, String> parseToMap(ArrayList<String> arr) {
        Map<String, String> retMap = new HashMap<>();
        for (String s : arr) {
            int pos = s.indexOf(";");
            if (pos > 0) {
                String key = s.substring(0, pos);
                String value = s.substring(pos + 1, s.length());
                retMap.put(key, value);
            }
        }

        return retMap;
    }

    /**
     * Returns null for a tid with no saved position; otherwise the stored string is parsed again
     * on each call.
     */
    public ReadPosition getPosition(String tid) {
        if (positionMap.containsKey(tid)) {
            return ReadPosition.parse(positionMap.get(tid));
        }

        return null;
    }

    /**
     * A tid already in the list is moved to the front rather than added twice. After the insert at
     * index 0, a list of 1001 drops index 1000, the oldest entry. The joined string is built
     * before the task is queued, so the task writes this snapshot.
     */
    public void addReadTid(String tid) {
        if(readTids.contains(tid)) {
            readTids.remove(tid);
        }

        readTids.add(0, tid);
        if (readTids.size() > 1000) {
            readTids.remove(1000);
        }

        final String ids = TextUtils.join(",", readTids);
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                TimeUtil2.putString(MMApplication.getAppContext(), "read_tid_list", ids);
            }
        });
    }

    /**
     * A null or empty reply clears a saved position and persists the change; with no saved
     * position it returns without writing. Otherwise the entry tid;reply+index+readTotal goes to
     * the front: reply r1, index 3, total 7 gives r1+3+7. At 101 entries the last entry is removed
     * from both the list and the map.
     */
    public void saveReadPosition(String tid, String reply, int index, int readTotal) {
        if ((reply == null || reply.isEmpty()) && !positionMap.containsKey(tid)) {
            return;
        }

        if (positionMap.containsKey(tid)) {
            readPositions.remove(tid + ";" + positionMap.get(tid));
            positionMap.remove(tid);
        }

        if (reply != null && !reply.isEmpty()) {
            String position = String.format("%s+%d+%d", reply, index, readTotal);
            positionMap.put(tid, position);
            readPositions.add(0, tid + ";" + position);
            if (readPositions.size() > 100) {
                String contentPos = readPositions.get(100);
                int pos = contentPos.indexOf(";");
                if (pos > 0) {
                    String key = contentPos.substring(0, pos);
                    positionMap.remove(key);
                }
                readPositions.remove(100);
            }
        }

        final String ids = TextUtils.join(",", readPositions);
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                TimeUtil2.putString(MMApplication.getAppContext(), "read_thread_position", ids);
            }
        });
    }

    private static ReadRecordCache instance;

    public static class ReadPosition {
        public String threadId;
        public int page;

        public ReadPosition(String threadId, int index, int readTotal) {
            this.threadId = threadId;
            this.page = readTotal;
        }

        /**
         * Splits on the first two '+' signs, so "r1+3+7" yields threadId r1 and page 7. Without a
         * '+' after a non-empty first part, threadId stays "" and page 0. A non-numeric middle or
         * last part throws NumberFormatException.
         */
        static ReadPosition parse(String position) {
            ReadPosition ret = new ReadPosition("", 0, 0);
            int pos = position.indexOf("+");
            if (pos > 0) {
                ret.threadId = position.substring(0, pos);
                String str = position.substring(pos + 1, position.length());
                pos = str.indexOf("+");
                if (pos > 0) {
                    String idx = str.substring(0, pos);
                    //中间的index只解析不保存
                    Integer.parseInt(idx);
                    idx = str.substring(pos + 1, str.length());
                    ret.page = Integer.parseInt(idx);
                }
            }

            return ret;
        }
    }
}
