/*
 * Pulls resultStatus out of the raw payment text. It splits the text on semicolons, then cuts
 * between the key's opening brace and the last closing brace.
 */
package com.meldalio.customer.javabean;

/**
 * The text Alipay's PayTask.pay returns: resultStatus={9000};memo={...};result={...}.
 * resultStatus 9000 is paid, 8000 is being confirmed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // Null input leaves resultStatus null, as does text with no resultStatus part.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private String valueOf(String part, String key) {
        // For "resultStatus={9000}" the prefix ends at index 14 and the last "}" is at 18, giving
        // "9000".
        String prefix = key + "={";
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
