/*
 * Marker type for everything FlowEventBus can carry; it declares no members.
 */
package com.dralalio.food.common.event

interface IEvent
