package com.dralalio.food.common.event
