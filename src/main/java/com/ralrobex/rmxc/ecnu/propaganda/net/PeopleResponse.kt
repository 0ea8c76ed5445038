/*
 * Pairs a status Result with a payload of type T.
 */
package com.ralrobex.rmxc.ecnu.propaganda.net

data class PeopleResponse<T>(
        val result: Result,
        val t: T
)
