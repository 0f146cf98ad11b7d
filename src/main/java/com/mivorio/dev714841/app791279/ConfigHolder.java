/*
 * Single shared instance, created by class initialization when Holder is first used; the private
 * constructor stops any other instance being made.
 */
package com.mivorio.dev714841.app791279;

public final class ConfigHolder {
    private ConfigHolder() {
    }

    static final class Holder {
        public static final ConfigHolder instance = new ConfigHolder();
    }
}
