// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.EvaluatorResult): the evaluation result as XML text.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
