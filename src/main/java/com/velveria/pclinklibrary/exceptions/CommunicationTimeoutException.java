/*
 * Unchecked exception with no message or cause; callers need not declare it.
 */
package com.velveria.pclinklibrary.exceptions;

public class CommunicationTimeoutException extends RuntimeException {
    public CommunicationTimeoutException() {
        super();
    }
}
