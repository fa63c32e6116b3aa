/*
 * Annotation that tags Int values holding a service mode, with the three mode codes kept as
 * constants.
 */
package com.dralalio.food.support.proider.net

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceModel {
    companion object {
        const val KEY_SERVICE_FORMAL: Int = 0
        const val KEY_SERVICE_TEST: Int = 1

        const val KEY_SERVICE_PRELOAD: Int = 2
    }
}
