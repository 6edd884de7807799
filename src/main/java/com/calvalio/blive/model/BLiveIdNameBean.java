/*
 * A serializable id-and-name pair whose public fields and getters expose the same two values.
 */
package com.calvalio.blive.model;

import java.io.Serializable;

/**
 * An id and its display name, such as a season or a list filter.
 */
public class BLiveIdNameBean implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
