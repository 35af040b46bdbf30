// Stand-in for the maker's SDK enum com.valvatec.infrared.pdf.enumeration.PaperType: paper sizes of a PDF report.
package com.valvatec.infrared.pdf.enumeration;

public enum PaperType { A4 }
