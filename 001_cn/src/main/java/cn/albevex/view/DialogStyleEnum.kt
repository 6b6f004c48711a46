package cn.albevex.view

/**
 * 弹窗样式
 * @FROM_BOTTOM 从底部升起来
 */
enum class DialogStyleEnum {
    /**
     * NORMAL has no entry motion described; only FROM_BOTTOM rises upward.
     */
    NORMAL, FROM_BOTTOM
}
