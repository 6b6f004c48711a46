/*
 * Process-wide NutritionHelper that keeps a shown flag in a private preferences file and the
 * counts in an in-memory map. markShown records a key only the first time in this process: it
 * stores count + 1, writes true to preferences and notifies listeners, and later calls for that
 * key do nothing. isShown reads the stored flag, while getShownCount reads only the map, so after
 * a restart counts are 0 even for keys that isShown reports.
 */
package cn.albevex.pregnancy.nutrition;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionHelperImpl implements NutritionHelper{

    private Context context;

    private SharedPreferences prefs;

    /**
     * Held weakly, so registering does not keep a listener alive; cleared references stay in the
     * list and are skipped.
     */
    private List<WeakReference<NutritionListener>> listeners;

    private static NutritionHelperImpl instance;

    private Map<String, Integer> shownCounts = new HashMap<String, Integer>();

    private NutritionHelperImpl(Context context){
        this.context = context;
        this.prefs = context.getSharedPreferences("nutrition_helper", Context.MODE_PRIVATE);
        this.listeners = new ArrayList<WeakReference<NutritionListener>>();
    }

    private boolean changed;

    @Override
    public void registerListener(NutritionListener listener){
        WeakReference<NutritionListener> l = new WeakReference<NutritionListener>(listener);
        this.listeners.add(l);
    }

    public static NutritionHelperImpl getInstance(Context context){
        if(instance == null){
            instance = new NutritionHelperImpl(context);
        }
        return instance;
    }

    @Override
    public void markShown(String key,int count){
        if(!shownCounts.containsKey(key)){
            // For example, markShown("k", 2) stores 3 and getShownCount("k") returns 3; a later
            // markShown("k", 5) leaves 3 unchanged.
            shownCounts.put(key,count+1);
            changed = true;
            // commit writes synchronously, so the flag is stored before the listeners run.
            prefs.edit().putBoolean(key, true).commit();
            for(WeakReference<NutritionListener> wf : this.listeners){
                if(wf != null){
                    NutritionListener l = wf.get();
                    if(l != null){
                        l.onNutritionChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean isShown(String key){
        // Reads the stored flag, so it reflects marks made in earlier runs too; unknown keys give
        // false.
        changed = prefs.getBoolean(key, false);
        return changed;
    }

    @Override
    public int getShownCount(String key) {
        // Keys not marked in this process give 0.
        return shownCounts.containsKey(key)?shownCounts.get(key):0;
    }
}
