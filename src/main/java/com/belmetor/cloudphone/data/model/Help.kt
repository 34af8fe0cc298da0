/*
 * A list of question-and-answer items that can be used directly as an ArrayList.
 */
package com.belmetor.cloudphone.data.model

class Help : ArrayList<Help.HelpItem>() {
  data class HelpItem(
    val questionA: String,
    val questionQ: String
  )
}
