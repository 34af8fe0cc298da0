/*
 * Declares an empty singleton object with no members.
 */
package com.belmetor.cloudphone.http

object HttpUtils
