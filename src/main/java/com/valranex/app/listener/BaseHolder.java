/*
 * An empty base class with no fields or methods.
 */
package com.valranex.app.listener;

public class BaseHolder {}
