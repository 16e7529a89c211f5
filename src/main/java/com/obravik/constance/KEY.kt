/*
 * Holds shared constant keys, including stored-setting names, and three donation product
 * identifiers.
 */
package com.obravik.constance

object KEY {
    const val IS_ON: String = "IS_ON"
    const val STARTED: String = "STARTED"
    val PRODUCTS: ArrayList<String> = arrayListOf("com.obravik.donate.1", "com.obravik.donate.2", "com.obravik.donate.3")
    const val THEME: String = "THEME"
}
