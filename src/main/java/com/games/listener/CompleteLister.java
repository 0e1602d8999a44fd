/*
 * Single-method callback that hands a result string to its implementer.
 */
package com.games.listener;

public interface CompleteLister{
    void Complete(String result);

}
