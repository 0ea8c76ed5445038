/*
 * Status of a response: a c of 0 means success, with message m.
 */
package com.ralrobex.rmxc.ecnu.propaganda.net

data class Result(
    val c: Int,
    val m: String
)
