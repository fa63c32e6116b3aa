package com.dralalio.food.view

//toast
data class ToastData (val text: String?)
