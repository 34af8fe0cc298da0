/*
 * Holds one mutable device alias string as a data class.
 */
package com.belmetor.cloudphone.upload.bean

data class AliasModel(var deviceAlias:String)
