package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's request parameters (not served here): none are set.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
