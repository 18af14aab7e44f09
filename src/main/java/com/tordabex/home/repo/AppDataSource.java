/*
 * Declares an interface with no members, so implementers take on no required methods.
 */
package com.tordabex.home.repo;

public interface  AppDataSource {
}
