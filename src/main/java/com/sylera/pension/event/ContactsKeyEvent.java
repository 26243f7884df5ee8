/*
 * Wraps one key string, fixed at construction and read through its getter.
 */
package com.sylera.pension.event;

public class ContactsKeyEvent {
    private String key;

    public ContactsKeyEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
