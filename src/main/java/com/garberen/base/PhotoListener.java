package com.garberen.base;

/**
 * Told the path of the picked photo, or that it could not be read or saved.
 */
public interface PhotoListener {
    void success(String path);

    void error();
}
