/*
 * Gson fills the ten nullable string fields from snake_case JSON keys, and Parcelable lets a bean
 * pass between Android components. writeToParcel writes the fields in declared order, and CREATOR
 * reads them back in that same order into the matching constructor positions. Both sides must
 * change together: a reordered or added field would shift every later value by one slot.
 */
package cn.albevex.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemMarkBean constructor(@SerializedName("item_name")
                                    var itemName: String? = null,

                                    @SerializedName("item_mark_1")
                                    var itemMark1: String? = null,

                                    @SerializedName("item_mark_2")
                                    var itemMark2: String? = null,

                                    @SerializedName("item_mark_3")
                                    var itemMark3: String? = null,

                                    @SerializedName("item_mark_4")
                                    var itemMark4: String? = null,

                                    @SerializedName("item_mark_5")
                                    var itemMark5: String? = null,

                                    @SerializedName("item_mark_6")
                                    var itemMark6: String? = null,

                                    @SerializedName("item_mark_7")
                                    var itemMark7: String? = null,

                                    @SerializedName("item_mark_8")
                                    var itemMark8: String? = null,

                                    @SerializedName("item_mark_9")
                                    var itemMark9: String? = null

) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * writeString accepts null, so an absent mark stays null after the round trip.
     */
    override fun writeToParcel(out: Parcel, i: Int) = with(out) {
        writeString(itemName)
        writeString(itemMark1)
        writeString(itemMark2)
        writeString(itemMark3)
        writeString(itemMark4)
        writeString(itemMark5)
        writeString(itemMark6)
        writeString(itemMark7)
        writeString(itemMark8)
        writeString(itemMark9)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemMarkBean> {
            // Ten reads fill the name followed by marks one to nine.
            override fun createFromParcel(parcel: Parcel) = ItemMarkBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            // Returns an array of the requested size with every slot null, for Parcel to fill.
            override fun newArray(i: Int): Array<ItemMarkBean?> = arrayOfNulls(i)
        }
    }
}
