/*
 * Declares no members and is not a View, so it cannot appear in a layout.
 */
package com.torlanor.robot.view;

public class MyTextView {
}
