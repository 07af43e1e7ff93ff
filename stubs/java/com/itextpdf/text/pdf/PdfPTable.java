/*
 * Stand-in for iText's PdfPTable: OpenPDF's table.
 */
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int columns) {
        super(columns);
    }
}
