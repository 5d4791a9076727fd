/*
 * Empty marker interface that declares no methods.
 */
package com.welvoria.mobile.base.core.error;

public abstract interface ErrorListener {
}
