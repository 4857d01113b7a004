/*
 * One serializable order id, saved and reloaded by FNYybUtils in lists.
 */
package com.lanvelor.fnsdk.platform;

import java.io.Serializable;

/**
 * An order whose payment result was lost, kept by FNYybUtils until it is checked again. Fields
 * stay java.lang types: loadFromSDcard rejects any other class.
 */
public class LostOrder implements Serializable {
    /**
     * Deserialization rejects saved data written with a different value.
     */
    private static final long serialVersionUID = 1L;

    public String orderId;
}
