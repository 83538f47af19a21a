// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a page of a shared document.

package com.gensee.pdu;

public class PduPage {
}
