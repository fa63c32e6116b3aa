/*
 * Carries no data; collectors tell it apart only by its type.
 */
package com.dralalio.food.common.event

class NavigationEvent : IEvent
