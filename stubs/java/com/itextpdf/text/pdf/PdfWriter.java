/*
 * Stand-in for iText's PdfWriter: OpenPDF's PdfWriter writes the document.
 */
package com.itextpdf.text.pdf;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
}
