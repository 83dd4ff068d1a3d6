/*
 * Thrown by checkUserType when a single-user meter is asked about another user.
 */
package com.velveria.pclinklibrary.exceptions;

public class MethodCanNotBeInvokedException extends RuntimeException {
    public MethodCanNotBeInvokedException() {
        super();
    }
}
