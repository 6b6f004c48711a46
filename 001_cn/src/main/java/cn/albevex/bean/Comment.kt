/*
 * Data class with one name, empty by default; equality compares it.
 */
package cn.albevex.bean

data class Comment constructor(var name: String = "")
