/*
 * Holds one typed value plus an unknown flag, and recomputes validity whenever either is set.
 * String input is looked up in a map filled by addMapping.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import java.util.HashMap;
import java.util.Map;

/**
 * UserDataProp holds a user data property value, with string mappings and validity tracking.
 */
public class UserDataProp<T> {
    T value;
    boolean unknown;
    boolean valid;
    Map<String, T> map = new HashMap<String, T>();

    public void setValue(T t) {
        value = t;
        validate();
    }

    /**
     * A string with no mapping sets the value to null, which is valid only while the unknown flag
     * is set.
     */
    public void setValueFromString(String valueAsString) {
        if (map.containsKey(valueAsString)) {
            setValue(map.get(valueAsString));
        } else {
            setValue(null);
        }
    }

    public T getValue() {
        return value;
    }

    public boolean isNullValue() {
        return value == null;
    }

    public void setValueUnknown(boolean isUnknown) {
        unknown = isUnknown;
        validate();
    }

    public boolean isUnknownValue() {
        return this.unknown;
    }

    /**
     * Valid means a value is present or unknown is set; null with unknown false is invalid. valid
     * starts false before any setter runs.
     */
    protected void validate() {
        setIsValidValue(!isNullValue() || isUnknownValue());
    }

    protected void setIsValidValue(boolean isValid) {
        this.valid = isValid;
    }

    public boolean isValidValue() {
        return this.valid;
    }

    public void addMapping(String key, T t) {
        if (key != null) {
            map.put(key, t);
        }
    }
}
