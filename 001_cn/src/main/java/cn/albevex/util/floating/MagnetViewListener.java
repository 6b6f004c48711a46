package cn.albevex.util.floating;

/**
 * 弹窗监听
 */
public interface MagnetViewListener {

    /**
     * 单击
     *
     * @param magnetView view
     */
    void onMagnetClick(MagnetView magnetView);

    /**
     * 手指抬起时与左或右靠边事件。
     *
     * @param magnetView view
     */
    void onMagnetRelease(MagnetView magnetView);
}
