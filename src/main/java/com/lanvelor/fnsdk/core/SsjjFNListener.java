/*
 * Delivers an SDK result to the game as a code, a message and named parameters.
 */
package com.lanvelor.fnsdk.core;

/**
 * The result of an SDK call, handed back to the game.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
