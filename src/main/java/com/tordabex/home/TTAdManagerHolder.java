/*
 * Declares an empty public class with no fields or methods.
 */
package com.tordabex.home;

public class TTAdManagerHolder {}
