/*
 * Callback contract that receives a single string result when finished.
 */
package com.velvoto.game.utils;

public interface IDispatcherCallback {
    void onFinished(String data);
}
