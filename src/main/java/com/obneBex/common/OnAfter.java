/*
 * Defines a callback that takes one untyped result; DictUtils passes it the parsed dictionary
 * list.
 */
package com.obneBex.common;

public interface OnAfter {
    public void after(Object obj);
}
