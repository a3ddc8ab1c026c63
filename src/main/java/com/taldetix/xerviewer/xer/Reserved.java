/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.taldetix.xerviewer.xer;

public class Reserved {
}
