/*
 * Stand-in for iText's PdfPCell: OpenPDF's table cell.
 */
package com.itextpdf.text.pdf;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
}
