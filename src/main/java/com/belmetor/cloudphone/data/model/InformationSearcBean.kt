/*
 * Search results list; each item repeats InformationBean's article fields: id, title, abstract,
 * cover image and creation time.
 */
package com.belmetor.cloudphone.data.model

/**
 * 搜索
 */
class InformationSearcBean : ArrayList<InformationSearcBean.InformationSearcBeanItem>(){
    data class InformationSearcBeanItem(
        val abstractInfo: String,
        val coverImage: String,
        val createTime: String,
        val id: String,
        val title: String
    )
}
