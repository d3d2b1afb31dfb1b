/*
 * Lets a handler choose a new score and apply it through the ViewController.
 */
package com.xh.library.questtionview.callback;

public interface OnChangeScoreCallback {
    void onChangeScoreClick(String type, float currentScore, float maxScore, float minScore, ViewController viewController);
}
