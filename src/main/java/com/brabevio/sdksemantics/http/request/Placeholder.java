/*
 * Empty package-private class with no members.
 */
package com.brabevio.sdksemantics.http.request;

class Placeholder {
}
