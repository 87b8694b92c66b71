package com.meldalio.customer.activities.event;

/**
 * EventBus event: the user logged out.
 */
public class LogoutEvent {
}
