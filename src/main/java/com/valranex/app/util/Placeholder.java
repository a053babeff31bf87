/*
 * Declares an empty final class with no fields or methods.
 */
package com.valranex.app.util;

public final class Placeholder {

}
