/*
 * Both keys equal ApiConfig's, so an extra put under either name reads back under the other.
 */
package com.meldalio.customer.app;

/**
 * Extra keys of the remark screen (AddrMarkerActivity). They are the booking screens' own keys in
 * ApiConfig: the mode travels under the type key, and the label under the service name key.
 */
public class IntentKeys {

    public static final String EXTRA_MODE = ApiConfig.typeKey;
    public static final String EXTRA_REMARK = ApiConfig.serviceNameKey;
}
