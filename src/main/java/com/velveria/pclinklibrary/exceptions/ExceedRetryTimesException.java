/*
 * Thrown by sendAndReceive when every attempt goes unanswered or is interrupted.
 */
package com.velveria.pclinklibrary.exceptions;

public class ExceedRetryTimesException extends RuntimeException {
    public ExceedRetryTimesException() {
        super();
    }
}
