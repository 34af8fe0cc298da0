/*
 * List of help titles, each holding an integer id and text.
 */
package com.belmetor.cloudphone.data.model

class HelpTitleBean : ArrayList<HelpTitleBean.HelpTitleBeanItem>(){
    data class HelpTitleBeanItem(
        val id: Int,
        val title: String
    )
}
