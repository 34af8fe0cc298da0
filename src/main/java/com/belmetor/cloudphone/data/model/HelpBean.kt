/*
 * Pairs question-and-answer entries with a separate list of titles, each title having an integer
 * id and a name.
 */
package com.belmetor.cloudphone.data.model

data class HelpBean(
  val context: List<Context>,
  val title: List<Title>
) {
  data class Context(
    val questionA: String,
    val questionQ: String
  )

  data class Title(
    val lineId: Int,
    val lineName: String
  )
}
