/*
 * Mutable generic pair whose two public fields are set through the constructor or directly; the
 * no-argument form leaves both null.
 */
package com.valranex.app.util;

public final class Pair2<First, Second> {

    public First first;
    public Second second;

    public Pair2() {

    }

    public Pair2(First first, Second second) {
        this.first = first;
        this.second = second;
    }

}
