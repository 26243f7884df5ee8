package com.sylera.pension.model.section;

/**
 * One choice of a wheel: the value handed back to the caller and the name shown for it.
 */
public class SelectItemEntity<T> {

    public T value;
    public String name;

    public SelectItemEntity(T value, String name) {
        this.value = value;
        this.name = name;
    }

    public T getValue() {
        return value;
    }

    /**
     * getText and toString both return name. A null name shows as nothing.
     */
    public String getText() {
        return name;
    }

    /**
     * The wheel shows an item by its text.
     */
    @Override
    public String toString() {
        // Changing this changes what the wheel displays.
        return name;
    }
}
