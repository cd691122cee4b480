/*
 * Constants for deep links: keys for the link type and id, the two type values, and the URI
 * scheme.
 */
package com.zenberix.spfc.object;

public class DeepLink {

    public static final String TYPE = "deeplink.type";
    public static final String NEWS = "news";
    public static final String POST = "post";
    public static final String ID = "deeplink.id";

    public static final String SCHEME = "gremioavalanche://";

}
