/*
 * Holds an app permission's name and why the app requests it, and builds the fixed list of such
 * permissions.
 */
package cn.albevex.bean

import java.io.Serializable

/**
 * 权限管理Bean
 */
class AuthorityBean constructor(var name: String, var desc: String) : Serializable

/**
 * Builds a new list on every call, in this order: camera, precise location, storage,
 * notifications, overlay window.
 */
fun produceList(): List<AuthorityBean> {
    val list: MutableList<AuthorityBean> = mutableListOf()
    list.add(AuthorityBean("允许App使用摄像头", "发帖、发表评论、更改头像、记录照片"))
    list.add(AuthorityBean("允许App获取基于GPS等的精准地理位置", "访问地方频道，查看附近活动"))
    list.add(AuthorityBean("允许App读取和写入设备存储空间", "浏览信息，发帖、发表评论、更改头像、记录照片"))
    list.add(AuthorityBean("允许远程通知", "App首次安装启动时, 同意隐私协议，并充分使用APP后，向用户申请通知权限"))
    list.add(AuthorityBean("允许程序通过悬浮窗展示信息", "在使用播放器时能在全局悬浮显示播放器入口"))

    return list
}
