/*
 * Holds a decoded login result: user id, name, head image URL and token, each read from its
 * @SerializedName key.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class LoginBean(
        @SerializedName("headUrl")
        val headUrl: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("userName")
        val userName: String,
        @SerializedName("userToken")
        val userToken: String
)
