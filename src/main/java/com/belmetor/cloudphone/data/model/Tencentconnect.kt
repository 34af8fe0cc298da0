/*
 * Holds a connection response: a status code, message and success flag, plus nested request and
 * server session identifiers.
 */
package com.belmetor.cloudphone.data.model

data class Tencentconnect (
	var code: Int = 0,
	var data: Data? = Data(),
	var msg: String = "",
	var success: Boolean = false
){
	data class Data (
		var requestId: String = "",
		var serverSession: String = ""
	)
}
