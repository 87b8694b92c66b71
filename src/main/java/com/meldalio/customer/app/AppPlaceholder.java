/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.meldalio.customer.app;

class AppPlaceholder {
}
