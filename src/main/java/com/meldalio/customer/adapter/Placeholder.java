/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meldalio.customer.adapter;

class Placeholder {}
