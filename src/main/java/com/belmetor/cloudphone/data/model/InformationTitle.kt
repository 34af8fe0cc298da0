/*
 * Holds id and title entries by itself extending ArrayList, so it is the list.
 */
package com.belmetor.cloudphone.data.model

class InformationTitle: ArrayList<InformationTitle.InformationTitleItem>() {
    data class InformationTitleItem(
        val id: Int,
        val title: String
    )
}
