/*
 * Generic marker interface that declares no methods.
 */
package com.valranex.app.listener;

public interface Tagged<T> {}
