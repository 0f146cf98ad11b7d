/*
 * Declares a final class with no members or behaviour.
 */
package com.mivorio.dev714841.app791279;

public final class EmptyStub {
}
