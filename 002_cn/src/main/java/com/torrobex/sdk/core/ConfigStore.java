/*
 * Persists SDK settings in two places: a few long values in a private SharedPreferences file under
 * numeric string keys, and a JSON configuration entry written to a file under the app's files
 * directory. The constructor creates that directory and loads any saved entry. save replaces the
 * file and the in-memory entry together, and getUpdatedTime reads from that entry.
 */
package com.torrobex.sdk.core;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class ConfigStore {

    private static final String SDK_CONFIG = "SDK_CONFIG";

    private static final String CONFIG_FILE = ".sdk_cfg";

    private Context context = null;

    private String metadataDir = null;

    /**
     * Null until a stored file parses or save succeeds. While it is null, getUpdatedTime returns
     * 0.
     */
    private ConfigEntry entry = null;

    public ConfigStore(Context context) {
        this.context = context;
        // The trailing slash lets file names be appended directly.
        metadataDir = this.context.getFilesDir() + "/Media/METADATA/";
        File dirFile = new File(metadataDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        load();
    }

    public boolean getFlag() {
        // Keys "0", "1" and "2" hold the flag, the timestamp and the interval. The flag is stored
        // as 1 or 0, and any non-zero value reads as true.
        return getLongValue(String.valueOf(0), 0) != 0;
    }

    public void setFlag(boolean flag) {
        putLongValue(String.valueOf(0), (flag) ? 1 : 0);
    }

    public long getTimestamp() {
        return getLongValue(String.valueOf(1), 0);
    }

    public void setTimestamp(long time) {
        putLongValue(String.valueOf(1), time);
    }

    public long getInterval() {
        // With no stored value the interval is 60000. This class has no setter for key "2".
        return getLongValue(String.valueOf(2), 60000);
    }

    private long getLongValue(String key, long defaultValue) {
        return context.getSharedPreferences(SDK_CONFIG, Context.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }

    private void putLongValue(String key, long value) {
        // commit writes synchronously, and its boolean result is ignored.
        context.getSharedPreferences(SDK_CONFIG, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    public long getUpdatedTime() {
        return (entry != null) ? entry.updatedTime : 0;
    }

    private void load() {
        String cfgStr = readFile(CONFIG_FILE);
        if (cfgStr != null) {
            try {
                // A malformed or empty file makes parsing throw. The exception is swallowed and
                // entry stays null.
                entry = ConfigEntry.fromJson(NBSJSONObjectInstrumentation.init(cfgStr));
            } catch (Exception e) {
            }
        }
    }

    public synchronized boolean save(JSONObject cfg) {
        try {
            // The fromJson shown always returns an object, so a null cfg is what fails here: the
            // call throws inside the try and save returns false.
            ConfigEntry newEntry = ConfigEntry.fromJson(cfg);
            if (newEntry != null && writeFile(CONFIG_FILE, !(cfg instanceof JSONObject) ? cfg
                    .toString() : NBSJSONObjectInstrumentation.toString((JSONObject) cfg))) {
                // entry is replaced only after the file write succeeds, so the in-memory entry
                // matches what was written.
                entry = newEntry;
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    private boolean writeFile(String fileName, String data) {
        boolean ret = true;
        try {
            String path = metadataDir + fileName;
            // The false argument opens the file in overwrite mode, replacing its previous
            // contents.
            BufferedWriter bw = new BufferedWriter(new FileWriter(path, false));
            bw.write(data);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    private String readFile(String fileName) {
        String filePath = null;
        InputStreamReader inReader = null;
        BufferedReader bufReader = null;
        String line = null;
        StringBuilder text = new StringBuilder("");

        try {
            filePath = metadataDir + fileName;

            File file = new File(filePath);
            if (file.exists()) {
                inReader = new InputStreamReader(new FileInputStream(file),
                        "UTF8");
                bufReader = new BufferedReader(inReader);
                while ((line = bufReader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line file is joined without
                    // separators. This is harmless for JSON, where line breaks are only
                    // whitespace.
                    text.append(line);
                }
                return text.toString();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inReader != null) {
                    inReader.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e) {
            }
        }

        // Reached when the file is missing or reading it throws.
        return null;
    }

    static class ConfigEntry {

        public long updatedTime = 0;

        public String url = null;

        public String md5 = null;

        public static ConfigEntry fromJson(JSONObject json) {
            ConfigEntry entry = new ConfigEntry();
            entry.updatedTime = json.optLong("updated_time", 0);
            // The null fallback leaves url and md5 null when their keys are absent.
            entry.url = json.optString("url", null);
            entry.md5 = json.optString("md5", null);

            return entry;
        }

    }

}
