/*
 * Describes one bottom-dialog action by its key string, display label and image resource id.
 */
package com.belmetor.cloudphone.ui.view.dialog

data class BottomDialogFunctionModel(val function:String,val functionName:String,val functionImg:Int)
