/*
 * Marker interface with no methods, used as the bound for presenter types.
 */
package com.tordabex.abs;

public interface BasePresenter {
}
