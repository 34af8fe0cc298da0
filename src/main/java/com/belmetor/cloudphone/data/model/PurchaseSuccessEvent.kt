/*
 * Immutable event that carries a single Boolean flag named message.
 */
package com.belmetor.cloudphone.data.model

data class PurchaseSuccessEvent(val message: Boolean)
