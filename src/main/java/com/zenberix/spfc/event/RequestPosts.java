/*
 * Field-less marker event whose type alone asks a subscriber to load posts.
 */
package com.zenberix.spfc.event;

public class RequestPosts {}
