/*
 * Declares an empty ComponentActivity subclass with no added behavior.
 */
package com.dralalio.food

import androidx.activity.ComponentActivity

class BaseActivity : ComponentActivity()
