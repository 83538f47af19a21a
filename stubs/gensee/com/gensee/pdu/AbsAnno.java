// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: an annotation on a document page.

package com.gensee.pdu;

public class AbsAnno {
}
