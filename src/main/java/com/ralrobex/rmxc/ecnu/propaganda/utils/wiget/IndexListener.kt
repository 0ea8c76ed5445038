/*
 * Callback contract that reports a changed integer position to a listener.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget

interface IndexListener{
    fun onIndexChange(index:Int)
}
