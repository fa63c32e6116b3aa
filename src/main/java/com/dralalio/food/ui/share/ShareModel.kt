/*
 * Empty ViewModel that holds no state and defines no methods.
 */
package com.dralalio.food.ui.share

import androidx.lifecycle.ViewModel

class ShareModel : ViewModel()
