/*
 * Holds a url, name, id and a mutable isType flag, with no Gson annotations.
 */
package com.ralrobex.news.propaganda.bean

data class GussBean(

         var url:String,
         var name:String,
         var isType:Boolean,
         val id:String
)
