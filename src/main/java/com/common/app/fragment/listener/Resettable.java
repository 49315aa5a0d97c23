/*
 * Declares one callback, onReset, with no arguments and no result.
 */
package com.common.app.fragment.listener;

public interface Resettable {

    void onReset();
}
