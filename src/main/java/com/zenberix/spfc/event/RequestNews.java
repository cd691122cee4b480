/*
 * Field-less marker event whose type alone asks a subscriber to load news.
 */
package com.zenberix.spfc.event;

public class RequestNews {}
