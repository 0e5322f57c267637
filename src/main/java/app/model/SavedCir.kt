/*
 * Carries a saved record's identifiers, user, timestamp and PDF location between Android
 * components as a Parcelable; writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SavedCir(
    val uniqueId: String,
    val userName: String,
    val irnNo: String,
    val cirRecord: String,
    val date: Date,
    val pdfName: String,
    val filePath: String,
    val category: String
):Parcelable{
    /**
     * Reads fields back in the order writeToParcel wrote them; a null string throws at !!, and the
     * Date is restored through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.writeString(uniqueId)
        parcel.writeString(userName)
        parcel.writeString(irnNo)
        parcel.writeString(cirRecord)
        parcel.writeSerializable(date)
        parcel.writeString(pdfName)
        parcel.writeString(filePath)
        parcel.writeString(category)
    }

    /**
     * The companion is named CREATOR so Android finds the static CREATOR field it needs to rebuild
     * instances.
     */
    companion object CREATOR: Parcelable.Creator<SavedCir>{
        override fun createFromParcel(parcel: Parcel): SavedCir {
            return SavedCir(parcel)
        }

        override fun newArray(size: Int): Array<SavedCir?> {
            return arrayOfNulls(size)
        }
    }
}
