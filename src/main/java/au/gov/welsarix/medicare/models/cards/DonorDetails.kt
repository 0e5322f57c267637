/*
 * Carries a donor's ID and name, both nullable, so they can be passed between Android components
 * as a Parcelable.
 */
package au.gov.welsarix.medicare.models.cards

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DonorDetails(
    val donorID: String?,
    var name: String?
): Parcelable {
    /**
     * Writes donorID before name; createFromParcel reads in that same order, so both must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(donorID)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<DonorDetails> {
        override fun createFromParcel(parcel: Parcel) = DonorDetails(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<DonorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
