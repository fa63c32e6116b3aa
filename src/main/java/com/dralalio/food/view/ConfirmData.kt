/*
 * Bundles a prompt's title, texts and callbacks; only title and confirm need values.
 */
package com.dralalio.food.view

data class ConfirmData(
    val title: String?,
    val msg: String = "",
    val cancelText: String = "",
    val confirmText: String = "",
    val cancel: (() -> Unit)? = null,
    val confirm: () -> Unit,
)
