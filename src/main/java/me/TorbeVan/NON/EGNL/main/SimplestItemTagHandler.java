/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package me.TorbeVan.NON.EGNL.main;

public class SimplestItemTagHandler {}
