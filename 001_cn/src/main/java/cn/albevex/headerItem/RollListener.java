package cn.albevex.headerItem;

/**
 * Told by a rolling item view when one roll has finished, while the item still shows the rolled
 * position.
 */
public interface RollListener {
    void onRollFinished();
}
