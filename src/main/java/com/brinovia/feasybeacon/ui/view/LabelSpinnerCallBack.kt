/*
 * A single-method callback interface whose method takes one Int.
 */
package com.brinovia.feasybeacon.ui.view

fun interface LabelSpinnerCallBack {

    fun selectCallback(position:Int)
}
