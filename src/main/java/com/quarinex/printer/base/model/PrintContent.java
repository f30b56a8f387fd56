package com.quarinex.printer.base.model;

/**
 * One piece of a ticket in the older print format, handed to Printer.printText(List).
 */
public class PrintContent {
}
