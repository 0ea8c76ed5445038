/*
 * Declares a one-method callback type whose implementers supply onReady.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

interface OnActivityReady {
    fun onReady()
}
