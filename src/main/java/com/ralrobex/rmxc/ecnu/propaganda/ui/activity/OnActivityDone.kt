/*
 * Declares a one-method callback type whose implementers supply onDone.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

interface OnActivityDone {
    fun onDone()
}
