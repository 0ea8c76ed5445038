/*
 * Models a launch response that Gson deserializes: a home URL plus three nested objects for a
 * launch ad, a registration result and switch flags. The nested data classes follow the JSON
 * nesting, so Gson fills each one from the sub-object under its annotated key.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * The switch flags arrive under the JSON key switchResult but are exposed as launchSwitchVo.
 */
data class LaunchInit(
    @SerializedName("launchAd")
    val launchAd: LaunchAd,
    @SerializedName("homeUrl")
    val homeUrl: String,
    @SerializedName("launchResult")
    val launchResult: LaunchResult,
    @SerializedName("switchResult")
    val launchSwitchVo: LaunchSwitchVo) {

    /**
     * The nested toString overrides are embedded here, so the result shows every nested field.
     */
    override fun toString(): String {
        return "LaunchInit(launchAd=$launchAd, homeUrl=$homeUrl, launchResult=$launchResult, launchSwitchVo=$launchSwitchVo)"
    }

    /**
     * Because its only parameter has a default, Kotlin emits a no-argument constructor. Gson can
     * then use it and leave isAndroidFusing false when the key is absent.
     */
    data class LaunchSwitchVo(@SerializedName("isAndroidFusing")
                              var isAndroidFusing: Boolean = false) {
        override fun toString(): String {
            return "LaunchSwitchVO(isAndroidFusing=$isAndroidFusing)"
        }
    }

    data class LaunchAd(@SerializedName("purl")
                        val purl: String) {
        override fun toString(): String {
            return "LaunchAd(purl=$purl)"
        }
    }

    data class LaunchResult(@SerializedName("isRegistered")
                            val isRegistered: Boolean,
                            @SerializedName("msg")
                            val msg: String,
                            @SerializedName("userToken")
                            val userToken: String) {
        override fun toString(): String {
            return "LaunchResult(isRegistered=$isRegistered, msg=$msg, userToken=$userToken)"
        }
    }


}
