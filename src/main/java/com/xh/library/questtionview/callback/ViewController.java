/*
 * Receives a new score to apply to a question view.
 */
package com.xh.library.questtionview.callback;

public interface ViewController {
    void changeScore(float newScore);
}
