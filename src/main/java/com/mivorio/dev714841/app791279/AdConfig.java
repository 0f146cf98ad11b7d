/*
 * Names where an ad layout sits; CONTENT is the only placement.
 */
package com.mivorio.dev714841.app791279;

public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
