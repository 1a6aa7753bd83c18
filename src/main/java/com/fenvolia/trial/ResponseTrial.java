package com.fenvolia.trial;

/**
 * The trial server's answer: the trial's end (ms since 1970) or why there is none.
 */
public class ResponseTrial {
    public boolean success;
    public String errorMessage;
    private Long dateEnd;

    public Long getDateEnd() {
        return dateEnd;
    }
}
