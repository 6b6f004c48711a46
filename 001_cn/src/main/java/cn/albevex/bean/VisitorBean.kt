package cn.albevex.bean

import java.io.Serializable

/**
 * class describe：游客态bean
 */
class VisitorBean constructor(var head_title: String, var bottom_button: String, var count: String, var list: List<HomeAttentionListBean>) : Serializable
