/*
 * Empty package-private base class with no members. Subclasses gain only its type from it.
 */
package com.brabevio.sdksemantics.cloud;


abstract class AbstractCloudBase {
}
