/*
 * Pairs a banner link URL with an Int image value, both mutable.
 */
package com.ralrobex.news.propaganda.bean

class BannerBean {
    var url:String=""
    var image:Int=0

    constructor(url:String, image:Int) {
        this.image = image
        this.url = url
    }
}
