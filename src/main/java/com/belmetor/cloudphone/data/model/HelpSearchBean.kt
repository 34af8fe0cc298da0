/*
 * A list of question-and-answer items with the same shape as Help's items, declared as its own
 * type.
 */
package com.belmetor.cloudphone.data.model

class HelpSearchBean : ArrayList<HelpSearchBean.HelpSearchBeanItem>() {
  data class HelpSearchBeanItem(
    val questionA: String,
    val questionQ: String
  )
}
