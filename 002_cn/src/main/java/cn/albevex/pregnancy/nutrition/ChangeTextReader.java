/*
 * Singleton that returns one line, by zero-based index, from a bundled text asset. Each call
 * reopens the asset and reads past the earlier lines to reach the one it wants.
 */
package cn.albevex.pregnancy.nutrition;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChangeTextReader {

    private static ChangeTextReader instance;

    private Context context;

    private ChangeTextReader(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that only one instance is created; the first caller's context is the one
     * kept.
     */
    public static synchronized ChangeTextReader getInstance(Context context) {
        if (instance == null) {
            instance = new ChangeTextReader(context);
        }
        return instance;
    }

    public String readChangeLine(int line) {
        String changeText ="";
        InputStream in = null;
        try {
            in = context.getAssets().open("parentingbaby_change.txt");
            InputStreamReader ins = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(ins);

            // skip the lines before the requested one
            for(int i = 0;i<line;i++){
                br.readLine();
            }
            changeText = br.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the asset stream releases the readers built on it as well.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return changeText;
    }
}
