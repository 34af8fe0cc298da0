/*
 * Holds one device entry for the transfer-device chooser, with an isSelected flag for the current
 * choice. The class can be serialized with kotlinx.serialization or passed between Android
 * components as a Parcelable. writeToParcel writes the ten fields in a fixed order, and Creator
 * reads them back positionally in that same order, so both must change together.
 */
package com.belmetor.cloudphone.http.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 转机选择设备
 */
@Serializable
data class TransferChooseDeviceModel(
    var instanceId: String = "",
    var deviceAlias: String = "",
    var specification: String = "",
    var specificationCode: Int = 0,
    var systemModel: String = "",
    var endTime: String  = "",
    var remainingTime: String  = "",//剩余使用时间
    var hasShareRecord: Boolean = false,//是否有分享记录
    var canTransfer: Boolean = false,//是否可转移
    var isSelected: Boolean = false, // 选中状态字段
): Parcelable
{
    // Android finds the static CREATOR field by reflection, which is why @JvmField exposes it as a
    // plain field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferChooseDeviceModel> = Creator()
    }

    class Creator : Parcelable.Creator<TransferChooseDeviceModel> {
        override fun createFromParcel(parcel: Parcel): TransferChooseDeviceModel {
            // The !! calls hold because every String field is non-null, so writeToParcel never
            // writes a null string.
            return TransferChooseDeviceModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() ,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TransferChooseDeviceModel?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instanceId)
        parcel.writeString(deviceAlias)
        parcel.writeString(specification)
        parcel.writeInt(specificationCode)
        parcel.writeString(systemModel)
        parcel.writeString(endTime)
        parcel.writeString(remainingTime)
        // Booleans are stored as 1 or 0, and Creator turns any nonzero value back into true.
        parcel.writeInt(if (hasShareRecord) 1 else 0)
        parcel.writeInt(if (canTransfer) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
