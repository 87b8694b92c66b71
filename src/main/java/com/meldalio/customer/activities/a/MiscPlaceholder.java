/*
 * Declares an empty public class with no members or behaviour.
 */
package com.meldalio.customer.activities.a;

public class MiscPlaceholder {
}
