// Stand-in for the Facebook SDK 3 written for this project: the HTTP method parameter of Request (null means GET).
package com.facebook;

public enum HttpMethod {
    GET
}
