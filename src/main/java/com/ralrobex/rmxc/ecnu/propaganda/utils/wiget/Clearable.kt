/*
 * Contract for objects that can reset themselves through a single clear() call.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget

interface Clearable {
    fun clear()
}
