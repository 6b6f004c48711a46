/*
 * Contract for tracking which nutrition keys have been shown and with what count, and for
 * notifying registered listeners when a key is first marked.
 */
package cn.albevex.pregnancy.nutrition;

public interface NutritionHelper {

    public interface NutritionListener{
        void onNutritionChanged();
    }

    void registerListener(NutritionListener listener);

    public void markShown(String key,int count);

    public boolean isShown(String key);

    public int getShownCount(String key);

}
