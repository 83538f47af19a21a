// Stand-in for the MuPDF viewer activity (com.artifex.mupdflib), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.artifex.mupdflib;

public class MedPdfActivity {
}
