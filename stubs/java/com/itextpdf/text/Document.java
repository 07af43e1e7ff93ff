/*
 * Stand-in for iText's Document, which is under the AGPL and not used here: OpenPDF's Document,
 * of the same design, does the work.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
