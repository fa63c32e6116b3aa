package com.dralalio.food.view

//对话框
data class TipData (val title: String?, val msg : String = "")
