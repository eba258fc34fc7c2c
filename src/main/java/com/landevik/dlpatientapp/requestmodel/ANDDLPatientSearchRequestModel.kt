/*
 * Carries patient search criteria both as Gson JSON and as an Android Parcel. A Parcel is read
 * back by position without names, so writeToParcel and createFromParcel must keep the same field
 * order. The optional relationship type id travels as a presence flag followed by its value.
 */
package com.landevik.dlpatientapp.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ANDDLPatientSearchRequestModel(

	@SerializedName("address") val address: String? = null,
	@SerializedName("dob") val dob: String? = null,
	@SerializedName("firstName") val firstName: String? = null,
	@SerializedName("gender") val gender: String? = null,
	@SerializedName("lastName") val lastName: String? = null,
	@SerializedName("postCode") val postCode: String? = null,
	@SerializedName("relationshipTypeId") val relationshipTypeId: Int? = null
):Parcelable {
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(address)
		parcel.writeString(dob)
		parcel.writeString(firstName)
		parcel.writeString(gender)
		parcel.writeString(lastName)
		parcel.writeString(postCode)
		// A leading flag marks whether relationshipTypeId is present
		if (relationshipTypeId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(relationshipTypeId)
		}
	}

	companion object CREATOR : Parcelable.Creator<ANDDLPatientSearchRequestModel> {
		override fun createFromParcel(parcel: Parcel): ANDDLPatientSearchRequestModel {
			// Reads the six strings in write order and then the flag, and reads the id only when
			// the flag is nonzero. For example, 1 then 7 gives 7, while a lone 0 gives null.
			return ANDDLPatientSearchRequestModel(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<ANDDLPatientSearchRequestModel?> {
			return arrayOfNulls(size)
		}
	}
}
