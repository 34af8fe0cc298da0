/*
 * Bean extends ArrayList directly, so it is itself the list of BeanItem records, each holding an
 * id, title, cover image and creation time.
 */
package com.belmetor.cloudphone.data.model

class Bean : ArrayList<Bean.BeanItem>(){
    data class BeanItem(
        val abstractInfo: String,
        val coverImage: String,
        val createTime: String,
        val id: String,
        val title: String
    )
}
