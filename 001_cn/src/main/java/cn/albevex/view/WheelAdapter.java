package cn.albevex.view;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    int getItemsCount();  // 滚轮Item个数
    
    int getMaximumLength();  // 获取该滚轮中条目所占的最大长度
    
    /**
     * The implementations shown return null for indexes outside 0 to getItemsCount() - 1.
     */
    String getItem(int index);  // 获取滚轮Item文字
}
