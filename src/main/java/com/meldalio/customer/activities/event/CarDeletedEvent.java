package com.meldalio.customer.activities.event;

/**
 * EventBus event: a usual car was deleted, so the home page clears its car card.
 */
public class CarDeletedEvent {
}
