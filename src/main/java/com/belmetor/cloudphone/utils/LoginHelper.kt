package com.belmetor.cloudphone.utils

/**
 * Checks on what the user types in the login forms.
 */
object LoginHelper {
    private val PHONE_NUMBER = Regex("^1[3-9]\\d{9}$")

    /** A mainland China mobile number: 11 digits starting with 13–19. */
    fun isValidPhoneNumber(phone: String?): Boolean = phone != null && PHONE_NUMBER.matches(phone)
}
