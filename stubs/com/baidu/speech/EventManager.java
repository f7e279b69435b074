/*
 * Stand-in for Baidu speech SDK com.baidu.speech.EventManager: takes commands through send and
 * reports events to its registered listeners (see EventManagerFactory).
 */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
