/*
 * Stand-in for iText's Rectangle: the border constant, as OpenPDF's Rectangle has it.
 */
package com.itextpdf.text;

public class Rectangle {
    public static final int NO_BORDER = com.lowagie.text.Rectangle.NO_BORDER;
}
