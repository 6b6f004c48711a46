/*
 * Holds one permission's identifier, display title, description and image resource for the
 * permission dialog list, plus a fake flag. Equality and hashing use all five fields, so two
 * entries match only when every field matches, including fake.
 */
package f.a.c.a.permission

class PermissionInfo @JvmOverloads constructor(private val permission: String, private val title: String, private val des: String, private val imageResourceId: Int, private val fake: Boolean = false) {

    fun getDescription(): String {
        return des
    }

    fun getImageResourceId(): Int {
        return imageResourceId
    }

    fun getPermission(): String {
        return permission
    }

    fun getTitle(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionInfo) return false

        if (permission != other.permission) return false
        if (title != other.title) return false
        if (des != other.des) return false
        if (imageResourceId != other.imageResourceId) return false
        if (fake != other.fake) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares with a 31 multiplier, so equal objects
        // always get equal hashes; fake adds 1 or 0.
        var result = permission.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + des.hashCode()
        result = 31 * result + imageResourceId
        result = 31 * result + if (fake) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PermissionInfo(permission=$permission, title=$title, des=$des, imageResourceId=$imageResourceId, fake=$fake)"
    }


}
