/*
 * Callback contract with one no-argument notification for a customer-service click.
 */
package com.belmetor.cloudphone.interface_

interface AuthClickListener {
    fun onCustomerServiceClicked()
}
