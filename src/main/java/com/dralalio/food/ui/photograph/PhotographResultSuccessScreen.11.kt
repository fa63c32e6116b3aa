package com.dralalio.food.ui.photograph
