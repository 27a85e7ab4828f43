/*
 * Replaces Robolectric's shadow of libcore's InetAddressUtils so that only IPv4 or IPv6 address
 * literals parse as numeric addresses. Any other host name yields null without a lookup.
 */
package com.ixmeto.shentongapp.web;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of InetAddressUtils resolves host names, so android.net.InetAddresses
 * calls "localhost" numeric; the OSS SDK then takes its IP-address branch and sends a null Host
 * header. As on a device, only address literals are numeric here.
 * Registered for every run in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericHostShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) return null;
        try {
            // The string has passed the literal check, so getByName parses it instead of resolving
            // a name; a malformed literal still lands in the catch.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
