/*
 * Declares two ad type constants, NORMAL and LIST, with no data attached.
 */
package cn.albevex.adsdk.contants

enum class AdType {
    NORMAL,

    LIST
}
