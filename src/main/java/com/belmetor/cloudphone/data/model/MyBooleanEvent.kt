/*
 * Carries one boolean, isAgree, as an immutable value with data-class equality.
 */
package com.belmetor.cloudphone.data.model

data class MyBooleanEvent(val isAgree: Boolean)
